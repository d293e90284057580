/*
 * Resolves to its own string value, unchanged.
 */
package com.fentalix.controler.tools.setting.item;

/**
 * 纯文本选项设置。
 */
public final class PlainSetting extends SettingItem {

    /**
     * 由getValue()直接返回值。
     */
    public String resolve() {
        return getValue();
    }
}
