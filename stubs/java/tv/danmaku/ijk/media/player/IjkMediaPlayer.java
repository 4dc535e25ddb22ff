/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), the native engine under GSYVideoPlayer:
 * only its option category for player options, which the app passes to GSY's VideoOptionModel.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {

    public static final int OPT_CATEGORY_PLAYER = 4;
}
