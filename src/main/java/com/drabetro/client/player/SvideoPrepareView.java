package com.drabetro.client.player;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.drabetro.client.tiktok.TikTokView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/** The player's cover while a video is idle or preparing, with a start mark. */
public class SvideoPrepareView extends FrameLayout implements IControlComponent {

    private final ImageView thumb;
    private final View startMark;
    private ControlWrapper controlWrapper;

    public SvideoPrepareView(@NonNull Context context) {
        super(context);
        thumb = new ImageView(context);
        addView(thumb, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        startMark = TikTokView.addPlayMark(this);
    }

    /** A tap on the start mark starts the video. */
    public void setClickStart() {
        startMark.setOnClickListener(v -> controlWrapper.start());
    }

    public void setThumbScaleType(ImageView.ScaleType scaleType) {
        thumb.setScaleType(scaleType);
    }

    public void setThumb(String url) {
        Glide.with(this).load(url).into(thumb);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING ? VISIBLE : GONE);
        startMark.setVisibility(playState == VideoView.STATE_IDLE ? VISIBLE : GONE);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
