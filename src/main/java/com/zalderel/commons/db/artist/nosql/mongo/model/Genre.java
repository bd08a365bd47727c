package com.zalderel.commons.db.artist.nosql.mongo.model;

/**
 * Where Morphia persists these, it stores them by constant name, so renaming a constant strands
 * saved values.
 */
public enum Genre {
    POP,
    COUNTRY
}
