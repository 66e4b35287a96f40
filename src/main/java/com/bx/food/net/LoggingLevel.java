package com.bx.food.net;

/**
 * How much LoggingInterceptor writes.
 */
public enum LoggingLevel {
    /**
     * Request line and form fields, response status, time and body.
     */
    ALL
}
