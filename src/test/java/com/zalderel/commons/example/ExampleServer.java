/*
 * Runnable example that wires the library together. It first seeds two users with BCrypt hashes if
 * their emails are missing. It then registers the resource and the two auth filters in Jersey,
 * with HK2 bindings for the shared services and the user DAO. Jetty serves all of this on
 * localhost at example.port, with servlet sessions enabled. main blocks on the running server,
 * while start returns it so callers can stop it themselves.
 */
package com.zalderel.commons.example;

import com.zalderel.commons.datetime.DatetimeService;
import com.zalderel.commons.db.base.nosql.mongo.service.MorphiaService;
import com.zalderel.commons.db.user.base.nosql.mongo.dao.UserDAO;
import com.zalderel.commons.db.user.base.nosql.mongo.model.Account;
import com.zalderel.commons.db.user.base.nosql.mongo.model.Role;
import com.zalderel.commons.db.user.base.nosql.mongo.model.RoleName;
import com.zalderel.commons.db.user.base.nosql.mongo.model.User;
import com.zalderel.commons.db.user.standard.nosql.mongo.dao.StandardUserDAO;
import com.zalderel.commons.db.user.standard.nosql.mongo.dao.StandardUserMorphiaDAO;
import com.zalderel.commons.db.user.standard.nosql.mongo.model.StandardProfile;
import com.zalderel.commons.db.user.standard.nosql.mongo.model.StandardUser;
import com.zalderel.commons.json.JsonService;
import com.zalderel.commons.rest.auth.service.AuthService;
import com.zalderel.commons.rest.exception.RestNotFoundException;
import com.zalderel.commons.rest.filter.Authenticated;
import com.zalderel.commons.rest.filter.AuthenticationFilter;
import com.zalderel.commons.rest.filter.AuthorizationFilter;
import com.zalderel.commons.rest.filter.Authorized;
import com.zalderel.commons.rest.session.model.SessionPayload;
import com.zalderel.commons.rest.session.service.SessionService;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.eclipse.jetty.http.CookieCompliance;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.hk2.api.TypeLiteral;
import org.glassfish.hk2.utilities.binding.AbstractBinder;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.mindrot.jbcrypt.BCrypt;

/**
 * The library's example host: the auth filters and AuthService in Jersey on Jetty, with users in
 * MongoDB. Settings come from example.properties.
 */
public class ExampleServer {

    @Path("/")
    public static class ExampleResource {
        @Inject
        private AuthService authService;

        @Inject
        private StandardUserDAO userDAO;

        @Inject
        private JsonService jsonService;

        @Context
        private HttpServletRequest request;

        @Context
        private HttpServletResponse response;

        @POST
        @Path("login")
        public String login(@FormParam("email") String email, @FormParam("password") String password,
                @FormParam("rememberMe") boolean rememberMe) {
            // Returns the logged-in user's ObjectId as hex text.
            return authService.login(request, response, email, password, rememberMe).get_id().toString();
        }

        @POST
        @Path("logout")
        public void logout() {
            authService.logout(request, response);
        }

        @GET
        @Path("users/{user-id}")
        @Authorized
        @Produces(MediaType.APPLICATION_JSON)
        public String getUser(@PathParam("user-id") String userId) {
            // A malformed id makes get throw IllegalArgumentException, as BaseMorphiaDAOTest
            // shows. A valid but unknown id gives null, which becomes a not-found response.
            StandardUser user = userDAO.get(userId);
            if (user == null) {
                throw new RestNotFoundException();
            }
            // Only the profile is serialized, so the account with its password hash and tokens
            // stays out of the response.
            return jsonService.pojoToJson(user.getUserProfile());
        }

        @GET
        @Path("session")
        @Authenticated
        public String getSessionUserId() {
            // The user id comes from the SessionPayload stored under SessionService's attribute
            // name, not from any request parameter.
            return ((SessionPayload) request.getSession().getAttribute(SessionService.SESSION_AUTH_ATTRIBUTE_NAME)).getUserId();
        }
    }

    public static void main(String[] args) throws Exception {
        Properties properties = new Properties();
        // The file is read from the classpath root. A missing file makes getResourceAsStream
        // return null, and load then throws.
        try (InputStream in = ExampleServer.class.getResourceAsStream("/example.properties")) {
            properties.load(in);
        }
        // join blocks the main thread until the server stops.
        start(properties).join();
    }

    public static Server start(Properties properties) throws Exception {
        JsonService jsonService = new JsonService();
        // One DAO instance is built here and also bound below, so seeding and requests share the
        // same datastore.
        StandardUserMorphiaDAO userDAO = new StandardUserMorphiaDAO(new MorphiaService(properties), jsonService);
        // Seeding runs before the server starts, so both users exist for the first login. On later
        // runs, users whose email is already stored are skipped.
        storeUserWhenMissing(userDAO, "self@example.com", "self-password", RoleName.SELF);
        storeUserWhenMissing(userDAO, "admin@example.com", "admin-password", RoleName.ADMIN);

        ResourceConfig resourceConfig = new ResourceConfig(ExampleResource.class, AuthenticationFilter.class,
                AuthorizationFilter.class);
        resourceConfig.register(new AbstractBinder() {
            @Override
            protected void configure() {
                // The instances bound here are what HK2 supplies for these types wherever they are
                // injected.
                bind(properties).to(Properties.class);
                bind(jsonService).to(JsonService.class);
                // The same DAO serves both StandardUserDAO, used by the resource, and
                // UserDAO<User>. The TypeLiteral is needed because a class literal cannot name a
                // generic type.
                bind(userDAO).to(StandardUserDAO.class).to(new TypeLiteral<UserDAO<User>>() {});
                // HK2 creates each of these three on first use and then reuses that single
                // instance.
                bindAsContract(DatetimeService.class).in(Singleton.class);
                bindAsContract(SessionService.class).in(Singleton.class);
                bindAsContract(AuthService.class).in(Singleton.class);
            }
        });

        Server server = new Server();
        HttpConfiguration httpConfiguration = new HttpConfiguration();
        // The remember-me cookie holds JSON, which RFC 6265 cookie values can't carry: RFC 2965
        // quotes it.
        httpConfiguration.setRequestCookieCompliance(CookieCompliance.RFC2965);
        httpConfiguration.setResponseCookieCompliance(CookieCompliance.RFC2965);
        ServerConnector connector = new ServerConnector(server, new HttpConnectionFactory(httpConfiguration));
        // Listens on localhost only. example.port has no default, so a missing value makes
        // parseInt throw NumberFormatException.
        connector.setHost("localhost");
        connector.setPort(Integer.parseInt(properties.getProperty("example.port")));
        server.addConnector(connector);
        // SESSIONS gives requests an HttpSession, which the session endpoint reads its payload
        // from.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        // Every path under the root goes to Jersey.
        context.addServlet(new ServletHolder(new ServletContainer(resourceConfig)), "/*");
        server.setHandler(context);
        server.start();
        return server;
    }

    private static void storeUserWhenMissing(StandardUserDAO userDAO, String email, String password, RoleName roleName) {
        // Matching on email makes seeding idempotent across restarts against the same database.
        if (userDAO.findByEmail(email) != null) {
            return;
        }
        StandardProfile profile = new StandardProfile();
        profile.setEmail(email);
        Role role = new Role();
        role.setRoleName(roleName);
        Account account = new Account();
        // Each hash gets a fresh BCrypt salt, and the stored user gets exactly one role.
        account.setHashedPassword(BCrypt.hashpw(password, BCrypt.gensalt()));
        account.setRoles(List.of(role));
        StandardUser user = new StandardUser();
        user.setUserProfile(profile);
        user.setUserAccount(account);
        userDAO.save(user);
    }
}
