/*
 * Resolves resource names of a given type, such as drawable, color, style or id, to numeric ids in
 * the app's own package. It returns 0 for null, blank or unknown names, and callers treat 0 as
 * "not provided".
 */
package com.fentalix.controler.tools.spread.resource;

import android.content.Context;

public class ResourceHelper {
    private Context context;

    private static ResourceHelper instance;

    public ResourceHelper() {
    }

    private ResourceHelper(final Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept for the rest of the process, and later context arguments
     * are ignored.
     */
    public static ResourceHelper getInstance(final Context context) {
        if (instance == null)
            instance = new ResourceHelper(context);
        return instance;
    }

    public final int getDrawableId(final String name) {
        return getResourceId("drawable", name);
    }

    public final int getColorId(final String name) {
        return getResourceId("color", name);
    }

    /**
     * For example, getColorId("dialog_title_color") calls getIdentifier(name, "color",
     * packageName), which yields 0 when no such resource exists. A blank name such as "  " skips
     * the lookup entirely.
     */
    public final int getResourceId(final String type, final String name) {
        int result = 0;

        if (name != null && !"".equals(name.trim())) {
            result =
                    context.getResources().getIdentifier(name, type,
                            context.getPackageName());
        }

        return result;
    }

}
