/*
 * Morphia DAO for standard users that extends the generic user operations with followed-artist
 * list edits. Both edits match one document by its ObjectId and change only the
 * "userProfile.followedArtists" array. An id that matches no document changes nothing. The array
 * path must match the stored key declared on StandardProfile, not the Java field name.
 */
package com.zalderel.commons.db.user.standard.nosql.mongo.dao;

import com.zalderel.commons.db.base.nosql.mongo.service.MorphiaService;
import com.zalderel.commons.db.user.base.nosql.mongo.dao.UserMorphiaDAO;
import com.zalderel.commons.db.user.standard.nosql.mongo.model.StandardUser;
import com.zalderel.commons.json.JsonService;

import java.util.List;

import javax.inject.Inject;

import org.bson.types.ObjectId;
import org.mongodb.morphia.Datastore;
import org.mongodb.morphia.query.Query;
import org.mongodb.morphia.query.UpdateOperations;

public class StandardUserMorphiaDAO extends UserMorphiaDAO<StandardUser> implements StandardUserDAO {

    @Inject
    public StandardUserMorphiaDAO(MorphiaService morphiaService, JsonService jsonService) {
        super(morphiaService, jsonService);
    }

    @Override
    public void addFollowedArtists(String userId, List<String> artistIds) {
        Datastore datastore = morphiaService.getDatastore();
        // new ObjectId throws if userId is not a valid id string.
        Query<StandardUser> standardUserQuery = datastore.createQuery(StandardUser.class).field("_id").equal(new ObjectId(userId));
        // With addDups false, Morphia adds the values through $addToSet, so ids already in the
        // list are not added again. Adding [a, b] to [a] gives [a, b].
        UpdateOperations<StandardUser> updateOperations = datastore.createUpdateOperations(StandardUser.class)
                .addAll("userProfile.followedArtists", artistIds, false);
        datastore.update(standardUserQuery, updateOperations);
    }

    @Override
    public void removeFollowedArtists(String userId, List<String> artistIds) {
        Datastore datastore = morphiaService.getDatastore();
        Query<StandardUser> standardUserQuery = datastore.createQuery(StandardUser.class).field("_id").equal(new ObjectId(userId));
        // Removes every occurrence of each listed id. Ids that are not present are ignored.
        UpdateOperations<StandardUser> updateOperations = datastore.createUpdateOperations(StandardUser.class)
                .removeAll("userProfile.followedArtists", artistIds);
        datastore.update(standardUserQuery, updateOperations);        
    }
}
