/*
 * Base of stored entities: one Morphia @Id ObjectId, which stays null until the entity is first
 * saved.
 */
package com.zalderel.commons.db.base.nosql.mongo.model;

import org.bson.types.ObjectId;
import org.mongodb.morphia.annotations.Id;

public abstract class BaseObject {

    @Id
    private ObjectId _id;

    public ObjectId get_id() {
        return _id;
    }

    public void set_id(ObjectId _id) {
        this._id = _id;
    }
}
