package lf.wallpaper.view.content.view;

import android.view.View;

/**
 * Click handler that opens network settings from the connection error view.
 */
final class ConnectErrSettingsListener
        implements View.OnClickListener {
    private ConnectErrView errView;

    ConnectErrSettingsListener(ConnectErrView paramConnectErrView) {
        this.errView = paramConnectErrView;
    }

    public final void onClick(View paramView) {
        this.errView.openNetworkSettings();
    }
}
