/*
 * Plain mutable holder for Last.fm similar-artist data, a list of LastfmSimilarArtist entries plus
 * a period string. Getters return the stored list itself, so changes made through it affect this
 * object.
 */
package com.zalderel.commons.db.artist.lastfm.nosql.mongo.model;

import java.util.List;

public class LastfmInfo {
    private String similarArtistPeriod;
    private List<LastfmSimilarArtist> similarArtists;

    public String getSimilarArtistPeriod() {
        return similarArtistPeriod;
    }

    public void setSimilarArtistPeriod(String similarArtistPeriod) {
        this.similarArtistPeriod = similarArtistPeriod;
    }

    public List<LastfmSimilarArtist> getSimilarArtists() {
        return similarArtists;
    }

    public void setSimilarArtists(List<LastfmSimilarArtist> similarArtists) {
        this.similarArtists = similarArtists;
    }
}
