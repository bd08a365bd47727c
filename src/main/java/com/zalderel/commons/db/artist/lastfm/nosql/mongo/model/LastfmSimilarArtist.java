package com.zalderel.commons.db.artist.lastfm.nosql.mongo.model;

/**
 * An element of LastfmInfo.similarArtists.
 */
public class LastfmSimilarArtist {

}
