package com.fentalix.controler.tools.infor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.fentalix.controler.tools.infor.InforCenter.Concern;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InforCenterTest {

	@Before
	public void newInforCenter() throws Exception {
		Field instance = InforCenter.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private static Intent battery(int level, int plugged) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 200).putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
	}

	@Test
	public void sourcesAnswerTheCurrentValuesAndListenersHearOfChanges() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendStickyBroadcast(battery(90, BatteryManager.BATTERY_PLUGGED_AC));
		InforCenter center = InforCenter.getInstance(app);

		Calendar now = Calendar.getInstance();
		String time = (String) center.getInfor(Concern.TIME).getValue();
		assertTrue(time, time.matches("\\d\\d:\\d\\d"));
		assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1),
				((InforDate) center.getInfor(Concern.DATE)).format(Calendar.MONTH));
		InforBattery charging = (InforBattery) InforCenter.getInstance(null).getInfor(Concern.BATTERY);
		assertEquals("45", charging.getValue());
		assertEquals(0, charging.getStatus());

		final ArrayList<String> heard = new ArrayList<String>();
		InforListener listener = new InforListener() {
			public void onInforRefresh(Concern concern, InforBase infor) {
				heard.add(concern + " " + infor.getValue() + " " + ((InforBattery) infor).getStatus());
			}
		};
		center.addListener(Concern.BATTERY, listener, this);
		heard.clear();
		app.sendStickyBroadcast(battery(40, 0));
		ShadowLooper.idleMainLooper();
		assertEquals("[BATTERY 20 1]", heard.toString());

		// unsubscribed, the listener hears no more
		center.removeListener(Concern.BATTERY, this);
		app.sendStickyBroadcast(battery(60, 0));
		ShadowLooper.idleMainLooper();
		assertEquals(1, heard.size());
	}
}
