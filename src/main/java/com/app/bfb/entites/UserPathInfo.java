package com.app.bfb.entites;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

import unnamed.UserManager;

/**
 * One recorded user path, kept until it is uploaded. id is the user's id.
 */
@Entity
public class UserPathInfo {
    @Id
    public long boxID;
    @Index
    public String id = UserManager.getUserId();
    public String data_id = "";
    public String timestamp = "";
    public String routes = "";
    public String tag = "";

    public UserPathInfo() {
    }

    public UserPathInfo(String data_id, String timestamp, String routes, String tag) {
        this.data_id = data_id;
        this.timestamp = timestamp;
        this.routes = routes;
        this.tag = tag;
    }
}
