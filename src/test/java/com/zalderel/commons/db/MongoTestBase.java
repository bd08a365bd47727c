/*
 * Test base: starts one in-memory MongoDB server per test class and points one MorphiaService at
 * it through the mongo.* properties. Subclasses build their DAOs in their own @Before methods from
 * the shared morphiaService and jsonService. JUnit runs this class's database drop before those
 * methods.
 */
package com.zalderel.commons.db;

import com.zalderel.commons.db.base.nosql.mongo.service.MorphiaService;
import com.zalderel.commons.json.JsonService;

import java.net.InetSocketAddress;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Starts the in-memory MongoDB stand-in and hands its address to MorphiaService; each test starts
 * on an empty database.
 */
public abstract class MongoTestBase {
    protected static MongoServer mongoServer;
    protected static MorphiaService morphiaService;
    protected static final JsonService jsonService = new JsonService();

    public static Properties startMongo() {
        mongoServer = new MongoServer(new MemoryBackend());
        // The host and port are read back from the bound address rather than fixed, and passed to
        // MorphiaService as strings.
        InetSocketAddress address = mongoServer.bind();
        Properties properties = new Properties();
        properties.setProperty("mongo.host", address.getHostString());
        properties.setProperty("mongo.port", String.valueOf(address.getPort()));
        properties.setProperty("mongo.database", "test");
        return properties;
    }

    @BeforeClass
    public static void startServer() {
        morphiaService = new MorphiaService(startMongo());
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server once all tests of the class have run, so the next class starts its own.
        mongoServer.shutdownNow();
    }

    @Before
    public void emptyDatabase() {
        // Drops the whole test database, so no collection carries documents from one test into the
        // next.
        morphiaService.getDatastore().getDB().dropDatabase();
    }
}
