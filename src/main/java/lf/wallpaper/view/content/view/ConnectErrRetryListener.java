/*
 * Forwards any click to its ConnectErrView, which opens the network settings; which view was
 * clicked does not matter.
 */
package lf.wallpaper.view.content.view;

import android.view.View;

final class ConnectErrRetryListener
        implements View.OnClickListener {
    private ConnectErrView errView;

    ConnectErrRetryListener(ConnectErrView errView) {
        this.errView = errView;
    }

    public final void onClick(View view) {
        this.errView.openNetworkSettings();
    }
}
