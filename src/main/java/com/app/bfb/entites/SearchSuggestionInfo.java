/*
 * Holds one search suggestion string, kw, which is null until set.
 */
package com.app.bfb.entites;

public class SearchSuggestionInfo {
    public String kw;
}
