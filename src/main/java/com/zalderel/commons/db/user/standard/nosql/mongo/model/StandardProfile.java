/*
 * Standard user profile adding the list of followed artist ids to the shared profile.
 */
package com.zalderel.commons.db.user.standard.nosql.mongo.model;

import com.zalderel.commons.db.user.base.nosql.mongo.model.Profile;

import java.util.List;

import org.mongodb.morphia.annotations.Property;

public class StandardProfile extends Profile {
    
    /**
     * Stored under "followedArtists" even though the field is named followedArtist, so update
     * paths must use the stored name.
     */
    @Property("followedArtists")
    private List<String> followedArtist;

    public List<String> getFollowedArtist() {
        return followedArtist;
    }

    public void setFollowedArtist(List<String> followedArtist) {
        this.followedArtist = followedArtist;
    }
    
    
}
