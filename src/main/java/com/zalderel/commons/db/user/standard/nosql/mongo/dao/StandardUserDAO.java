/*
 * Data-access contract for standard users, adding batch follow and unfollow of artist ids.
 */
package com.zalderel.commons.db.user.standard.nosql.mongo.dao;

import com.zalderel.commons.db.user.base.nosql.mongo.dao.UserDAO;
import com.zalderel.commons.db.user.standard.nosql.mongo.model.StandardUser;

import java.util.List;

public interface StandardUserDAO extends UserDAO<StandardUser> {

    public void addFollowedArtists(String userId, List<String> artistIds);
    
    public void removeFollowedArtists(String userId, List<String> artistIds);
}
