/*
 * Holds a hint text, a money text, a link and a show flag, all filled with empty or false values;
 * ResultsBean repeats them without defaults.
 */
package com.app.bfb.entites;

public class GoodsHintInfo {
    public String hint_text = "";
    public String hint_money = "";
    public String skip_url = "";
    public boolean show_hint_text = false;
    public static class ResultsBean {
        public String hint_text;
        public String hint_money;
        public String skip_url;
        public boolean show_hint_text;
    }
}
