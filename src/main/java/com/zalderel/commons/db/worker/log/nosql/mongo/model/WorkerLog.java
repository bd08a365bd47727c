/*
 * One worker log entry, recording when it was written and what kind of resource it concerns.
 * WorkerLogMorphiaDAO pages these backwards by timestamp.
 */
package com.zalderel.commons.db.worker.log.nosql.mongo.model;

import com.zalderel.commons.db.base.nosql.mongo.model.BaseObject;

import org.mongodb.morphia.annotations.Entity;

/**
 * Stored in the "workerLog" collection with no class name field per document.
 */
@Entity(value = "workerLog", noClassnameStored = true)
public class WorkerLog extends BaseObject {

    /**
     * Epoch milliseconds.
     */
    private long timestamp;

    /**
     * Can be null; WorkerLogMorphiaDAOTest saves entries that have only a timestamp.
     */
    private ResourceType resourceType;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }

    public void setResourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
    }
}
