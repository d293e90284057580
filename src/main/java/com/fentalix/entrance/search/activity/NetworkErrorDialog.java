/*
 * Two-button dialog that SearchTool shows when a search finds no network: the negative button only
 * dismisses it, and the positive button starts the wireless settings screen through the
 * SearchTool's context.
 */
package com.fentalix.entrance.search.activity;

import android.content.Context;
import android.content.Intent;

import com.fentalix.view.tools.view.TwoButtonDialog;

final class NetworkErrorDialog extends TwoButtonDialog {

    private SearchTool searchTool;

    NetworkErrorDialog(SearchTool searchTool, Context context, String title, String msg, String positiveTextString,
            String negativeTextString) {
        super(context, title, msg, positiveTextString, negativeTextString);
        this.searchTool = searchTool;
    }

    @Override
    public final void negativeEvent() {
        // 取消按钮事件
        dismiss();
    }

    @Override
    public final void positiveEvent() {
        /*
         * 设置网络事件
         */
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        searchTool.context.startActivity(intent);
        return;
    }
}
