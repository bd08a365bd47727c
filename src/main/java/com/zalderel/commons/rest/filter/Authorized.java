package com.zalderel.commons.rest.filter;

import com.zalderel.commons.db.user.base.nosql.mongo.model.RoleName;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.NameBinding;

/**
 * Annotation to validate if request needs to be authorized
 *
 */
@NameBinding
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface Authorized
{
	/**
	 * Allowed roles for a user
	 *
	 * @return roles
	 */
	RoleName[] allowedRoles() default RoleName.DEFAULT;

}
