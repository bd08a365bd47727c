/*
 * Artist document mapped by Morphia: a name with aliases, an mbid, a country, genres, album titles
 * and nested Last.fm data, with its ObjectId inherited from BaseObject. Setters keep the given
 * list references as they are, and getters hand back those same references. Reads that project
 * only some fields leave the others null, which ArtistMorphiaDAOTest relies on for albums and
 * lastfmInfo.
 */
package com.zalderel.commons.db.artist.nosql.mongo.model;

import com.zalderel.commons.db.artist.lastfm.nosql.mongo.model.LastfmInfo;
import com.zalderel.commons.db.base.nosql.mongo.model.BaseObject;

import java.util.List;

import org.mongodb.morphia.annotations.Entity;

/**
 * Stored in the "artist" collection with no class name field per document.
 */
@Entity(value = "artist", noClassnameStored = true)
public class Artist extends BaseObject {
    private String name;
    /**
     * Keyword searches match these as well as the name, so an artist can be found through an alias
     * alone.
     */
    private List<String> aliases;
    private String mbid;
    private String country;
    private List<Genre> genres;
    /**
     * Plain title strings, not references to other documents; the basic-info reads leave this
     * null.
     */
    private List<String> albums;
    private LastfmInfo lastfmInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public void setAliases(List<String> aliases) {
        this.aliases = aliases;
    }

    public String getMbid() {
        return mbid;
    }

    public void setMbid(String mbid) {
        this.mbid = mbid;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    public List<String> getAlbums() {
        return albums;
    }

    public void setAlbums(List<String> albums) {
        this.albums = albums;
    }

    public LastfmInfo getLastfmInfo() {
        return lastfmInfo;
    }

    public void setLastfmInfo(LastfmInfo lastfmInfo) {
        this.lastfmInfo = lastfmInfo;
    }
}
