// Stand-in for SecVerify's error (com.mob.secverify.common.exception.VerifyException).
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {
}
