/*
 * Holds the email a user is looked up by and an optional gender. Admins are found only through the
 * admin DAO, so an email lookup stays within one kind of user.
 */
package com.zalderel.commons.db.user.base.nosql.mongo.model;

/**
 * Base of the user profiles; findByEmail queries userProfile.email.
 */
public class Profile {

    private String email;

    private Gender gender;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
