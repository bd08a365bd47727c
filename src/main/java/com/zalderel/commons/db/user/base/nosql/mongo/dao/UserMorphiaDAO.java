/*
 * Morphia implementation of the user operations, shared by every concrete user DAO. Each method
 * fetches the datastore and builds a query on the entity class of the subclass. Token methods
 * change only the "userAccount.persistentTokens" array inside one user document, addressed by its
 * ObjectId. Update methods whose id matches no document change nothing.
 */
package com.zalderel.commons.db.user.base.nosql.mongo.dao;

import com.zalderel.commons.db.base.nosql.mongo.dao.BaseMorphiaDAO;
import com.zalderel.commons.db.base.nosql.mongo.service.MorphiaService;
import com.zalderel.commons.db.user.base.nosql.mongo.model.PersistentToken;
import com.zalderel.commons.db.user.base.nosql.mongo.model.User;
import com.zalderel.commons.json.JsonService;
import com.zalderel.commons.rest.session.model.CookiePayload;
import com.mongodb.BasicDBObject;

import java.util.List;

import org.bson.types.ObjectId;
import org.mongodb.morphia.Datastore;
import org.mongodb.morphia.query.Query;

public abstract class UserMorphiaDAO<T extends User> extends BaseMorphiaDAO<T> implements UserDAO<T> {

    public UserMorphiaDAO(MorphiaService morphiaService, JsonService jsonService) {
        super(morphiaService, jsonService);
    }

    /**
     * Inherited from {@link UserDAO}
     */
    @Override
    public T findByEmail(String email) {
        // Subclasses must declare a userProfile field holding an email, because the base User does
        // not define one. get() returns the first matching document, or null if there is none.
        Query<T> userQuery = morphiaService.getDatastore().createQuery(thisClazz).field("userProfile.email").equal(email);
        return userQuery.get();
    }

    /**
     * Inherited from {@link UserDAO}
     */
    @Override
    public void deleteExpiredPersistentTokens(String userId, long expiryLogicStartTime) {

        // Get datastore
        Datastore datastore = morphiaService.getDatastore();
        
        // The removeAll with a condition becomes a $pull that drops every token whose expiry is at
        // or below the given time. For example, with tokens expiring at 100 and 200 and a time of
        // 150, only the first is removed. new ObjectId throws if userId is not a valid id string.
        datastore.update(
                datastore.createQuery(thisClazz).field("_id").equal(new ObjectId(userId)),
                datastore.createUpdateOperations(thisClazz).removeAll("userAccount.persistentTokens",
                        new BasicDBObject("expiry", new BasicDBObject("$lte", expiryLogicStartTime))));
    }

    /**
     * Inherited from {@link UserDAO}
     */
    @Override
    public void addPersistentToken(String userId, PersistentToken persistentToken) {

        // Get datastore
        Datastore datastore = morphiaService.getDatastore();

        // Update query
        datastore.update(
                datastore.createQuery(thisClazz).field("_id").equal(new ObjectId(userId)),
                datastore.createUpdateOperations(thisClazz).add("userAccount.persistentTokens", persistentToken));
    }

    /**
     * Inherited from {@link UserDAO}
     */
    @Override
    public void deletePersistentToken(String userId, String persistentTokenId) {
        // Get datastore
        Datastore datastore = morphiaService.getDatastore();
        
        // This pulls every array element whose "id" equals persistentTokenId, so duplicate entries
        // with that id all go.
        datastore.update(
                datastore.createQuery(thisClazz).field("_id").equal(new ObjectId(userId)),
                datastore.createUpdateOperations(thisClazz).removeAll("userAccount.persistentTokens",
                        new BasicDBObject("id", persistentTokenId)));
    }

    /**
     * Inherited from {@link UserDAO}
     */
    @Override
    public PersistentToken getPersistentToken(CookiePayload cookiePayload) {

        // Get datastore
        Datastore datastore = morphiaService.getDatastore();
        
        // Both conditions must match, so a token owned by a different user is not found.
        Query<T> userQuery = datastore.createQuery(thisClazz)
                .field("_id").equal(new ObjectId(cookiePayload.getUserId()))
                .field("userAccount.persistentTokens.id").equal(cookiePayload.getId());
        // The positional "$" projection loads only the first matching token element and no other
        // fields, so the returned user is partial.
        userQuery.retrievedFields(true, "userAccount.persistentTokens.$");
        T user = userQuery.get();
        if (user == null) {
            return null;
        } else {
            List<PersistentToken> persistentTokens = user.getUserAccount().getPersistentTokens();
            // Because of that projection, the list holds at most one element, the matching token.
            return ((persistentTokens == null) || persistentTokens.isEmpty()) ? null : persistentTokens.get(0);
        }
    }

}
