/*
 * Starts FeedbackActivity with an explicit intent from the stored context on every click.
 */
package lf.wallpaper.view.content.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import lf.wallpaper.view.content.activity.FeedbackActivity;

final class FeedbackClickListener
        implements View.OnClickListener {
    private final Context context;

    FeedbackClickListener(SPDetailsOPeration operation, Context context) {
        this.context = context;
    }

    public final void onClick(View view) {
        // The context must be an Activity, or the intent needs FLAG_ACTIVITY_NEW_TASK, for
        // startActivity to succeed.
        Intent intent = new Intent(this.context, FeedbackActivity.class);
        this.context.startActivity(intent);
    }
}
