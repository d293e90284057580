/*
 * Shows a network-state image that follows the NET information from the shared InforCenter. The
 * constructor registers the module as a listener and draws the current state right away; each
 * later refresh goes through updateFrame, and reset removes the listener before the parent reset
 * runs.
 */
package lf.wallpaper.live.modules;

import android.graphics.Bitmap;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InforNet;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.modules.ImageModule;

import org.xmlpull.v1.XmlPullParser;

public class NetModule extends ImageModule implements InforListener {
	
	public NetModule(ResourceLoader owner, DisplayScaler scaler, XmlPullParser parser) {
		super(owner, scaler, parser);
		
		InforCenter.getInstance(null).addListener(Concern.NET, this, this);
		InforNet net = (InforNet)InforCenter.getInstance(null).getInfor(Concern.NET);
		
		updateFrame(net);
	}

	private void updateFrame(InforNet net) {
		// A value of 0 clears the bitmap; any other value n loads "(n-1).png" from the module's
		// folder, so a value of 3 loads folder/2.png.
		int type = (Integer)net.getValue();
		if (type == 0){
			setBitmap(null);
		}else{
			setBitmap(this.getOwner().loadBitmap(this.getFolder()+"/"+(type-1)+".png"));
		}
	}
	
	@Override
	public final void reset() {
		InforCenter.getInstance(null).removeListener(Concern.NET, this);
		super.reset();
	}

	@Override
	public void onInforRefresh(Concern concern, InforBase inf) {
		updateFrame((InforNet)inf);
	}

}
