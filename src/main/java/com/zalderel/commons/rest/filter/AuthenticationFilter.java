/*
 * Runs for resources marked @Authenticated and delegates to AuthService.isAuthenticated, which
 * either stores the session payload or throws RestNotAuthenticatedException, whose ready 401
 * Response ends the request.
 */
package com.zalderel.commons.rest.filter;

import com.zalderel.commons.rest.auth.service.AuthService;

import java.io.IOException;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;

/**
 * Filter a request to verify if it is authenticated
 *
 */
@Authenticated
public class AuthenticationFilter implements ContainerRequestFilter
{

	private final AuthService authService;

	private final HttpServletRequest request;

	@Inject
	public AuthenticationFilter(HttpServletRequest request, AuthService authService)
	{
		this.request = request;
		this.authService = authService;
	}

	@Override
	public void filter(ContainerRequestContext requestContext) throws IOException
	{
		authService.isAuthenticated(request);
	}
}
