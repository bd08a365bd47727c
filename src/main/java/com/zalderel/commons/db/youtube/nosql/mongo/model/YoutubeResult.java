package com.zalderel.commons.db.youtube.nosql.mongo.model;

import com.zalderel.commons.db.base.nosql.mongo.model.BaseObject;

import org.mongodb.morphia.annotations.Entity;

/**
 * Stored in the "youtubeResult" collection with no class name field per document.
 */
@Entity(value = "youtubeResult", noClassnameStored = true)
public class YoutubeResult extends BaseObject {

}
