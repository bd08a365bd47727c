/*
 * Exercises the generic DAO operations through WorkerLogMorphiaDAO. These are single and list
 * saves, get, getAll, delete, id generation, and JSON copies that carry the id as a hex string. It
 * also checks that malformed ids are rejected before any query runs.
 */
package com.zalderel.commons.db.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalderel.commons.db.MongoTestBase;
import com.zalderel.commons.db.base.nosql.mongo.model.BaseJson;
import com.zalderel.commons.db.user.base.nosql.mongo.model.PersistentToken;
import com.zalderel.commons.db.user.standard.nosql.mongo.dao.StandardUserMorphiaDAO;
import com.zalderel.commons.db.worker.log.nosql.mongo.dao.WorkerLogMorphiaDAO;
import com.zalderel.commons.db.worker.log.nosql.mongo.model.ResourceType;
import com.zalderel.commons.db.worker.log.nosql.mongo.model.WorkerLog;

import java.util.Arrays;
import java.util.List;

import org.bson.types.ObjectId;
import org.junit.Before;
import org.junit.Test;

public class BaseMorphiaDAOTest extends MongoTestBase {

    /**
     * Minimal JSON view: Gson fills the public timestamp field, and BaseJson supplies the id.
     */
    public static class WorkerLogJson extends BaseJson {
        public long timestamp;
    }

    private WorkerLogMorphiaDAO dao;

    @Before
    public void createDAO() {
        dao = new WorkerLogMorphiaDAO(morphiaService, jsonService);
    }

    private static WorkerLog log(long timestamp) {
        WorkerLog log = new WorkerLog();
        log.setTimestamp(timestamp);
        log.setResourceType(ResourceType.ARTIST);
        return log;
    }

    @Test
    public void savesGetsListsAndDeletes() {
        WorkerLog first = log(1);
        dao.save(first);
        dao.save(Arrays.asList(log(2), log(3)));

        String id = first.get_id().toHexString();
        assertEquals(ResourceType.ARTIST, dao.get(id).getResourceType());
        assertEquals(3, dao.getAll().size());

        // Deleting an id makes a later get return null rather than throw.
        dao.delete(id);
        assertNull(dao.get(id));
        assertEquals(2, dao.getAll().size());

        String generated = dao.generateId();
        assertTrue(ObjectId.isValid(generated));
        assertNotEquals(generated, dao.generateId());
    }

    @Test
    public void copiesThroughJsonWithTheIdAsString() {
        WorkerLog stored = log(5);
        dao.save(stored);
        String id = stored.get_id().toHexString();

        // toJson writes the entity's ObjectId into the string id of the view.
        WorkerLogJson json = dao.toJson(stored, WorkerLogJson.class);
        assertEquals(id, json.getId());
        assertEquals(5, json.timestamp);
        assertEquals(id, dao.toJsonList(dao.getAll(), WorkerLogJson.class).get(0).getId());

        json.timestamp = 6;
        // Saving a JSON copy whose id exists overwrites that document instead of inserting a new
        // one.
        assertEquals(stored.get_id(), dao.save(json).get_id());
        assertEquals(6, dao.get(id).getTimestamp());

        // An empty id and a null id each make save insert a new document, which takes the count
        // from one to three.
        json.setId("");
        WorkerLog created = dao.save(json);
        json.setId(null);
        dao.save(json);
        assertNotEquals(stored.get_id(), created.get_id());
        assertEquals(3, dao.getAll().size());
    }

    @Test
    public void malformedIdsThrowBeforeAnyQuery() {
        StandardUserMorphiaDAO userDAO = new StandardUserMorphiaDAO(morphiaService, jsonService);
        // Each call must throw IllegalArgumentException for a string that is not a valid ObjectId,
        // including the token add on the user DAO.
        assertThrows(IllegalArgumentException.class, () -> dao.get("not-an-id"));
        assertThrows(IllegalArgumentException.class, () -> dao.delete("not-an-id"));
        assertThrows(IllegalArgumentException.class, () -> dao.toObjectIds(List.of("not-an-id")));
        assertThrows(IllegalArgumentException.class,
                () -> userDAO.addPersistentToken("not-an-id", new PersistentToken()));
    }
}
