/*
 * Stand-in for the Apollo event bus's ApolloBinder (com.lsxiao.apollo.core.contract); not the
 * library's code. What Apollo.bind returns: unbind stops every delivery to the bound object.
 */
package com.lsxiao.apollo.core.contract;

public interface ApolloBinder {
    void unbind();
}
