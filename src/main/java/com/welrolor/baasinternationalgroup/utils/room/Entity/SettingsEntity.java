/*
 * Room row for the settings table: the API base address, user name and password, keyed by sid.
 */
package com.welrolor.baasinternationalgroup.utils.room.Entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "settings")
public class SettingsEntity {

    /**
     * Writes that reuse the same sid replace the one row instead of adding another, because
     * SettingsDao inserts with REPLACE.
     */
    @PrimaryKey
    private int sid;
    private String apiBasePoint;
    private String apiUserName;
    private String apiPassword;

    /**
     * Room reads and writes the private fields through these getters and setters.
     */
    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getApiBasePoint() {
        return apiBasePoint;
    }

    public void setApiBasePoint(String apiBasePoint) {
        this.apiBasePoint = apiBasePoint;
    }

    public String getApiUserName() {
        return apiUserName;
    }

    public void setApiUserName(String apiUserName) {
        this.apiUserName = apiUserName;
    }

    public String getApiPassword() {
        return apiPassword;
    }

    public void setApiPassword(String apiPassword) {
        this.apiPassword = apiPassword;
    }
}
