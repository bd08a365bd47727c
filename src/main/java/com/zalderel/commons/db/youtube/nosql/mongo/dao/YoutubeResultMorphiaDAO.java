/*
 * Concrete Morphia DAO for YouTube results; all behaviour comes from the base DAO.
 */
package com.zalderel.commons.db.youtube.nosql.mongo.dao;

import com.zalderel.commons.db.base.nosql.mongo.dao.BaseMorphiaDAO;
import com.zalderel.commons.db.base.nosql.mongo.service.MorphiaService;
import com.zalderel.commons.db.youtube.nosql.mongo.model.YoutubeResult;
import com.zalderel.commons.json.JsonService;

import javax.inject.Inject;

public class YoutubeResultMorphiaDAO extends BaseMorphiaDAO<YoutubeResult> implements YoutubeResultDAO {

    /**
     * The injector supplies both services, which are handed to the base DAO.
     */
    @Inject
    public YoutubeResultMorphiaDAO(MorphiaService morphiaService, JsonService jsonService) {
        super(morphiaService, jsonService);
    }

}
