/*
 * Stand-in for the Apollo event bus's Event (com.lsxiao.apollo.core.entity); not the library's
 * code. A tag with its payload, which may be null.
 */
package com.lsxiao.apollo.core.entity;

import java.io.Serializable;

public class Event implements Serializable {
    private final String tag;
    private final Object data;

    public Event(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
