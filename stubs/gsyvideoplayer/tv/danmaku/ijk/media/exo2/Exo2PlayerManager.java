/*
 * Stand-in for GSYVideoPlayer's Exo2PlayerManager (the ExoPlayer-backed player; not served by Maven
 * Central). Not the library's code: a plain marker class, as no media engine runs here.
 */
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
