/*
 * Holds a single content string, which defaults to empty rather than null.
 */
package com.app.bfb.entites;

public class CommandTransformInfo {


    public String content;

    public CommandTransformInfo() {
        this.content = "";
    }
}
