package com.app.bfb.data;

/**
 * Thrown when a text cannot be parsed as an http(s) URL.
 */
public class InvalidUrlException extends RuntimeException {
    public InvalidUrlException(String url) {
        super("Invalid url: " + url);
    }
}
