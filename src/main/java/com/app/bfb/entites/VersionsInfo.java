package com.app.bfb.entites;

/**
 * A newer version of the app, shown by the update dialog.
 */
public class VersionsInfo {
    public String version = "";
    public String content = "";
    public String url = "";
}
