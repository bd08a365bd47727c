/*
 * Checks paging of worker logs before a timestamp. Entries are saved out of order and must come
 * back newest first in pages of skip and limit.
 */
package com.zalderel.commons.db.worker;

import static org.junit.Assert.assertEquals;

import com.zalderel.commons.db.MongoTestBase;
import com.zalderel.commons.db.worker.log.nosql.mongo.dao.WorkerLogMorphiaDAO;
import com.zalderel.commons.db.worker.log.nosql.mongo.model.WorkerLog;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class WorkerLogMorphiaDAOTest extends MongoTestBase {

    @Test
    public void pagesEntriesBeforeTimestampNewestFirst() {
        WorkerLogMorphiaDAO dao = new WorkerLogMorphiaDAO(morphiaService, jsonService);
        // Saving out of order means the result order has to come from the query's sort; 50 itself
        // is excluded by the strict bound.
        for (long timestamp : new long[] {30, 10, 50, 20, 40}) {
            WorkerLog log = new WorkerLog();
            log.setTimestamp(timestamp);
            dao.save(log);
        }

        assertEquals(List.of(40L, 30L), timestamps(dao.getEntriesBefore(50, 0, 2)));
        // The second page continues where the first stopped: skip 2 passes over 40 and 30.
        assertEquals(List.of(20L, 10L), timestamps(dao.getEntriesBefore(50, 2, 2)));
    }

    private static List<Long> timestamps(List<WorkerLog> logs) {
        return logs.stream().map(WorkerLog::getTimestamp).collect(Collectors.toList());
    }
}
