/*
 * Runnable that toggles the soft keyboard with SHOW_IMPLICIT; SearchActivity posts it 300 ms after
 * attaching to the window so the keyboard comes up for the search input.
 */
package com.fentalix.entrance.search.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {
    private SearchActivity activity;

    ShowKeyboardTask(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public final void run() {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
