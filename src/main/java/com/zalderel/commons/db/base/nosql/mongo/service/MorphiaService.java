/*
 * Opens one MongoClient on mongo.host, or localhost if unset, and mongo.port, or 27017 if unset.
 * It then builds a Morphia datastore for mongo.database, which has no default. The DAOs reach the
 * database through getDatastore or the two save overloads.
 */
package com.zalderel.commons.db.base.nosql.mongo.service;

import com.mongodb.MongoClient;

import java.util.List;
import java.util.Properties;

import javax.inject.Inject;

import org.bson.types.ObjectId;
import org.mongodb.morphia.Datastore;
import org.mongodb.morphia.Morphia;

/**
 * Holds the Morphia datastore of the database named by the mongo.* settings.
 */
public class MorphiaService {
    private final Datastore datastore;

    @Inject
    public MorphiaService(Properties properties) {
        MongoClient mongoClient = new MongoClient(properties.getProperty("mongo.host", "localhost"),
                Integer.parseInt(properties.getProperty("mongo.port", "27017")));
        datastore = new Morphia().createDatastore(mongoClient, properties.getProperty("mongo.database"));
    }

    public Datastore getDatastore() {
        return datastore;
    }

    /**
     * Returns a fresh ObjectId as 24 hex characters; it is not tied to any document.
     */
    public String getObjectId() {
        return new ObjectId().toHexString();
    }

    public <T> void save(T entity) {
        datastore.save(entity);
    }

    public <T> void save(List<T> entities) {
        datastore.save(entities);
    }
}
