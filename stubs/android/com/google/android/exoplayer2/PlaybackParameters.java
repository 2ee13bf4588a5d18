// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2): the parameter type of Player.EventListener.onPlaybackParametersChanged.
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
