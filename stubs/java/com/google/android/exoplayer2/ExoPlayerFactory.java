/*
 * Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.ExoPlayerFactory, which the served
 * ExoPlayer 2.14.2 no longer has: builds the player with 2.14.2's SimpleExoPlayer.Builder. The form
 * without a Context takes the application's.
 */
package com.google.android.exoplayer2;

import android.app.ActivityThread;
import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    }

    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory,
                                                    TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer.Builder(ActivityThread.currentApplication(), renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
    }
}
