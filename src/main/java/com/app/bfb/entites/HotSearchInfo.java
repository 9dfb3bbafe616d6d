/*
 * Adds a hot_word string, empty by default, to OperationBaseBean.
 */
package com.app.bfb.entites;

public class HotSearchInfo extends OperationBaseBean {
    public String hot_word = "";
}
