/*
 * Base for the REST exceptions: it hands a ready Response to WebApplicationException and
 * separately keeps a log message and a response content, exposed by getters, which subclasses fill
 * with their defaults.
 */
package com.zalderel.commons.rest.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * Abstract WebApplicationException
 *
 */

public abstract class RestException extends WebApplicationException
{
	private static final long serialVersionUID = 1L;

	protected final String logMessage;

	protected final Object responseContent;

	/**
	 * The one string serves as both log message and content.
	 */
	public RestException(final String defaultContent, final Response response)
	{
		super(response);
		this.logMessage = defaultContent;
		this.responseContent = defaultContent;

	}

	public RestException(final String logMessage, final Object responseContent, final Response response)
	{
		super(response);
		this.logMessage = logMessage;
		this.responseContent = responseContent;

	}

	public String getLogMessage()
	{
		return logMessage;
	}

	public Object getResponseContent()
	{
		return responseContent;
	}
}
