/*
 * Signals HTTP 404 Not Found with fixed content "Not Found", an optional log message and one
 * Response shared by every instance.
 */
package com.zalderel.commons.rest.exception;

import javax.ws.rs.core.Response;

/**
 * Not found exception
 *
 */
public class RestNotFoundException extends RestException
{

	private static final long serialVersionUID = 1L;

	private static final String DEFAULT_CONTENT = "Not Found";

	private static final Response DEFAULT_RESPONSE = Response.status(Response.Status.NOT_FOUND).build();

	public RestNotFoundException()
	{
		super(DEFAULT_CONTENT, DEFAULT_CONTENT, DEFAULT_RESPONSE);
	}

	public RestNotFoundException(final String logMessage)
	{
		super(logMessage, DEFAULT_CONTENT, DEFAULT_RESPONSE);
	}

}
