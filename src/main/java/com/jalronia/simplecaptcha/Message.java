/*
 * Builds random letter-and-digit strings of a requested length using Commons Lang.
 */
package com.jalronia.simplecaptcha;

import org.apache.commons.lang.RandomStringUtils;

public class Message {
    public static String randomString(int length) {
        return RandomStringUtils.randomAlphanumeric(length);
    }
}
