/*
 * Produces the timestamp and signature pair for each request from shared static state: getTime
 * records the time it hands out, and stringToMD5 hashes that recorded value with the app key.
 */
package com.bx.food.net;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The time and sign fields every request carries. A request calls getTime first and stringToMD5
 * right after, so the sign is always made from the time sent with it.
 */
public class HttpConstants {

    /**
     * Joined to the time before hashing; the server signs with the same key.
     */
    private static final String APP_KEY = "bxfood";

    /**
     * The value getTime returned last.
     */
    private static String lastTime = "";

    /**
     * The current Unix time in seconds, as decimal text.
     */
    public static String getTime() {
        // Integer division drops the milliseconds, e.g. 1234567 ms gives "1234".
        lastTime = String.valueOf(System.currentTimeMillis() / 1000);
        return lastTime;
    }

    /**
     * Lowercase hex MD5 of the last time from getTime followed by the app key.
     */
    public static String stringToMD5() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((lastTime + APP_KEY).getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the 16 digest bytes as a positive number, and %032x
            // pads with leading zeros, so a digest starting with a zero byte still yields 32
            // characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }
}
