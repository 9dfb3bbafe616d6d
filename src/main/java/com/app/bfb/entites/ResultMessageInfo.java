/*
 * Carries a single message string, which is null until set.
 */
package com.app.bfb.entites;

public class ResultMessageInfo {

    public String message;

}
