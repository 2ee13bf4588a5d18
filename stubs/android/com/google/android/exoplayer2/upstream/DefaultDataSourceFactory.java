// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.upstream): the data source factory; keeps the user agent it was given.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
