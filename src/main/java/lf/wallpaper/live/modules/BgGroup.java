package lf.wallpaper.live.modules;

import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Background group loaded from a bgs.xml description, falling back to bg.xml.
 */
public class BgGroup extends BaseModuleGroup {

	public BgGroup(ResourceLoader loader, DisplayScaler scaler,
			XmlPullParser parser) {
		super(loader, scaler, parser);
	}

	@Override
	public final void loadFolder(String path, int unused) {
		InputStream stream = getOwner().openStream( "/bgs.xml", path);
		if(stream==null){
			stream=getOwner().openStream( "/bg.xml", path);
		}
		// Loaded even without either file, so the group has an (empty) child list to draw.
		loadFromStream(stream);
	}
}
