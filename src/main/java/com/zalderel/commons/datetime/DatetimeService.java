package com.zalderel.commons.datetime;

public class DatetimeService {

    /**
     * Current time in epoch milliseconds.
     */
    public long now() {
        return System.currentTimeMillis();
    }
}
