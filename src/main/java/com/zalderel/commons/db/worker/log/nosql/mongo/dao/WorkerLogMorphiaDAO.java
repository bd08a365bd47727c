/*
 * Worker log DAO. Generic save, get, list and delete come from BaseMorphiaDAO over the WorkerLog
 * class, and this class adds one time-bounded paged query.
 */
package com.zalderel.commons.db.worker.log.nosql.mongo.dao;

import com.zalderel.commons.db.base.nosql.mongo.dao.BaseMorphiaDAO;
import com.zalderel.commons.db.base.nosql.mongo.service.MorphiaService;
import com.zalderel.commons.db.worker.log.nosql.mongo.model.WorkerLog;
import com.zalderel.commons.json.JsonService;

import java.util.List;

import javax.inject.Inject;

import org.mongodb.morphia.query.FindOptions;

public class WorkerLogMorphiaDAO extends BaseMorphiaDAO<WorkerLog> implements WorkerLogDAO {

    @Inject
    public WorkerLogMorphiaDAO(MorphiaService morphiaService, JsonService jsonService) {
        super(morphiaService, jsonService);
    }

    /**
     * The bound is strict, so an entry at exactly beforeTimestamp is left out. Example: with
     * timestamps 10 to 50 and a bound of 50, skip 0 and limit 2 give 40 and 30, and skip 2 gives
     * 20 and 10.
     */
    @Override
    public List<WorkerLog> getEntriesBefore(long beforeTimestamp, int skip, int limit) {
        // Newest first, so skip and limit page backwards in time.
        return morphiaService.getDatastore()
                .createQuery(thisClazz)
                .field("timestamp").lessThan(beforeTimestamp)
                .order("-timestamp")
                .asList(new FindOptions().skip(skip).limit(limit));
    }
}
