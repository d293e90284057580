package com.fentalix.tool;

import android.app.Application;

import com.fentalix.controler.tools.entry.EntryHub;

/**
 * Started by MyApplication once per process, before any activity or service.
 */
public class AppInitializer {

    public AppInitializer(Application app) {
        // Creates the EntryHub singleton with the application context, ahead of any screen that
        // uses it.
        EntryHub.getInstance(app);
    }
}
