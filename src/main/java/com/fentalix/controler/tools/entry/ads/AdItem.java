/*
 * Holds one ad entry as AdListParser reads it from the ad list XML: identifiers, download and icon
 * URLs, display text and package details. Each value is a plain string stored as given, with no
 * checks.
 */
package com.fentalix.controler.tools.entry.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdItem {
    /**
     * AdManager.launchAd does nothing for an item whose id is null.
     */
    private String id;
    private String name;
    private String apkUrl;
    private String iconUrl;
    /**
     * Never null: it is created empty here and has no setter. AdListParser adds at most two URLs
     * to it, from the img1 and img2 attributes.
     */
    private List images = new ArrayList();
    private String title;
    private String info;
    private String poster;
    /**
     * AdManager.launchAd uses this to look up a launch intent for an app that is already
     * installed.
     */
    private String packageName;
    private String versions;
    private String space;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getApkUrl() {
        return apkUrl;
    }

    public final void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns the field itself rather than a copy, so a caller that adds to the result changes
     * this item.
     */
    public final List getImages() {
        return this.images;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setInfo(String info) {
        this.info = info;
    }

    public final String getInfo() {
        return this.info;
    }

    public final void setPoster(String poster) {
        this.poster = poster;
    }

    public final String getPoster() {
        return this.poster;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setVersions(String versions) {
        this.versions = versions;
    }

    public final String getVersions() {
        return this.versions;
    }

    public final void setSpace(String space) {
        this.space = space;
    }

    public final String getSpace() {
        return this.space;
    }
}
