/*
 * Converts objects to and from JSON with Gson. The shared instance handles plain serialization and
 * all reading. A call with excluded names builds a one-off Gson that skips matching fields.
 */
package com.zalderel.commons.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * Field-based JSON conversion on Gson.
 */
public class JsonService {
    /**
     * Gson instances are thread-safe, so this one is shared across all calls.
     */
    private final Gson gson = new Gson();

    /**
     * Fields named in excludedFieldNames are left out, at any depth.
     */
    public String pojoToJson(Object pojo, String... excludedFieldNames) {
        if (excludedFieldNames.length == 0) {
            return gson.toJson(pojo);
        }
        // Fields match by name alone, in any class. Excluding "id", for example, also drops every
        // nested field named id.
        final List<String> excluded = Arrays.asList(excludedFieldNames);
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                return excluded.contains(field.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create().toJson(pojo);
    }

    public <T> T jsonToPojo(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
