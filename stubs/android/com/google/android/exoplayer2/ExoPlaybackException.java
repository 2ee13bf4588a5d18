// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2): the error type of Player.EventListener.onPlayerError.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
