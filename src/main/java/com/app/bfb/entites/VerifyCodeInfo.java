package com.app.bfb.entites;

/**
 * Reply to a verify-code request. No caller reads its fields.
 */
public class VerifyCodeInfo {
}
