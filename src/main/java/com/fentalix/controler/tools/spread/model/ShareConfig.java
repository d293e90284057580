/*
 * Mutable holder for share-dialog settings: title, message, text, URL, title icon, background,
 * title visibility, a checkbox flag and two integer maps. DialogContent reads the title, title
 * icon, message and title visibility to build the dialog, and MarketRegistry reads the two maps to
 * rank installed app stores. Every property is a plain field with a getter and setter that do no
 * validation. The map setters store the passed reference, so later edits to that map show through
 * here.
 */
package com.fentalix.controler.tools.spread.model;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public final class ShareConfig {

    private String name;
    private String text;
    private String message;
    private String title;
    private String url;
    private Drawable titleIcon;
    private Drawable background;

    /**
     * Both maps start empty, so MarketRegistry lookups return null (nothing registered) until a
     * setter replaces them. Keys are looked up with boxed Integer market numbers 1 to 9, and
     * values are cast to Integer, so both must be Integer.
     */
    private Map idMap = new HashMap();
    private Map altIdMap = new HashMap();

    /**
     * Defaults to false, so DialogContent builds no title bar unless this is set.
     */
    private boolean titleVisible;
    private boolean nextCheckbox;

    public final String getName() {
        return name;
    }

    public final void setTitleIcon(final Drawable titleIcon) {
        this.titleIcon = titleIcon;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setIdMap(final Map idMap) {
        this.idMap = idMap;
    }

    public final void setTitleVisible(final boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public final String getUrl() {
        return url;
    }

    public final void setBackground(final Drawable background) {
        this.background = background;
    }

    public final void setAltIdMap(final Map altIdMap) {
        this.altIdMap = altIdMap;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

    public final void setNextCheckbox(final boolean nextCheckbox) {
        this.nextCheckbox = nextCheckbox;
    }

    public final String getText() {
        return text;
    }

    public final void setText(final String text) {
        this.text = text;
    }

    /**
     * DialogContent calls equals on this value and shows a default label when it is empty, so
     * callers should store a non-null title.
     */
    public final String getTitle() {
        return title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final void setMessage(final String message) {
        this.message = message;
    }

    public final boolean isTitleVisible() {
        return titleVisible;
    }

    public final Drawable getTitleIcon() {
        return titleIcon;
    }

    public final Drawable getBackground() {
        return background;
    }

    public final boolean isNextCheckbox() {
        return nextCheckbox;
    }

    public final String getMessage() {
        return message;
    }

    public final Map getIdMap() {
        return idMap;
    }

    public final Map getAltIdMap() {
        return altIdMap;
    }

}
