/*
 * Application subclass whose onCreate hands itself to AppInitializer when the process starts.
 */
package lf.wallpaper.view.content.tools;

import android.app.Application;

import com.fentalix.tool.AppInitializer;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		new AppInitializer(this);
	}

}
