/*
 * Implements BaseDAO once for Morphia-backed entities, so a subclass only supplies its entity
 * type. The constructor reads that type from the subclass's generic superclass, and every query,
 * get and delete uses it. String ids become ObjectIds on the way in. Conversion between entities
 * and BaseJson views is a JSON round trip through JsonService, with the id copied across
 * separately.
 */
package com.zalderel.commons.db.base.nosql.mongo.dao;

import com.zalderel.commons.db.base.nosql.mongo.model.BaseJson;
import com.zalderel.commons.db.base.nosql.mongo.model.BaseObject;
import com.zalderel.commons.db.base.nosql.mongo.service.MorphiaService;
import com.zalderel.commons.json.JsonService;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.bson.types.ObjectId;

public abstract class BaseMorphiaDAO<T extends BaseObject> implements BaseDAO<T> {
    protected final MorphiaService morphiaService;
    protected final JsonService jsonService;
    protected final Class<T> thisClazz;

    @SuppressWarnings("unchecked")
    public BaseMorphiaDAO(MorphiaService morphiaService, JsonService jsonService) {
        this.morphiaService = morphiaService;
        this.jsonService = jsonService;
        // Works only when the runtime class directly extends BaseMorphiaDAO with a concrete type
        // argument, as ArtistMorphiaDAO extends BaseMorphiaDAO<Artist>. A raw or still-generic
        // subclass makes this cast fail.
        thisClazz = (Class<T>) ((ParameterizedType)(this.getClass().getGenericSuperclass())).getActualTypeArguments()[0];
    }

    public List<ObjectId> toObjectIds(List<String> stringIds) {
        List<ObjectId> objectIds = new ArrayList<ObjectId>();

        // Each string must be a valid ObjectId hex string, or the ObjectId constructor throws. An
        // empty list gives an empty result.
        for (String stringId: stringIds) {
            objectIds.add(new ObjectId(stringId));
        }

        return objectIds;
    }

    @Override
    public String generateId() {
        return morphiaService.getObjectId();
    }

    @Override
    public void delete(String id) {
        morphiaService.getDatastore().delete(thisClazz, new ObjectId(id));
    }

    @Override
    public T get(String id) {
        return morphiaService.getDatastore().get(thisClazz, new ObjectId(id));
    }

    @Override
    public <U extends BaseJson> U toJson(T baseObject, Class<U> clazz) {
        U baseJson = jsonService.jsonToPojo(jsonService.pojoToJson(baseObject), clazz);
        // The id is set from _id after the round trip, so the view's id is the ObjectId's hex
        // string.
        baseJson.setId(baseObject.get_id().toString());

        return baseJson;
    }

    @Override
    public <U extends BaseJson> List<U> toJsonList(List<T> baseObjects, Class<U> clazz) {
        List<U> baseJsons = new ArrayList<U>();

        for (T baseObject: baseObjects) {
            U baseJson = jsonService.jsonToPojo(jsonService.pojoToJson(baseObject), clazz);
            baseJson.setId(baseObject.get_id().toString());
            baseJsons.add(baseJson);
        }

        return baseJsons;
    }

    @Override
    public void save(T baseObject) {
        morphiaService.save(baseObject);
    }

    @Override
    public <U extends BaseJson> T save(U baseJson) {
        String id = baseJson.getId();
        T baseObject = jsonService.jsonToPojo(jsonService.pojoToJson(baseJson, "id"), thisClazz);

        // A null or empty id leaves _id as jsonToPojo produced it. A supplied id overrides it as
        // an ObjectId.
        if (id != null && !id.isEmpty()) {
            baseObject.set_id(new ObjectId(id));
        }

        morphiaService.save(baseObject);

        return baseObject;
    }

    @Override
    public void save(List<T> baseObjects) {
        morphiaService.save(baseObjects);
    }

    @Override
    public List<T> getAll() {
        return morphiaService.getDatastore().find(thisClazz).asList();
    }
}
