/*
 * Kinds of resource a worker log entry can concern.
 */
package com.zalderel.commons.db.worker.log.nosql.mongo.model;

public enum ResourceType {
    ARTIST, CHART
}
