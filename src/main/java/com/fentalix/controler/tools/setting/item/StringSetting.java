/*
 * Resolves to the raw value cast to String; any other type throws.
 */
package com.fentalix.controler.tools.setting.item;

/**
 * 字串选择项设置。
 */
public final class StringSetting extends ValueSetting{

    public String resolve() {
            return (String)getRawValue();
    }
}
