package com.zalderel.commons.db.base.nosql.mongo.model;

/**
 * JSON view of a BaseObject, with the ObjectId as a hex string.
 */
public abstract class BaseJson {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
