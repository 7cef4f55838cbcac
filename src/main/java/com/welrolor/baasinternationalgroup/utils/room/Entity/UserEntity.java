/*
 * Room row for the user table: a user name and a password, keyed by uid.
 */
package com.welrolor.baasinternationalgroup.utils.room.Entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "user")
public class UserEntity {

    /**
     * A row inserted with an existing uid replaces the old one, through UserDao's REPLACE rule.
     */
    @PrimaryKey
    private int uid;
    private String userName;
    private String password;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
