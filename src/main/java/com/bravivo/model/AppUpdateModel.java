/*
 * Carries three strings: appV, an image URL and an update message. They pass through plain getters
 * and setters, all start null, and nothing is parsed or compared here. The class is Serializable,
 * so an instance can be passed whole.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AppUpdateModel implements Serializable {
    private String appV;
    private String imageUrl;
    private String updateMessage;

    public String getAppV() {
        return appV;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }
    public void setAppV(String appV) {
        this.appV = appV;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }
}
