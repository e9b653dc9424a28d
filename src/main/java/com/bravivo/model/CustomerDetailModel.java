/*
 * Customer record built through setters before it is written out; of its fields, only uniqueId can
 * be read back through this class.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Stored under register_customers/<uniqueId>; userOnline and deviceId are also written there
 * directly by key, so those field names must not change.
 */
@Keep
public class CustomerDetailModel implements Serializable {
    private String name;
    private String email;
    /**
     * Identifies the record and, per the storage path above, also names the node it is stored
     * under.
     */
    private String uniqueId;
    private String profilePic;
    private String deviceId;
    /**
     * Kept as a String, so it stays in whatever format the caller passes.
     */
    private String createdOn;
    private boolean userOnline;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The setter's name differs from the field's; the stored key follows the field name,
     * userOnline.
     */
    public void setIsUserOnline(boolean userOnline) {
        this.userOnline = userOnline;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
