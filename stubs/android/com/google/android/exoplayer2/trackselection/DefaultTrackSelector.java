// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.trackselection): the track selector handed to the player; the stand-in player renders nothing, so it selects nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
