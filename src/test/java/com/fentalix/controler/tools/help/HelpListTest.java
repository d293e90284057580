package com.fentalix.controler.tools.help;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fentalix.entrance.view.freedom.EntranceItemView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpListTest {

    @Test
    public void helpResourceGivesQuestionsWithTheirAnswers() {
        Context context = RuntimeEnvironment.getApplication();
        List items = EntranceItemView.loadHelp(context).getItems();
        assertEquals(2, items.size());
        HelpItem first = (HelpItem) items.get(0);
        assertEquals("怎样设置动态壁纸？", first.getQuestion());
        assertEquals("在壁纸详情页点击应用，再在系统动态壁纸列表中选择本壁纸。", first.getAnswer());
    }
}
