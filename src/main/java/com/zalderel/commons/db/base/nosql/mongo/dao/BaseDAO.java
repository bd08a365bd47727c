/*
 * Generic persistence contract for BaseObject entities: save, delete, fetch by string id, list all
 * and generate ids. It also converts stored objects to BaseJson views and, through save, views
 * back to objects.
 */
package com.zalderel.commons.db.base.nosql.mongo.dao;

import com.zalderel.commons.db.base.nosql.mongo.model.BaseJson;
import com.zalderel.commons.db.base.nosql.mongo.model.BaseObject;

import java.util.List;

public interface BaseDAO<T extends BaseObject> {
    void save(T baseObject);
    <U extends BaseJson> T save(U baseJson);
    void save(List<T> baseObjects);
    void delete(String id);
    T get(String id);
    List<T> getAll();
    String generateId();
    <U extends BaseJson> U toJson(T baseObject, Class<U> clazz);
    <U extends BaseJson> List<U> toJsonList(List<T> baseObjects, Class<U> clazz);
}
