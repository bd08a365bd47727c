/*
 * One remember-me token, looked up by id through a CookiePayload. The user DAO deletes any token
 * whose expiry is at or below a given cut-off.
 */
package com.zalderel.commons.db.user.base.nosql.mongo.model;

/**
 * Remember-me token stored in userAccount.persistentTokens.
 */
public class PersistentToken {

    private String id;

    /**
     * Epoch milliseconds.
     */
    private long expiry;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }
}
