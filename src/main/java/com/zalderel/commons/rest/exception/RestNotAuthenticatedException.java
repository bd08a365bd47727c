/*
 * Signals HTTP 401 Unauthorized; the response content is always "Not Authorized" while the log
 * message may vary, and the 401 Response is built once and shared.
 */
package com.zalderel.commons.rest.exception;

import javax.ws.rs.core.Response;

/**
 * Unauthorized exception
 *
 */
public class RestNotAuthenticatedException extends RestException
{

	private static final long serialVersionUID = 1L;

	private static final String DEFAULT_CONTENT = "Not Authorized";

	private static final Response DEFAULT_RESPONSE = Response.status(Response.Status.UNAUTHORIZED).build();

	public RestNotAuthenticatedException()
	{
		super(DEFAULT_CONTENT, DEFAULT_CONTENT, DEFAULT_RESPONSE);
	}

	public RestNotAuthenticatedException(final String logMessage)
	{
		super(logMessage, DEFAULT_CONTENT, DEFAULT_RESPONSE);
	}

}
