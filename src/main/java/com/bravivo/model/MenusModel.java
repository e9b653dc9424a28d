/*
 * Describes one menu entry (display name, code, type, header, details, URL and display order) and
 * acts as a Comparator, so a list of menus can be sorted by order. Values pass through getters and
 * setters unchanged, with strings starting null and displayOrder at 0. compare reads only its two
 * arguments.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Comparator;

@Keep
public class MenusModel implements Serializable, Comparator<MenusModel> {
    private int displayOrder;
    private String details;
    private String header;
    private String menuCode;
    private String menuDisplayName;
    private String menuType;
    private String url;

    public String getDetails() {
        return details;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getHeader() {
        return header;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public String getMenuDisplayName() {
        return menuDisplayName;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getUrl() {
        return url;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public void setMenuDisplayName(String menuDisplayName) {
        this.menuDisplayName = menuDisplayName;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sorts highest displayOrder first because o2 is compared before o1: orders 3, 9, 6 come out
     * 9, 6, 3. Integer.compare cannot overflow on extreme values, as subtraction could.
     */
    @Override
    public int compare(MenusModel o1, MenusModel o2) {
        // Equal orders compare as 0, so a stable sort keeps them in input order.
        return Integer.compare(o2.getDisplayOrder(), o1.getDisplayOrder());
    }
}
