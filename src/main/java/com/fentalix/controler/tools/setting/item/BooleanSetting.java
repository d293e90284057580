/*
 * Resolves a Boolean raw value to trueText or falseText, both "" by default. A null or non-Boolean
 * raw value throws.
 */
package com.fentalix.controler.tools.setting.item;

/**
 * 布尔选择项设置。
 */
public final class BooleanSetting extends ValueSetting {
    private String trueText = "";
    private String falseText = "";

    public String resolve() {
        return (Boolean) getRawValue() ? trueText : falseText;
    }

    /**
     * true值的含义表示。
     * @param t 含义表示。
     */
    public void setTrueText(String t) {
        trueText = t;
    }

    /**
     * false值的含义表示。
     * @param f 含义表示。
     */
    public void setFalseText(String f) {
        falseText = f;
    }

}
