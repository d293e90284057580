/*
 * Forwards any click to its ConnectErrView, which sends a refresh broadcast; which view was
 * clicked does not matter.
 */
package lf.wallpaper.view.content.view;

import android.view.View;

final class ConnectErrCancelListener
        implements View.OnClickListener {
    private ConnectErrView errView;

    ConnectErrCancelListener(ConnectErrView errView) {
        this.errView = errView;
    }

    public final void onClick(View view) {
        this.errView.sendRefreshBroadcast();
    }
}
