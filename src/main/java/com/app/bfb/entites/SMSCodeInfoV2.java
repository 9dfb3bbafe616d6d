/*
 * A token and a user, defaulting to "" and a new UsersInfoReal. The inner Results class repeats
 * both fields, starting null.
 */
package com.app.bfb.entites;

public class SMSCodeInfoV2 {

    public class Results {

        public UsersInfoReal user;
        public String token;

    }

    public String token = "";
    public UsersInfoReal user = new UsersInfoReal();

}
