package lf.wallpaper.view.content.view;

import android.view.View;

/**
 * Click handler that sends a refresh broadcast from the connection error view.
 */
final class ConnectErrCancelListener
        implements View.OnClickListener {
    private ConnectErrView errView;

    ConnectErrCancelListener(ConnectErrView paramConnectErrView) {
        this.errView = paramConnectErrView;
    }

    public final void onClick(View paramView) {
        this.errView.sendRefreshBroadcast();
    }
}
