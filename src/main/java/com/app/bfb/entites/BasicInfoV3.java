/*
 * A response envelope with a code, a message and a typed payload, without the ext block that
 * BasicInfo carries.
 */
package com.app.bfb.entites;

public class BasicInfoV3<T> {
    public int code;
    public String msg;
    public T data;
}
