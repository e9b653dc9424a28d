/*
 * Carries one header title, which can be read and replaced, for a section of the screen.
 */
package com.bravivo.response;

import androidx.annotation.Keep;

@Keep
public class HeaderResponse {

    private String headerTitle;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }
}
