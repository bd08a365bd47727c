/*
 * Data-access contract for YouTube result documents, relying only on base DAO operations.
 */
package com.zalderel.commons.db.youtube.nosql.mongo.dao;

import com.zalderel.commons.db.base.nosql.mongo.dao.BaseDAO;
import com.zalderel.commons.db.youtube.nosql.mongo.model.YoutubeResult;

public interface YoutubeResultDAO extends BaseDAO<YoutubeResult> {

}
