/*
 * A generic response envelope with a code, a message, a payload and an ext block. The ext field
 * starts null, but a newly constructed ext has codetoken set to an empty string.
 */
package com.app.bfb.entites;

public class BasicInfo<T> {
    public int code;
    public String msg;
    public T data;
    public ext ext;


    public static class ext {
        public String codetoken;

        public ext() {
            codetoken = "";
        }
    }
}
