/*
 * Maps an XML tag name to an AnimElement subclass and builds it by reflection. create looks up the
 * tag the parser is on and calls that class's (ResourceLoader, DisplayScaler, XmlPullParser)
 * constructor. Every registered class therefore needs that public constructor.
 */
package com.fentalix.view.tools.anim.factory;

import android.util.Log;

import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.modules.AnimElement;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.ColorModule;
import com.fentalix.view.tools.anim.modules.ImageModule;
import com.fentalix.view.tools.anim.modules.TextImageModule;
import com.fentalix.view.tools.anim.modules.TextModule;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class ModuleFactory {
    /**
     * Tag name to element class; a tag that is not listed produces no element.
     */
    public static HashMap modulesByName = new HashMap();

    static {
        modulesByName.put("image", ImageModule.class);
        modulesByName.put("text", TextModule.class);
        modulesByName.put("color", ColorModule.class);
        modulesByName.put("text_image", TextImageModule.class);
        modulesByName.put("group", BaseModuleGroup.class);
    }

    public static AnimElement create(ResourceLoader owner, DisplayScaler scaler, XmlPullParser xml) {
        try {
            return (AnimElement) ((Class) modulesByName.get(xml.getName())).getConstructor(new Class[]{ResourceLoader.class, DisplayScaler.class, XmlPullParser.class}).newInstance(new Object[]{owner, scaler, xml});
        } catch (Exception e) {
            // For an unknown tag the lookup returns null and the call throws. That, or any failure
            // inside a constructor, is logged with the tag name and yields null, which callers
            // must check.
            Log.e("modules", "没有" + xml.getName() + "这个组件，仔细核查一下");
            return null;
        }
    }
}
