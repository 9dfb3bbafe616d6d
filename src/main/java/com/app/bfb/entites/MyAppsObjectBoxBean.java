package com.app.bfb.entites;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

import unnamed.UserManager;

/**
 * Cached "my apps" reply of one user, kept as its JSON text.
 */
@Entity
public class MyAppsObjectBoxBean {
    @Id
    public long boxID;
    @Index
    public String uid = UserManager.getUserId();
    public String json = "";
}
