/*
 * Serializable value for one feature entry: a display name, a tag code that FeaturesHolder
 * compares with FeatureType codes, a drawable resource id for its icon, and an integer type. Every
 * field has a setter, so an entry can be renamed or re-iconed after it is built.
 */
package com.allalix.hfs.score.helper;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

public class FeatureData implements Serializable{
    private String name;
    private String tagCode;
    @DrawableRes
    private int     icon;
    private int type;

    public FeatureData(String name, String tagCode, int icon, int type) {
        this.name = name;
        this.tagCode = tagCode;
        this.icon = icon;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTagCode() {
        return tagCode;
    }

    public int getType() {
        return type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
