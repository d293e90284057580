/*
 * Serializable holder for the group list; setItems stores the given list reference without copying
 * it.
 */
package com.fentalix.controler.tools.c;

import java.io.Serializable;
import java.util.List;

/**
 * 用户数据实体类
 */
public final class UserValue implements Serializable {

    // 分组列表
    private List              items;

    public final List getItems() {
        return items;
    }

    public final void setItems(List items) {
        this.items = items;
    }

}
