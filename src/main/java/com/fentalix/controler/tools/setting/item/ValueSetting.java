package com.fentalix.controler.tools.setting.item;

/**
 * 值类选项设置的抽象基类。
 * <p>
 * 这类设置应该支持一些具有可选择特性的设置。<br>
 * 针对不同的设置形式，例如字串输入、整数输入、列表选择等，应由各子类来实现。<br>
 * 子类应该追加setter()/getter()，支持扩展。
 * 
 */
public abstract class ValueSetting extends SettingItem {
    /**
     * Starts as null; each subclass casts it to its own type in resolve().
     */
    private Object rawValue = null;

    /**
     * 由外部进行赋值。
     * @param v 值。
     */
    public final void setRawValue(Object v) {
        // No type check here; a value of the wrong type fails only when the subclass casts it.
        rawValue = v;
    }

    /**
     * 取值。
     * @return 选中项原始值对象。由子类类型决定该对象的含义。
     */
    public final Object getRawValue() {
        return rawValue;
    }
}
