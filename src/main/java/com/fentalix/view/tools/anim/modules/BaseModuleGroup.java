/*
 * Groups child elements loaded from a module list file and passes every lifecycle call on to them.
 * parse records the tag name and folder, then calls loadDefaultFolder. loadFolder opens
 * modules.xml in the named folder, builds one child per start tag through ModuleFactory and starts
 * their always_run time animations. After that, render, reset and the time and gesture calls loop
 * over the children in load order. The group itself draws nothing and never reports a hit, and the
 * forwarding methods expect a load method to have created the list.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.util.Xml;

import com.fentalix.da.wrapper.activity.ImageHolder;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.factory.ModuleFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class BaseModuleGroup extends AnimElement {
    /**
     * Flat list of every element built from the loaded file, in document order.
     */
    private ArrayList children;

    @Override
    public final void updateLayout() {
    }

    @Override
    public final void draw(Canvas canvas) {
    }

    public BaseModuleGroup(ResourceLoader owner, DisplayScaler scaler, XmlPullParser xml) {
        super(owner, scaler, xml);
    }

    /**
     * Parses the stream as UTF-8 and closes it whether or not parsing succeeds.
     */
    private void loadChildren(InputStream s) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(s, "utf-8");
            int type = parser.getEventType();
            // A module is created for every start tag, nested ones included.
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    // The factory reads the tag the parser is on, so it must run before
                    // parser.next() moves on.
                    AnimElement module = ModuleFactory.create(getOwner(), getScaler(), parser);
                    if (module != null) {
                        this.children.add(module);
                    }
                }
                type = parser.next();
            }
        } catch (Exception e) {
            // The children already added are kept.
            e.printStackTrace();
        } finally {
            try {
                if (s != null) {
                    s.close();
                }
            } catch (IOException e) {
            }
        }
    }

    protected final void loadFromStream(InputStream stream) {
        // The list is cleared rather than appended to, so a reload replaces the children.
        if (this.children == null) {
            this.children = new ArrayList();
        } else {
            this.children.clear();
        }
        loadChildren(stream);
        // Only always_run time animations start here; unlike loadFolder, this makes no playAccAnim
        // call.
        Iterator i = this.children.iterator();
        while (i.hasNext()) {
            ((AnimElement) i.next()).playTimeAnim("always_run");
        }
    }

    @Override
    public final void playTimeAnim(String method) {
        Iterator i = this.children.iterator();
        while (i.hasNext()) {
            ((AnimElement) i.next()).playTimeAnim(method);
        }
    }

    @Override
    public void loadFolder(String name, int frame) {
        // Reads modules.xml inside the named folder; frame is not used here.
        InputStream s = getOwner().openStream("/modules.xml", name);
        if (this.children == null) {
            this.children = new ArrayList();
        } else {
            this.children.clear();
        }
        loadChildren(s);
        Iterator i = this.children.iterator();
        while (i.hasNext()) {
            AnimElement p = (AnimElement) i.next();
            p.playTimeAnim("always_run");
            p.playAccAnim("", 0, 0);
        }
    }

    @Override
    public final void playGestureAnim(String method, int startX, int startY) {
        Iterator i = this.children.iterator();
        while (i.hasNext()) {
            ((AnimElement) i.next()).playGestureAnim(method, startX, startY);
        }
    }

    @Override
    protected final void parseExtra(XmlPullParser xml) {
    }

    @Override
    public final void render(Canvas canvas) {
        // Children paint in load order, so elements later in the file draw on top.
        Iterator i = this.children.iterator();
        while (i.hasNext()) {
            ((AnimElement) i.next()).render(canvas);
        }
    }

    @Override
    public final void resetGestureAnim(String method) {
        Iterator i = this.children.iterator();
        while (i.hasNext()) {
            ((AnimElement) i.next()).resetGestureAnim(method);
        }
    }

    @Override
    public final boolean contains(int x, int y) {
        // The group never claims a touch point itself; hit testing is left to the children.
        return false;
    }

    @Override
    public final void parse(XmlPullParser xml) {
        try {
            setTagName(xml.getName());
            // The folder attribute defaults to the tag name.
            setFolder(ImageHolder.getAttributeOrDefault(xml, "folder", false, getTagName()));
            loadDefaultFolder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        // The group's own state is reset before its children's.
        super.reset();
        Iterator i = this.children.iterator();
        while (i.hasNext()) {
            ((AnimElement) i.next()).reset();
        }
    }

    @Override
    public final void updateTimeAnims() {
        Iterator i = this.children.iterator();
        while (i.hasNext()) {
            ((AnimElement) i.next()).updateTimeAnims();
        }
    }

    @Override
    public final void updateGestureAnims(int x, int y) {
        Iterator i = this.children.iterator();
        while (i.hasNext()) {
            ((AnimElement) i.next()).updateGestureAnims(x, y);
        }
    }
}
