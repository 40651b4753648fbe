/*
 * Stand-in for GSYVideoPlayer's PlayerFactory (not served by Maven Central). Not the library's
 * code: it keeps the player manager class that the video views use.
 */
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {
    private static Class<?> playManager;

    private PlayerFactory() {
    }

    public static void setPlayManager(Class<?> playManager) {
        PlayerFactory.playManager = playManager;
    }
}
