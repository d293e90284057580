/*
 * Icon and label pair for one share entry; the constructor ignores its adapter argument.
 */
package com.fentalix.controler.tools.spread.adapter;

import android.graphics.drawable.Drawable;

final class AdapterItem {

    Drawable icon;
    String label;

    AdapterItem(ShareAdapter adapter) {
    }

}
