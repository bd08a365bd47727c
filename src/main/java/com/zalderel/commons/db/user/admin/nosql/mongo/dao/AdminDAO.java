/*
 * Data-access contract for Admin documents that adds nothing to the generic user operations it
 * inherits.
 */
package com.zalderel.commons.db.user.admin.nosql.mongo.dao;

import com.zalderel.commons.db.user.admin.nosql.mongo.model.Admin;
import com.zalderel.commons.db.user.base.nosql.mongo.dao.UserDAO;

public interface AdminDAO extends UserDAO<Admin> {
    
}
