/*
 * Pauses the calling thread for a number of milliseconds, and zero or negative values return at
 * once without sleeping.
 */
package com.zalderel.commons.thread;

import java.util.concurrent.TimeUnit;

public class ThreadService 
{
	public void sleepMillis(long millis)
	{
		if (millis <= 0)
		{
			return;
		}
		try {
			TimeUnit.MILLISECONDS.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
