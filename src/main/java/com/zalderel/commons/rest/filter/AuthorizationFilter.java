/*
 * Runs for resources marked @Authorized. It reads allowed roles from the method's annotation, or
 * the class's when the method has none, swaps each DEFAULT entry for a configured role, and passes
 * them with the user-id path parameter to AuthService.isAuthorized, which throws on refusal.
 */
package com.zalderel.commons.rest.filter;

import com.zalderel.commons.db.user.base.nosql.mongo.model.RoleName;
import com.zalderel.commons.rest.auth.service.AuthService;

import java.io.IOException;
import java.util.Properties;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.UriInfo;

/**
 * Filter a request to verify if it is authorized
 *
 */
@Authorized
public class AuthorizationFilter implements ContainerRequestFilter
{
	private final AuthService authService;

	private final ResourceInfo resourceInfo;

	private final UriInfo uriInfo;

	private final HttpServletRequest request;

	private final RoleName defaultRequiredRole;

	@Inject
	public AuthorizationFilter(HttpServletRequest request, AuthService authService, ResourceInfo resourceInfo,
			UriInfo uriInfo, Properties properties)
	{
		this.request = request;
		this.authService = authService;
		this.resourceInfo = resourceInfo;
		this.uriInfo = uriInfo;
		// default.required.role falls back to SELF; a name that is not a RoleName constant makes
		// valueOf throw IllegalArgumentException when the filter is built.
		defaultRequiredRole = RoleName.valueOf(properties.getProperty("default.required.role", "SELF"));
	}

	@Override
	public void filter(ContainerRequestContext requestContext) throws IOException
	{
		Authorized authorized = resourceInfo.getResourceMethod().getAnnotation(Authorized.class);

		if (authorized == null)
		{
			authorized = resourceInfo.getResourceClass().getAnnotation(Authorized.class);
		}

		final RoleName[] requiredRoles = authorized.allowedRoles();

		for (int i = 0; i < requiredRoles.length; i++)
		{
			if (requiredRoles[i] == RoleName.DEFAULT)
			{
				requiredRoles[i] = defaultRequiredRole;
			}
		}

		// get returns null when the path has no user-id parameter, and then isAuthorized can grant
		// access only through ADMIN or roles other than SELF.
		authService.isAuthorized(request, uriInfo.getPathParameters().get("user-id"), requiredRoles);
	}
}
