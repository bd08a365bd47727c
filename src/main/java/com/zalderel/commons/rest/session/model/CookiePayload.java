package com.zalderel.commons.rest.session.model;

/**
 * Content of the remember-me cookie: a persistent token id and its user id.
 */
public class CookiePayload {
	private final String id;
	private final String userId;

	public CookiePayload(String id, String userId) {
		this.id = id;
		this.userId = userId;
	}

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}
}
