/*
 * Carries a user id and its roles as the session attribute that SessionService reads back, and
 * gives callers copied roles instead of the stored ones.
 */
package com.zalderel.commons.rest.session.model;

import com.zalderel.commons.db.user.base.nosql.mongo.model.Role;

import java.util.ArrayList;
import java.util.List;

public class SessionPayload {
	private final String userId;
	private final List<Role> roles;

	public SessionPayload(String userId, List<Role> roles) {
		super();
		this.userId = userId;
		this.roles = roles;
	}

	public String getUserId() {
		return userId;
	}

	public List<Role> getRoles() {
		// Null roles yield null, not an empty list.
		if (roles==null) return null;
		List<Role> list=new ArrayList<>();
		for (Role role: roles){
			// Only the name and the two timestamps are copied.
			Role tempRole=new Role();
			tempRole.setRoleName(role.getRoleName());
			tempRole.setExpiryTimestamp(role.getExpiryTimestamp());
			tempRole.setInEffectTimestamp(role.getInEffectTimestamp());
			list.add(tempRole);
		}
		return list;
	}

}
