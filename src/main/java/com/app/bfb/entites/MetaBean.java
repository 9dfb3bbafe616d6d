package com.app.bfb.entites;

import java.io.Serializable;

/**
 * Status part of a BasicResult: code 200 means success, msg explains any other code.
 */
public class MetaBean implements Serializable {
    public int code;
    public String msg = "";
    public boolean has_next;
}
