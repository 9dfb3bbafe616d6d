// Stand-in for Kepler's error for parameters too long to pass (com.kepler.jd.sdk.exception.KeplerBufferOverflowException).
package com.kepler.jd.sdk.exception;

public class KeplerBufferOverflowException extends Exception {
}
