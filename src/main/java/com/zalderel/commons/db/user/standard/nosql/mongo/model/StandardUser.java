/*
 * Standard user document stored in the "user" collection without a class-name field.
 */
package com.zalderel.commons.db.user.standard.nosql.mongo.model;

import com.zalderel.commons.db.user.base.nosql.mongo.model.User;

import org.mongodb.morphia.annotations.Entity;

@Entity(value = "user", noClassnameStored = true)
public class StandardUser extends User {

    /**
     * Both "userProfile.email" and "userProfile.followedArtists" paths resolve through this field.
     */
    private StandardProfile userProfile;

    public StandardProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(StandardProfile userProfile) {
        this.userProfile = userProfile;
    }
}
