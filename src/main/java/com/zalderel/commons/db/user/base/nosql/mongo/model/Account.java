/*
 * Embedded account part of a user. It holds a BCrypt password hash, the user's roles, and the
 * remember-me tokens that the user DAO adds, looks up, deletes and prunes by expiry.
 */
package com.zalderel.commons.db.user.base.nosql.mongo.model;

import java.util.List;

/**
 * Credentials, roles and remember-me tokens of a user.
 */
public class Account {

    /**
     * A BCrypt hash.
     */
    private String hashedPassword;

    private List<Role> roles;

    /**
     * Kept in insertion order; UserMorphiaDAOTest expects the remaining ids in the order they were
     * added after deletions.
     */
    private List<PersistentToken> persistentTokens;

    public String getHashedPassword() {
        return hashedPassword;
    }

    public void setHashedPassword(String hashedPassword) {
        this.hashedPassword = hashedPassword;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public List<PersistentToken> getPersistentTokens() {
        return persistentTokens;
    }

    public void setPersistentTokens(List<PersistentToken> persistentTokens) {
        this.persistentTokens = persistentTokens;
    }
}
