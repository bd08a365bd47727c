/*
 * Starts two example hosts on one MongoDB and drives them over HTTP, checking login, session
 * lookup, the remember-me cookie, profile access by role and logout. The Browser helper carries
 * cookies from one response into the next request, so a sequence of send calls behaves like one
 * browser session. The hosts, the DAO and the two user ids are static and are set once in
 * startServers before any test. Each test runs after removeTokens has cleared both users'
 * persistent tokens, so a test that logs in with remember-me finds its own token first in the
 * user's list.
 */
package com.zalderel.commons.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalderel.commons.db.MongoTestBase;
import com.zalderel.commons.db.base.nosql.mongo.service.MorphiaService;
import com.zalderel.commons.db.user.base.nosql.mongo.model.PersistentToken;
import com.zalderel.commons.db.user.standard.nosql.mongo.dao.StandardUserMorphiaDAO;
import com.zalderel.commons.json.JsonService;
import com.zalderel.commons.rest.session.model.CookiePayload;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example host over HTTP, on the in-memory MongoDB stand-in. A second host requires ADMIN by
 * default.
 */
public class ExampleServerTest {
    /**
     * One client is shared by every Browser; cookies live in each Browser, not in the client, so
     * browsers stay apart.
     */
    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    private static Server server;
    private static Server adminDefaultServer;
    private static StandardUserMorphiaDAO userDAO;
    /**
     * Hex ids of the self and admin users, read after the hosts start; tests compare them with
     * response bodies and splice them into cookie values.
     */
    private static String selfId;
    private static String adminId;

    /**
     * Keeps the cookies that the host sets, as a browser does.
     */
    private static class Browser {
        /**
         * Insertion order is kept, so the Cookie header lists cookies in the order they were first
         * set.
         */
        final Map<String, String> cookies = new LinkedHashMap<>();

        /**
         * The URL uses the port the host's first connector actually bound, since the configured
         * port is 0; an empty form sends no body at all.
         */
        HttpResponse<String> send(Server target, String method, String path, String form) throws Exception {
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(
                    "http://localhost:" + ((ServerConnector) target.getConnectors()[0]).getLocalPort() + path))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .method(method, form.isEmpty() ? BodyPublishers.noBody() : BodyPublishers.ofString(form));
            // With no cookies the header is left out; otherwise it reads like "auth=abc;
            // other=xyz".
            if (!cookies.isEmpty()) {
                request.header("Cookie", cookies.entrySet().stream().map(c -> c.getKey() + "=" + c.getValue())
                        .collect(Collectors.joining("; ")));
            }
            HttpResponse<String> response = CLIENT.send(request.build(), BodyHandlers.ofString());
            for (String setCookie : response.headers().allValues("Set-Cookie")) {
                // Only the part before the first ';' is the cookie, split at the first '=' so a
                // value holding '=' survives: "auth=a=b; Path=/" gives name "auth", value "a=b".
                String[] nameValue = setCookie.split(";")[0].split("=", 2);
                // A Max-Age=0 cookie is dropped, as a browser drops an expired one.
                if (setCookie.contains("Max-Age=0")) {
                    cookies.remove(nameValue[0]);
                } else {
                    cookies.put(nameValue[0], nameValue[1]);
                }
            }
            return response;
        }

        HttpResponse<String> login(Server target, String name, boolean rememberMe) throws Exception {
            return send(target, "POST", "/login",
                    "email=" + name + "@example.com&password=" + name + "-password&rememberMe=" + rememberMe);
        }
    }

    @BeforeClass
    public static void startServers() throws Exception {
        // The auth cookie is named "auth" on path "/", and port 0 lets each host take a free port.
        Properties properties = MongoTestBase.startMongo();
        properties.setProperty("cookie.auth.name", "auth");
        properties.setProperty("cookie.auth.path", "/");
        properties.setProperty("example.port", "0");
        server = ExampleServer.start(properties);
        // The clone keeps the same database and cookie settings, so both hosts see the same users;
        // only the default required role differs.
        Properties adminDefault = (Properties) properties.clone();
        adminDefault.setProperty("default.required.role", "ADMIN");
        adminDefaultServer = ExampleServer.start(adminDefault);

        // A DAO on the same properties reads the database the hosts write, letting tests inspect
        // and plant tokens.
        userDAO = new StandardUserMorphiaDAO(new MorphiaService(properties), new JsonService());
        selfId = userDAO.findByEmail("self@example.com").get_id().toHexString();
        adminId = userDAO.findByEmail("admin@example.com").get_id().toHexString();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        server.stop();
        adminDefaultServer.stop();
        MongoTestBase.stopServer();
    }

    @Before
    public void removeTokens() {
        // Long.MAX_VALUE is passed as the time limit, so the tokens of both users are removed as
        // expired before each test.
        userDAO.deleteExpiredPersistentTokens(selfId, Long.MAX_VALUE);
        userDAO.deleteExpiredPersistentTokens(adminId, Long.MAX_VALUE);
    }

    @Test
    public void loginChecksThePasswordAndOpensASession() throws Exception {
        Browser browser = new Browser();
        assertEquals(401, browser.send(server, "POST", "/login", "email=self@example.com&password=wrong").statusCode());
        assertEquals(401, browser.send(server, "POST", "/login", "email=nobody@example.com&password=x").statusCode());
        assertEquals(401, browser.send(server, "GET", "/session", "").statusCode());

        // The email differs in case from the stored one yet still logs in; the body of a
        // successful login is the user id.
        assertEquals(selfId, browser.send(server, "POST", "/login", "email=Self@Example.com&password=self-password").body());
        assertEquals(selfId, browser.send(server, "GET", "/session", "").body());
    }

    @Test
    public void rememberMeCookieAloneOpensASessionWhileItsTokenIsValid() throws Exception {
        Browser browser = new Browser();
        browser.login(server, "self", true);
        String auth = browser.cookies.get("auth");
        assertNotNull(auth);

        // This browser holds only the auth cookie, so the session it gets comes from the
        // remember-me token alone.
        Browser cookieOnly = new Browser();
        cookieOnly.cookies.put("auth", auth);
        assertEquals(selfId, cookieOnly.send(server, "GET", "/session", "").body());

        // After removeTokens the only token is the one the login above created.
        String tokenId = userDAO.get(selfId).getUserAccount().getPersistentTokens().get(0).getId();
        PersistentToken expired = new PersistentToken();
        expired.setId("expired");
        expired.setExpiry(System.currentTimeMillis() - 1000);
        userDAO.addPersistentToken(adminId, expired);
        Browser expiredCookie = new Browser();
        // The cookie value is rewritten by text replacement, so it must carry the token id and
        // user id as plain text; it now points at the admin's already expired token.
        expiredCookie.cookies.put("auth", auth.replace(tokenId, "expired").replace(selfId, adminId));
        assertEquals(401, expiredCookie.send(server, "GET", "/session", "").statusCode());

        Browser unknownCookie = new Browser();
        // Same user, but a token id that was never stored.
        unknownCookie.cookies.put("auth", auth.replace(tokenId, "unknown"));
        assertEquals(401, unknownCookie.send(server, "GET", "/session", "").statusCode());
    }

    @Test
    public void selfReadsOwnProfileAndAdminReadsAny() throws Exception {
        Browser self = new Browser();
        self.login(server, "self", false);
        HttpResponse<String> own = self.send(server, "GET", "/users/" + selfId, "");
        assertEquals(200, own.statusCode());
        assertTrue(own.body().contains("self@example.com"));
        // Reading another user's profile without ADMIN gives 404, not 403.
        assertEquals(404, self.send(server, "GET", "/users/" + adminId, "").statusCode());

        Browser admin = new Browser();
        admin.login(server, "admin", false);
        assertEquals(200, admin.send(server, "GET", "/users/" + selfId, "").statusCode());

        // On the host whose default role is ADMIN, self can log in but cannot read even its own
        // profile.
        Browser selfWhereAdminIsDefault = new Browser();
        selfWhereAdminIsDefault.login(adminDefaultServer, "self", false);
        assertEquals(404, selfWhereAdminIsDefault.send(adminDefaultServer, "GET", "/users/" + selfId, "").statusCode());
    }

    @Test
    public void logoutExpiresCookieRemovesTokenAndEndsSession() throws Exception {
        Browser browser = new Browser();
        browser.login(server, "self", true);
        String auth = browser.cookies.get("auth");
        String tokenId = userDAO.get(selfId).getUserAccount().getPersistentTokens().get(0).getId();

        HttpResponse<String> logout = browser.send(server, "POST", "/logout", "");
        assertTrue(logout.headers().allValues("Set-Cookie").stream()
                .anyMatch(c -> c.startsWith("auth=") && c.contains("Max-Age=0")));
        // Logout removes the token from storage; the Browser has already dropped the expired auth
        // cookie, so the next call has no session.
        assertNull(userDAO.getPersistentToken(new CookiePayload(tokenId, selfId)));
        assertEquals(401, browser.send(server, "GET", "/session", "").statusCode());

        // Replaying the old cookie fails because its token no longer exists.
        browser.cookies.put("auth", auth);
        assertEquals(401, browser.send(server, "GET", "/session", "").statusCode());
    }
}
