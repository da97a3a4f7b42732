/*
 * Covers the player with its thumbnail while the video is idle or preparing, and hides entirely
 * once the video moves past those states. The start mark shows only while idle.
 */
package com.drabetro.client.player;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drabetro.client.tiktok.TikTokView;

import xyz.doikki.videoplayer.player.VideoView;

/** The player's cover while a video is idle or preparing, with a start mark. */
public class SvideoPrepareView extends TikTokView {

    public SvideoPrepareView(Context context) {
        super(context, null);
        // setOnClickListener makes a view clickable again, so setClickable(false) has to come
        // after it. Together they drop the inherited tap-to-toggle, and taps are no longer
        // consumed here.
        setOnClickListener(null);
        setClickable(false);
    }

    /** A tap on the start mark starts the video. */
    public void setClickStart() {
        // controlWrapper is read when the tap comes, so attach must have run by then.
        playMark.setOnClickListener(v -> controlWrapper.start());
    }

    public void setThumbScaleType(ImageView.ScaleType scaleType) {
        thumb.setScaleType(scaleType);
    }

    public void setThumb(String url) {
        Glide.with(this).load(url).into(thumb);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // This replaces the parent's rule entirely: the thumb's own visibility is no longer
        // switched, the whole view is.
        setVisibility(playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING ? VISIBLE : GONE);
        playMark.setVisibility(playState == VideoView.STATE_IDLE ? VISIBLE : GONE);
    }
}
