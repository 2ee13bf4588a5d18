// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.source): the track type of Player.EventListener.onTracksChanged.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
