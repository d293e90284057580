/*
 * Receives the selection messages from the gallery and moves the indicator to the selected index.
 * When that index is the last one, it shows the continue button and sends its clicks to the
 * activity's onClick. Messages without an "index" entry are ignored.
 */
package lf.wallpaper.view.content.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.fentalix.tool.ResourceUtil;

final class GuideHandler extends Handler {
    private GuideActivity activity;

    GuideHandler(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle data = message.getData();
        if (data.containsKey("index")) {
            int index = data.getInt("index");
            this.activity.indicator.setPosition(index);
            if (index == this.activity.gallery.getCount() - 1) {
                Button button = (Button) this.activity.findViewById(ResourceUtil.getId(this.activity.context, "button_go_to"));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(this.activity);
            }
        }
    }
}
