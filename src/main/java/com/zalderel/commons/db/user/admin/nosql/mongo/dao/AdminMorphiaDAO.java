/*
 * Concrete Morphia-backed DAO for Admin documents; every query and update comes from the generic
 * user and base DAOs it extends.
 */
package com.zalderel.commons.db.user.admin.nosql.mongo.dao;

import com.zalderel.commons.db.base.nosql.mongo.service.MorphiaService;
import com.zalderel.commons.db.user.admin.nosql.mongo.model.Admin;
import com.zalderel.commons.db.user.base.nosql.mongo.dao.UserMorphiaDAO;
import com.zalderel.commons.json.JsonService;

import javax.inject.Inject;

public class AdminMorphiaDAO extends UserMorphiaDAO<Admin> implements AdminDAO {
    
    /**
     * The injector supplies both services, which are passed unchanged to the base DAO.
     */
    @Inject
    public AdminMorphiaDAO(MorphiaService morphiaService, JsonService jsonService) {
        super(morphiaService, jsonService);
    }
    
}
