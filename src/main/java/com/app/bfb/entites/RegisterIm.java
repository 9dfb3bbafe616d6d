/*
 * Three string fields, all "" by default.
 */
package com.app.bfb.entites;

public class RegisterIm {

    public String chat_user = "";
    public String is_exist = "";
    public String is_chat_ok = "";

    /**
     * data is a non-static inner class, so creating one needs an enclosing RegisterIm. Its fields
     * mirror the outer ones but start null.
     */
    public class data {

        public String chat_user;
        public String is_exist;
        public String is_chat_ok;

    }

}
