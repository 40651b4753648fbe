/*
 * Stand-in for Skeleton's SkeletonScreen (com.ethanhua.skeleton); not the library's code.
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
