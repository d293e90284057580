package com.fentalix.tool;

import android.content.Context;

import com.fentalix.controler.tools.spread.resource.ResourceHelper;

/**
 * Looks the app's resources up by name (the names of R.java); 0 when there is none.
 */
public class ResourceUtil {

    /**
     * The lookup always goes through the application context, so any Context can be passed.
     * Unknown names give 0.
     */
    private static int find(Context context, String type, String name) {
        return ResourceHelper.getInstance(context.getApplicationContext()).getResourceId(type, name);
    }

    public static int getId(Context context, String name) {
        return find(context, "id", name);
    }

    /**
     * Same lookup as getId. Each *Id method here is an alias of its plain partner and uses the
     * same type.
     */
    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }

    public static int getLayout(Context context, String name) {
        return find(context, "layout", name);
    }

    public static int getLayoutId(Context context, String name) {
        return getLayout(context, name);
    }

    public static int getDrawable(Context context, String name) {
        return find(context, "drawable", name);
    }

    public static int getDrawableId(Context context, String name) {
        return getDrawable(context, name);
    }

    public static int getString(Context context, String name) {
        return find(context, "string", name);
    }

    public static int getStringId(Context context, String name) {
        return getString(context, name);
    }

    public static int getColor(Context context, String name) {
        return find(context, "color", name);
    }

    public static int getColorId(Context context, String name) {
        return getColor(context, name);
    }

    public static int getXmlId(Context context, String name) {
        return find(context, "xml", name);
    }

    /**
     * Looks up type "xml" only, the same as getXmlId.
     */
    public static int getResourceId(Context context, String name) {
        return getXmlId(context, name);
    }

    public static int getAnimId(Context context, String name) {
        return find(context, "anim", name);
    }
}
