// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2): the timeline type of Player.EventListener.onTimelineChanged.
package com.google.android.exoplayer2;

public class Timeline {
}
