package com.app.bfb.entites;

/**
 * One icon of the "my apps" row: an operation with its icon image.
 */
public class MyAppsBean extends OperationBaseBean {
    public String img = "";
}
