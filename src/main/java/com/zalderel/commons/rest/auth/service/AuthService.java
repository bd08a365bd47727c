/*
 * Authenticates REST callers by email and BCrypt password and keeps their user id and roles as a
 * SessionPayload in the HTTP session, with an optional remember-me cookie backed by persistent
 * tokens stored for the user. login writes the session and, when asked, a token and cookie.
 * isAuthenticated rebuilds the session payload, falling back to that cookie, and must run before
 * isAuthorized reads it. logout removes token, cookie and session.
 */
package com.zalderel.commons.rest.auth.service;

import com.zalderel.commons.datetime.DatetimeService;
import com.zalderel.commons.db.user.base.nosql.mongo.dao.UserDAO;
import com.zalderel.commons.db.user.base.nosql.mongo.model.Account;
import com.zalderel.commons.db.user.base.nosql.mongo.model.PersistentToken;
import com.zalderel.commons.db.user.base.nosql.mongo.model.Role;
import com.zalderel.commons.db.user.base.nosql.mongo.model.RoleName;
import com.zalderel.commons.db.user.base.nosql.mongo.model.User;
import com.zalderel.commons.json.JsonService;
import com.zalderel.commons.rest.exception.RestNotAuthenticatedException;
import com.zalderel.commons.rest.exception.RestNotFoundException;
import com.zalderel.commons.rest.session.model.CookiePayload;
import com.zalderel.commons.rest.session.model.SessionPayload;
import com.zalderel.commons.rest.session.service.SessionService;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Hex;
import org.mindrot.jbcrypt.BCrypt;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthService
{
	private final static Logger LOGGER = LoggerFactory.getLogger(AuthService.class);

	private static final String SESSION_ATTRIBUTE_NAME = SessionService.SESSION_AUTH_ATTRIBUTE_NAME;

	private static final SecureRandom RANDOM = new SecureRandom();

	private final SessionService sessionService;

	private final DatetimeService datetimeService;

	private final JsonService jsonService;

	private final UserDAO<User> userDAO;

	/**
	 * Remember-me lifetime from cookie.auth.duration, which login multiplies by 1000L before
	 * adding it to now(); a non-numeric value makes the constructor throw NumberFormatException.
	 */
	private final int cookieDuration;

	@Inject
	public AuthService(SessionService sessionService, Properties properties, UserDAO<User> userDAO,
			DatetimeService datetimeService, JsonService jsonService)
	{
		this.sessionService = sessionService;
		this.userDAO = userDAO;
		this.datetimeService = datetimeService;
		this.jsonService = jsonService;
		cookieDuration = Integer.parseInt(properties.getProperty("cookie.auth.duration", "15552000"));
	}

	/**
	 * The cookie value is parsed as a JSON CookiePayload. Its token must still be stored with an
	 * expiry strictly after now, and the roles come from the stored user, not from the cookie.
	 * Returns null when there is no cookie, no matching token or an expired one.
	 */
	public SessionPayload createSessionPayloadFromCookie(HttpServletRequest request)
	{
		final Cookie cookie = sessionService.getCookie(request);

		if (cookie != null)
		{
			final CookiePayload cookiePayload = jsonService.jsonToPojo(cookie.getValue(), CookiePayload.class);
			final PersistentToken token = userDAO.getPersistentToken(cookiePayload);

			if (token != null && token.getExpiry() > datetimeService.now())
			{
				final String userId = cookiePayload.getUserId();
				return new SessionPayload(userId, userDAO.get(userId).getUserAccount().getRoles());
			}
		}

		return null;
	}

	public void isAuthenticated(HttpServletRequest request)
	{
		// The payload returned by invalidateSession is reused; only when it is null does the
		// cookie path run, and any non-null result goes into a new session.
		SessionPayload sessionPayload = sessionService.invalidateSession(request);

		if (sessionPayload == null)
		{
			sessionPayload = createSessionPayloadFromCookie(request);
		}

		if (sessionPayload != null)
		{
			request.getSession(true).setAttribute(SESSION_ATTRIBUTE_NAME, sessionPayload);
		} else
		{
			throw new RestNotAuthenticatedException("No valid cookie found");
		}
	}

	public void isAuthorized(HttpServletRequest request, List<String> allowedUserIds, RoleName[] allowedRoleNames)
	{
		isAuthenticated(request);
		SessionPayload sessionPayload = null;
		try
		{
			// getSession(false) returns null when no session exists; the resulting
			// NullPointerException is reported as not found.
			sessionPayload = (SessionPayload) request.getSession(false).getAttribute(SESSION_ATTRIBUTE_NAME);
		} catch (final NullPointerException exception)
		{
			throw new RestNotFoundException("Session Payload is null");
		}

		LOGGER.info(
				"Session : " + jsonService.pojoToJson(sessionPayload) + ", allowedUserId : " + jsonService.pojoToJson(allowedUserIds)
						+ ", allowedRoleNames : " + jsonService.pojoToJson(allowedRoleNames));

		// Both maps act as sets, since only their keys are tested; a null allowedUserIds leaves
		// the id map empty, so SELF can then never grant access.
		final Map<RoleName, String> allowedRoleMap = new HashMap<>();

		for (final RoleName roleName : allowedRoleNames)
		{
			allowedRoleMap.put(roleName, "");
		}

		final Map<String, String> allowedUserIdMap = new HashMap<>();

		if (allowedUserIds != null)
		{
			for (final String userId : allowedUserIds)
			{
				allowedUserIdMap.put(userId, userId);
			}
		}

		final List<Role> attachedRoles = sessionPayload.getRoles();

		for (final Role role : attachedRoles)
		{
			final long currentTime = datetimeService.now();
			// A role counts only while start <= now < expiry. An active ADMIN passes regardless of
			// what was requested, an active SELF passes only if the session user id is among the
			// allowed ids, and any other active requested role passes. Example: roles [SELF], ids
			// ["42"]: user 42 passes, user 7 reaches the exception.
			if (role.getInEffectTimestamp() <= currentTime && role.getExpiryTimestamp() > currentTime)
			{
				if (role.getRoleName() == RoleName.ADMIN)
				{
					return;
				}
				if (allowedRoleMap.containsKey(role.getRoleName()))
				{
					if (role.getRoleName() == RoleName.SELF)
					{
						if (allowedUserIdMap.containsKey(sessionPayload.getUserId()))
						{
							return;
						}
					} else
					{
						return;
					}
				}
			}
		}
		throw new RestNotFoundException(jsonService.pojoToJson(attachedRoles) + " not included in "
				+ jsonService.pojoToJson(allowedRoleNames));
	}

	public User login(HttpServletRequest request, HttpServletResponse response, String email, String password,
			boolean rememberMe)
	{
		if (email == null || password == null)
		{
			throw new RestNotAuthenticatedException("blank email or password");
		}

		// Lowercased before the lookup.
		email = email.toLowerCase();

		final User user = userDAO.findByEmail(email);

		if (user == null)
		{
			throw new RestNotAuthenticatedException("Account " + email + " doesnt exist");
		}

		final String userId = user.get_id().toString();
		// Expired tokens are purged before the password check, so a failed attempt on an existing
		// account still purges them.
		userDAO.deleteExpiredPersistentTokens(userId, datetimeService.now());

		final Account account = user.getUserAccount();

		if (BCrypt.checkpw(password, account.getHashedPassword()))
		{
			// The old session is invalidated before a new one receives the payload.
			sessionService.invalidateSession(request);
			final HttpSession session = request.getSession(true);
			final SessionPayload sessionPayload = new SessionPayload(userId, account.getRoles());
			session.setAttribute(SESSION_ATTRIBUTE_NAME, sessionPayload);

			if (rememberMe)
			{
				final PersistentToken persistentTokenEntity = new PersistentToken();
				persistentTokenEntity.setId(generateTokenId());
				// Long arithmetic matters here: the default 15552000 times 1000 is 15552000000,
				// above Integer.MAX_VALUE.
				persistentTokenEntity.setExpiry(datetimeService.now() + cookieDuration * 1000L);
				userDAO.addPersistentToken(userId, persistentTokenEntity);

				final Cookie cookie = sessionService.createCookie();
				cookie.setValue(jsonService.pojoToJson(new CookiePayload(persistentTokenEntity.getId(), userId)));
				response.addCookie(cookie);

			} else
			{
				// Without remember-me, an existing cookie naming a different user is replaced by
				// createCookie(0); one for the same user is kept.
				final Cookie cookie = sessionService.getCookie(request);

				if (cookie != null)
				{
					final CookiePayload cookiePayload = jsonService.jsonToPojo(cookie.getValue(), CookiePayload.class);
					if (!userId.equals(cookiePayload.getUserId()))
					{
						response.addCookie(sessionService.createCookie(0));
					}
				}
			}
		} else
		{
			throw new RestNotAuthenticatedException(email + " and password doesnt match");
		}

		return user;
	}

	private static String generateTokenId()
	{
		// 16 random bytes, hex-encoded, give a 32-character id.
		final byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		return Hex.encodeHexString(bytes);
	}

	public void logout(HttpServletRequest request, HttpServletResponse response)
	{
		// With a cookie, its token is deleted, the user's other expired tokens are purged and
		// createCookie(0) is sent; the session is invalidated either way.
		final Cookie cookie = sessionService.getCookie(request);

		if (cookie != null)
		{
			final CookiePayload cookiePayload = jsonService.jsonToPojo(cookie.getValue(), CookiePayload.class);
			userDAO.deletePersistentToken(cookiePayload.getUserId(), cookiePayload.getId());
			userDAO.deleteExpiredPersistentTokens(cookiePayload.getUserId(), datetimeService.now());
			response.addCookie(sessionService.createCookie(0));
		}

		sessionService.invalidateSession(request);
	}

}
