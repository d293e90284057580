package com.fentalix.entrance.search.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * Makes the keyboard's action key run the same search as the search button.
 */
final class SearchEditorActionListener implements OnEditorActionListener {

    private SearchActivity activity;
    
    SearchEditorActionListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The soft keyboard's action key comes without a key event. A hardware key is handled
        // only on release, so one press searches once instead of once on down and again on up.
        if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                /*
                 * 收起键盘
                 */
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                // 按检索按钮的流程检索当前输入或提示
                activity.onClick(activity.searchButton);
            }
        }
        return true;
    }

}
