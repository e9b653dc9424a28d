/*
 * Holds the marker that tags the home list's final row.
 */
package com.bravivo.utils;

public class BottomViewConstants {
    // Marks the "go to top" row at the end of the home list; never shown as text.
    public static final String goToTopLabel = "go_to_top";
}
