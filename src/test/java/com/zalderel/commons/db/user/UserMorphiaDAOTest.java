package com.zalderel.commons.db.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalderel.commons.db.MongoTestBase;
import com.zalderel.commons.db.user.base.nosql.mongo.model.Account;
import com.zalderel.commons.db.user.standard.nosql.mongo.dao.StandardUserMorphiaDAO;
import com.zalderel.commons.db.user.standard.nosql.mongo.model.StandardProfile;
import com.zalderel.commons.db.user.standard.nosql.mongo.model.StandardUser;

import org.junit.Test;

public class UserMorphiaDAOTest extends MongoTestBase {

    private static StandardUser standardUser(String email) {
        StandardProfile profile = new StandardProfile();
        profile.setEmail(email);
        StandardUser user = new StandardUser();
        user.setUserProfile(profile);
        user.setUserAccount(new Account());
        return user;
    }

    @Test
    public void savesStandardUserAndFindsItByIdAndEmail() {
        StandardUserMorphiaDAO dao = new StandardUserMorphiaDAO(morphiaService, jsonService);
        StandardUser user = standardUser("ann@example.com");
        dao.save(user);

        String id = user.get_id().toHexString();
        assertEquals("ann@example.com", dao.get(id).getUserProfile().getEmail());
        assertEquals(id, dao.findByEmail("ann@example.com").get_id().toHexString());
        assertNull(dao.findByEmail("bob@example.com"));
    }
}
