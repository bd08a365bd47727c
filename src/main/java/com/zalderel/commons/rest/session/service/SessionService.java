/*
 * Builds and finds the authentication cookie from configured properties, and ends the HTTP session
 * that holds a SessionPayload. The constructor reads the name, path, lifetime and HTTPS flag once.
 * createCookie applies them to a new HttpOnly cookie, getCookie matches incoming cookies by that
 * name, and invalidateSession returns the stored payload after discarding the session.
 */
package com.zalderel.commons.rest.session.service;

import com.zalderel.commons.rest.session.model.SessionPayload;

import java.util.Properties;

import javax.inject.Inject;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SessionService {

	public static final String SESSION_AUTH_ATTRIBUTE_NAME = "payload";

	private final boolean isHttps;
	private final String cookieName;
	private final String cookiePath;
	private final int cookieDuration;

	@Inject
	public SessionService(Properties properties) {
		cookieDuration = Integer.parseInt(properties.getProperty("cookie.auth.duration", "15552000")); // 180 days of session.
		isHttps = Boolean.parseBoolean(properties.getProperty("use.https", "false"));
		cookieName = properties.getProperty("cookie.auth.name");
		cookiePath = properties.getProperty("cookie.auth.path");
	}

	public Cookie createCookie() {
		return createCookie(cookieDuration);
	}
	public Cookie createCookie(int expiry) {
		Cookie cookie = new Cookie(cookieName, null);
		cookie.setPath(cookiePath);
		// Max age is in seconds, so the default lasts 15552000 s, and zero makes the browser
		// delete the cookie.
		cookie.setMaxAge(expiry);
		cookie.setSecure(isHttps);
		cookie.setHttpOnly(true);
		return cookie;
	}

	public Cookie getCookie(HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for(Cookie cookie : cookies){
				// The first cookie with the configured name wins.
				if(cookie.getName().equals(cookieName)){
					return cookie;
				}
			}
			return null;
		}
		return null;
	}
	public SessionPayload invalidateSession(HttpServletRequest request) {
		// Passing false avoids creating a session just to invalidate it, and with no session the
		// method returns null.
		HttpSession session=request.getSession(false);
		if (session != null) {
			try{
				SessionPayload sessionPayload=(SessionPayload) session.getAttribute(SESSION_AUTH_ATTRIBUTE_NAME);
				session.removeAttribute(SESSION_AUTH_ATTRIBUTE_NAME);
				session.invalidate();
				return sessionPayload;
			} catch (NullPointerException e) { 
				return null; 
			}
		}
		return null;
	}
}
