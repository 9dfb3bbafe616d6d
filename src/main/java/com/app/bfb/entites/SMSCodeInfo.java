/*
 * Holds a user, a codetoken, a token and a mobile. By default these are a fresh UsersInfoReal and
 * empty strings.
 */
package com.app.bfb.entites;

public class SMSCodeInfo {

    /**
     * A non-static inner class with the same fields, all left null.
     */
    public class Data {

        public UsersInfoReal user;
        public String codetoken;
        public String token;
        public String mobile;

    }

    public UsersInfoReal user = new UsersInfoReal();
    public String codetoken = "";
    public String token = "";
    public String mobile = "";
}
