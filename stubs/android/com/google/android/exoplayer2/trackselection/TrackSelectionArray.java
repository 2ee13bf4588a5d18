// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.trackselection): the selection type of Player.EventListener.onTracksChanged.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
