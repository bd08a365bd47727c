/*
 * Signals HTTP 409 Conflict, pairing a log message with a response content that defaults to
 * "Conflict"; the 409 Response is built once and shared by every instance.
 */
package com.zalderel.commons.rest.exception;

import javax.ws.rs.core.Response;

/**
 * Conflict exception
 *
 */
public class RestConflictException extends RestException
{

	private static final long serialVersionUID = 1L;

	private static final String DEFAULT_CONTENT = "Conflict";

	private static final Response DEFAULT_RESPONSE = Response.status(Response.Status.CONFLICT).build();

	public RestConflictException()
	{
		super(DEFAULT_CONTENT, DEFAULT_CONTENT, DEFAULT_RESPONSE);
	}

	public RestConflictException(final String logMessage)
	{
		super(logMessage, DEFAULT_CONTENT, DEFAULT_RESPONSE);
	}

	public RestConflictException(final String logMessage, final Object responseContent)
	{
		super(logMessage, responseContent, DEFAULT_RESPONSE);
	}

}
