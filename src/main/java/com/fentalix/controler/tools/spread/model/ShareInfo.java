/*
 * Plain data holder for one share payload: an icon bitmap, content text, title, description, URL,
 * target app package and local path. Each field starts null and changes only through its setter.
 * No getter substitutes a default or checks a value, so readers must handle nulls themselves.
 */
package com.fentalix.controler.tools.spread.model;

import android.graphics.Bitmap;

/**
 * 分享数据模型
 */
public final class ShareInfo {

    /**
     * The bitmap is held by reference, so the caller decides its lifetime and whether it is
     * recycled.
     */
    private Bitmap icon;
    private String content;
    private String title;
    private String describe;
    private String url;
    private String appPackage;
    private String localPath;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final String getDescribe() {
        return describe;
    }

    public final void setDescribe(final String describe) {
        this.describe = describe;
    }

    public final Bitmap getIcon() {
        return icon;
    }

    public final void setIcon(final Bitmap icon) {
        this.icon = icon;
    }

    public final void setContent(final String content) {
        this.content = content;
    }

    public final String getContent() {
        return content;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final void setAppPackage(final String appPackage) {
        this.appPackage = appPackage;
    }

    public final String getAppPackage() {
        return appPackage;
    }

    public final void setLocalPath(final String localPath) {
        this.localPath = localPath;
    }

    public final String getLocalPath() {
        return localPath;
    }
}
