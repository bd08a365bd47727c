/*
 * Admin document model, stored in the "admin" collection without a class-name field.
 */
package com.zalderel.commons.db.user.admin.nosql.mongo.model;

import com.zalderel.commons.db.user.base.nosql.mongo.model.User;

import org.mongodb.morphia.annotations.Entity;

@Entity(value = "admin", noClassnameStored = true)
public class Admin extends User {

    /**
     * The "userProfile.email" path that findByEmail queries resolves against this field.
     */
    private AdminProfile userProfile;

    public AdminProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(AdminProfile userProfile) {
        this.userProfile = userProfile;
    }
}
