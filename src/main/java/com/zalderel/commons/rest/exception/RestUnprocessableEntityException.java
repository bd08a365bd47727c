/*
 * Signals HTTP 422 Unprocessable Entity through the status constant of the WebDAV JAX-RS library;
 * content defaults to a fixed message unless the two-argument constructor supplies its own, and
 * one Response is shared by every instance.
 */
package com.zalderel.commons.rest.exception;

import javax.ws.rs.core.Response;

import net.java.dev.webdav.jaxrs.ResponseStatus;

/**
 * Unprocessable Entity exception
 *
 */
public class RestUnprocessableEntityException extends RestException
{

	private static final long serialVersionUID = 1L;

	private static final String DEFAULT_CONTENT = "Entity can't be processed";

	private static final Response DEFAULT_RESPONSE = Response.status(ResponseStatus.UNPROCESSABLE_ENTITY).build();

	public RestUnprocessableEntityException()
	{
		super(DEFAULT_CONTENT, DEFAULT_CONTENT, DEFAULT_RESPONSE);
	}

	public RestUnprocessableEntityException(final String logMessage)
	{
		super(logMessage, DEFAULT_CONTENT, DEFAULT_RESPONSE);
	}

	public RestUnprocessableEntityException(final String logMessage, final Object responseContent)
	{
		super(logMessage, responseContent, DEFAULT_RESPONSE);
	}

}
