package com.fentalix.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {

    @Test
    public void looksResourcesUpByNameAndTypeWithZeroForUnknown() {
        Context context = RuntimeEnvironment.getApplication();
        // Lookups of unknown names return 0 rather than throwing.
        int appName = ResourceUtil.getStringId(context, "app_name");
        assertNotEquals(0, appName);
        assertEquals("动态壁纸", context.getString(appName));
        // getString returns the resource id, not the text.
        assertEquals(appName, ResourceUtil.getString(context, "app_name"));
        assertNotEquals(0, ResourceUtil.getDrawableId(context, "icon"));
        // the name exists only as a drawable, not as a string or layout
        assertEquals(0, ResourceUtil.getString(context, "icon"));
        assertEquals(0, ResourceUtil.getLayout(context, "icon"));
        assertEquals(0, ResourceUtil.getId(context, "no_such_view"));
    }
}
