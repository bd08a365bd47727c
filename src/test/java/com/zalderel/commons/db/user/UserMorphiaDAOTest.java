/*
 * Covers the user DAOs. It checks saving a standard user and finding it by id or profile email,
 * and that the admin and standard DAOs search separately. It also covers the remember-me token
 * lifecycle and followed-artist lists that add without duplicates.
 */
package com.zalderel.commons.db.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalderel.commons.db.MongoTestBase;
import com.zalderel.commons.db.user.admin.nosql.mongo.dao.AdminMorphiaDAO;
import com.zalderel.commons.db.user.admin.nosql.mongo.model.Admin;
import com.zalderel.commons.db.user.admin.nosql.mongo.model.AdminProfile;
import com.zalderel.commons.db.user.base.nosql.mongo.model.Account;
import com.zalderel.commons.db.user.base.nosql.mongo.model.PersistentToken;
import com.zalderel.commons.db.user.standard.nosql.mongo.dao.StandardUserMorphiaDAO;
import com.zalderel.commons.db.user.standard.nosql.mongo.model.StandardProfile;
import com.zalderel.commons.db.user.standard.nosql.mongo.model.StandardUser;
import com.zalderel.commons.rest.session.model.CookiePayload;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class UserMorphiaDAOTest extends MongoTestBase {

    private StandardUserMorphiaDAO dao;

    @Before
    public void createDAO() {
        dao = new StandardUserMorphiaDAO(morphiaService, jsonService);
    }

    /**
     * Saves a user whose Account is empty, so token and follow operations start with no stored
     * lists.
     */
    private StandardUser savedUser(String email) {
        StandardProfile profile = new StandardProfile();
        profile.setEmail(email);
        StandardUser user = new StandardUser();
        user.setUserProfile(profile);
        user.setUserAccount(new Account());
        dao.save(user);
        return user;
    }

    private static PersistentToken token(String id, long expiry) {
        PersistentToken token = new PersistentToken();
        token.setId(id);
        token.setExpiry(expiry);
        return token;
    }

    @Test
    public void savesStandardUserAndFindsItByIdAndEmail() {
        String id = savedUser("ann@example.com").get_id().toHexString();

        assertEquals("ann@example.com", dao.get(id).getUserProfile().getEmail());
        assertEquals(id, dao.findByEmail("ann@example.com").get_id().toHexString());
        // An unknown email gives null, not an exception.
        assertNull(dao.findByEmail("bob@example.com"));
    }

    @Test
    public void findsAdminByEmailInItsOwnCollection() {
        AdminMorphiaDAO adminDAO = new AdminMorphiaDAO(morphiaService, jsonService);
        AdminProfile profile = new AdminProfile();
        profile.setEmail("root@example.com");
        Admin admin = new Admin();
        admin.setUserProfile(profile);
        adminDAO.save(admin);

        assertEquals(admin.get_id(), adminDAO.findByEmail("root@example.com").get_id());
        // The standard DAO does not see the admin, so an email lookup never crosses between the
        // two user types.
        assertNull(dao.findByEmail("root@example.com"));
    }

    @Test
    public void addsFindsAndDeletesPersistentTokens() {
        String userId = savedUser("ann@example.com").get_id().toHexString();
        dao.addPersistentToken(userId, token("t1", 1000));

        // The token is looked up through the cookie's token id and user id; an unknown token id
        // gives null.
        assertEquals(1000, dao.getPersistentToken(new CookiePayload("t1", userId)).getExpiry());
        assertNull(dao.getPersistentToken(new CookiePayload("unknown", userId)));

        dao.addPersistentToken(userId, token("t2", 1001));
        dao.addPersistentToken(userId, token("t3", 2000));
        // A cut-off of 1000 removes t1, whose expiry equals it, and keeps t2 at 1001 and t3 at
        // 2000, so the cut-off is inclusive.
        dao.deleteExpiredPersistentTokens(userId, 1000);
        assertEquals(List.of("t2", "t3"), tokenIds(userId));

        // Deleting by token id removes only that token and keeps the rest in order.
        dao.deletePersistentToken(userId, "t2");
        assertEquals(List.of("t3"), tokenIds(userId));
    }

    /**
     * Reads the stored user back, so each check sees what the database holds rather than a local
     * copy.
     */
    private List<String> tokenIds(String userId) {
        return dao.get(userId).getUserAccount().getPersistentTokens().stream()
                .map(PersistentToken::getId).collect(Collectors.toList());
    }

    @Test
    public void addsFollowedArtistsOnceAndRemovesThem() {
        String userId = savedUser("ann@example.com").get_id().toHexString();
        dao.addFollowedArtists(userId, List.of("a1", "a2"));
        // a2 is already followed, so only a3 is appended, and the order of first addition is kept.
        dao.addFollowedArtists(userId, List.of("a2", "a3"));
        assertEquals(List.of("a1", "a2", "a3"), dao.get(userId).getUserProfile().getFollowedArtist());

        // Ids that are not followed, such as a9, are ignored without error.
        dao.removeFollowedArtists(userId, List.of("a1", "a3", "a9"));
        assertEquals(List.of("a2"), dao.get(userId).getUserProfile().getFollowedArtist());
    }
}
