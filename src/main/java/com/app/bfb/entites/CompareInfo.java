/*
 * Holds is_bijia_order together with a title, content and two button labels; all start as zero or
 * empty.
 */
package com.app.bfb.entites;

public class CompareInfo {
    public int is_bijia_order;
    public String title;
    public String content;
    public String button1;
    public String button2;

    public CompareInfo() {
        is_bijia_order = 0;
        title = "";
        content = "";
        button1 = "";
        button2 = "";
    }
}
