/*
 * Resolves an Integer raw value as an index into the options: raw 1 with options "low","high"
 * gives "high". With no options, the index itself is shown, e.g. "1".
 */
package com.fentalix.controler.tools.setting.item;

import java.util.ArrayList;

/**
 * 列表选择项设置。
 */
public final class ListSetting extends ValueSetting {
    private ArrayList options = new ArrayList();

    /**
     * 增加列表选项。
     * @param op 选项。
     */
    public void addOption(String op) {
        options.add(op);
    }

    /**
     * 获取全部选项。
     * @return 选项列表，元素类型为字串。
     */
    public ArrayList getOptions() {
        return options;
    }

    public String resolve() {
        return (options.size() > 0) ? (String) options.get((Integer) getRawValue()) : ((Integer) getRawValue()).toString();
    }
}
