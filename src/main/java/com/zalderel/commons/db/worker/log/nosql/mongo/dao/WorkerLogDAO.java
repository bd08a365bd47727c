/*
 * Data-access contract for worker log entries, with a timestamp-bounded lookup paged by skip and
 * limit.
 */
package com.zalderel.commons.db.worker.log.nosql.mongo.dao;

import com.zalderel.commons.db.base.nosql.mongo.dao.BaseDAO;
import com.zalderel.commons.db.worker.log.nosql.mongo.model.WorkerLog;

import java.util.List;

public interface WorkerLogDAO extends BaseDAO<WorkerLog> {

    public List<WorkerLog> getEntriesBefore(long beforeTimestamp, int skip, int limit);
}
