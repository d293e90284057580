package com.fentalix.view.tools.settings.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import com.fentalix.view.tools.settings.view.ButtonStyled;
import com.fentalix.view.tools.settings.view.DialogStyle;
import android.widget.RadioButton;

import com.fentalix.controler.tools.setting.item.BooleanSetting;
import com.fentalix.controler.tools.setting.item.SettingItem;
import com.fentalix.controler.tools.spread.ShareManagerTest;

import java.util.HashMap;

import lf.wallpaper.view.content.welcome.AssetBitmapLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsKitTest {

    @Test
    public void choiceConfirmedIsStoredAndReadBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseSettingActivity.class).putExtra("key", "update_gap");
        BaseSettingActivity activity = Robolectric.buildActivity(BaseSettingActivity.class, intent).setup().get();
        // Before any choice is confirmed, the setting composes to its stored default, "每天".
        assertEquals("每天", activity.getSetting().compose());

        // a text size styled for inputs alone leaves the option labels at their own size
        DialogStyle.inputTextSize = 20;
        ChoiceDialog dialog;
        // try/finally puts the static inputTextSize back to 0 even if construction throws, so
        // later dialogs keep the default size.
        try {
            dialog = new ChoiceDialog(activity, activity.getSetting());
        } finally {
            DialogStyle.inputTextSize = 0;
        }
        dialog.show();
        // The option with id 1 is the one that composes to "每周" once confirmed.
        assertTrue(((RadioButton) dialog.findViewById(1)).getTextSize() > 0);
        ((RadioButton) dialog.findViewById(1)).setChecked(true);
        // The confirm button is found by its type, ButtonStyled.
        ShareManagerTest.find(dialog.getWindow().getDecorView(), ButtonStyled.class).performClick();

        assertEquals("每周", activity.getSetting().compose());
        // Parsing settings.xml again with this context must return the confirmed choice rather
        // than the asset default.
        HashMap reread = AssetBitmapLoader.parseSettings(activity, activity.getAssets().open("settings.xml"));
        assertEquals("每周", ((SettingItem) reread.get("update_gap")).compose());
    }

    @Test
    public void storedCheckboxValueIsTheBooleanRawValue() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the loader below already reads false.
        context.getSharedPreferences("settings", 0).edit().putBoolean("auto_update", false).commit();
        BooleanSetting setting = (BooleanSetting) AssetBitmapLoader.loadSettings(context).get("auto_update");
        // The raw value is a Boolean, not a string form of it.
        assertEquals(Boolean.FALSE, setting.getRawValue());
        assertEquals("已关闭", setting.compose());
    }
}
