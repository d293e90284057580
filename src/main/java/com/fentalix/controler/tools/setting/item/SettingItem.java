package com.fentalix.controler.tools.setting.item;

/**
 * 单项设置。
 * @see ValueSetting
 * @see PlainSetting
 */
public abstract class SettingItem {

    private String head = "";
    private String tail = "";
    /**
     * 值的前缀。
     */
    private String prefix = "";
    /**
     * 值的后缀。
     */
    private String suffix = "";
    private String value = "";
    private String label;
    private boolean enabled = true;

    /**
     * 该单项设置的标签值。
     * @return 标签值。
     */
    public final String getLabel() {
        return label;
    }

    /**
     * 该单项设置的标签值。
     * @param v 标签值。
     */
    public final void setLabel(String v) {
        label = v;
    }

    /**
     * 该单项设置是否生效。
     * @return 是否生效。
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * 该单项设置是否生效。
     * @param v 是否生效。
     */
    public final void setEnabled(boolean v) {
        enabled = v;
    }

    /**
     * 值的前缀。
     * @return 值的前缀。
     */
    public final String getPrefix() {
        return prefix;
    }

    /**
     * 值的前缀。
     * @param p 值的前缀。
     */
    public final void setPrefix(String p) {
        prefix = p;
    }

    /**
     * 值的后缀。
     * @return 值的后缀。
     */
    public final String getSuffix() {
        return suffix;
    }

    /**
     * 值的后缀。
     * @param s 值的后缀。
     */
    public final void setSuffix(String s) {
        suffix = s;
    }

    /**
     * 选项值的原始记录。
     * @return 原始记录。
     */

    public final String getValue() {
        return value;
    }

    /**
     * 选项值的原始记录。
     * @param v 原始记录。
     */
    public final void setValue(String v) {
        // A null argument is ignored and the previous value kept, so value is never null and
        // compose() can compare it with "".
        if(v != null){
            value = v;
        }
    }

    /**
     * 选项包含内容的前缀。
     * @param h 内容的前缀。
     */
    public final void setHead(String h) {
        // Null is ignored, so head is never null and never prints as "null" in compose().
        if(h != null){
            head = h;
        }
    }

    /**
     * 选项包含内容的后缀。
     * @param t 内容的后缀。
     */
    public final void setTail(String t) {
        // Null is ignored for the same reason as in setHead.
        if(t != null){
            tail = t;
        }
    }

    /**
     * 根据设置的各项参数，返回组合后的字符串。
     * @return 组合后的字符串。
     */
    public final String compose() {
        // An empty value means no raw record was set, so the subclass's resolve() supplies the
        // text; otherwise the stored value wins. Either way head and tail wrap the result, e.g.
        // head "[", value "x", tail "]" gives "[x]".
        if("".equals(value))
        	return head + resolve() + tail;
        else
        	return head + value + tail;
    }

    /**
     * 解析。由具体子类进行解析。
     * @return 实际的选项值。
     */
    public abstract String resolve();
}
