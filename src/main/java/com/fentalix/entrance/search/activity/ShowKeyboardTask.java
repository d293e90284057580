package com.fentalix.entrance.search.activity;

import android.view.inputmethod.InputMethodManager;

/**
 * Posted shortly after the window attaches to bring up the soft keyboard.
 */
final class ShowKeyboardTask implements Runnable {
    private SearchActivity activity;

    ShowKeyboardTask(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public final void run() {
        ((InputMethodManager) activity.getSystemService("input_method")).toggleSoftInput(
                InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
