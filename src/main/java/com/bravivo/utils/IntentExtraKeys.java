/*
 * Names, in one place, the keys a notification's data carries for the image, icon, target screen,
 * content, texts and an outside link.
 */
package com.bravivo.utils;

/**
 * Data keys of a notification's extras, matched ignoring case.
 */
public class IntentExtraKeys {
    public static final String IMAGE_URL = "image_url";
    public static final String ICON_URL = "icon_url";
    public static final String SCREEN_TYPE = "screen_type";
    public static final String CONTENT_ID = "content_id";
    public static final String CONTENT_NAME = "content_name";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String EXT_URL = "ext_url";
}
