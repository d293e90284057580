package com.fentalix.tool;

import android.app.Application;

/**
 * Started by MyApplication once per process, before any activity or service.
 */
public class AppInitializer {

    public AppInitializer(Application app) {
    }
}
