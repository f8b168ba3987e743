// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.player.PlayerFactory): which engine the next video plays
// through (a global setting).
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends IPlayerManager> playManager;

    public static void setPlayManager(Class<? extends IPlayerManager> manager) {
        playManager = manager;
    }

    /** A new engine of the chosen kind; the platform player if none was chosen or it cannot be made. */
    public static IPlayerManager getPlayManager() {
        if (playManager != null) {
            try {
                return playManager.newInstance();
            } catch (Exception ignored) {
                // falls back below
            }
        }
        return new SystemPlayerManager();
    }
}
