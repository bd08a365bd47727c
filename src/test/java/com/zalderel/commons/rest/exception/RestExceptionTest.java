/*
 * Checks the HTTP status, response content and log message that two REST exceptions expose.
 */
package com.zalderel.commons.rest.exception;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RestExceptionTest {

    @Test
    public void conflictAndUnprocessableEntityCarryTheirStatusAndContent() {
        assertEquals(409, new RestConflictException().getResponse().getStatus());
        // With only a log message given, the response content falls back to "Conflict".
        assertEquals("Conflict", new RestConflictException("log").getResponseContent());

        // The first argument is kept as the log message and the second as the response content.
        RestUnprocessableEntityException unprocessable = new RestUnprocessableEntityException("log", "bad field");
        assertEquals(422, unprocessable.getResponse().getStatus());
        assertEquals("bad field", unprocessable.getResponseContent());
        assertEquals("log", unprocessable.getLogMessage());
    }
}
