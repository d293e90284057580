package com.fentalix.controler.tools.c;

import java.io.Serializable;

/**
 * Tab名称对象,用于客户端和服务器
 */
public final class GroupKey implements Serializable {

    /**
     * Any two GroupKey instances are equal, so a list lookup matches the first one.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        // GroupKey carries no name, so any two are the same group.
        if (o instanceof GroupKey) {
            return true;
        }

        return false;
    }
}
