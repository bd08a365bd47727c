/*
 * Generic user data-access contract: email lookup plus maintenance of the persistent tokens kept
 * inside each user's account. Every method except getPersistentToken takes the user's id as a
 * string.
 */
package com.zalderel.commons.db.user.base.nosql.mongo.dao;

import com.zalderel.commons.db.base.nosql.mongo.dao.BaseDAO;
import com.zalderel.commons.db.user.base.nosql.mongo.model.PersistentToken;
import com.zalderel.commons.db.user.base.nosql.mongo.model.User;
import com.zalderel.commons.rest.session.model.CookiePayload;

public interface UserDAO<T extends User> extends BaseDAO<T> {
    
    public T findByEmail(String email);
    
    public void deleteExpiredPersistentTokens(String userId, long expiryLogicStartTime);
    
    public void deletePersistentToken(String userId, String persistentTokenId);
    
    public void addPersistentToken(String userId, PersistentToken persistentToken);
    
    /**
     * Looks a token up by the user id and token id carried in the cookie payload.
     */
    public PersistentToken getPersistentToken(CookiePayload cookiePayload);
}
