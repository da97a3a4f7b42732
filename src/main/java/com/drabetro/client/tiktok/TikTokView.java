/*
 * Draws one page's cover and play mark over the video and follows the player's state changes. The
 * player passes a ControlWrapper in attach, and taps then use it to pause or play. The cover shows
 * at idle and hides only at playing, so it stays up through preparing until the first play. The
 * mark shows only while paused.
 */
package com.drabetro.client.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The control layer of one short video page: its cover until the video plays, a play mark while
 * it is paused; a tap pauses or plays.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    /**
     * Public so the page can load its cover into it. It starts visible and cropped to fill the
     * view.
     */
    public final ImageView thumb;
    protected final View playMark;
    protected ControlWrapper controlWrapper;

    public TikTokView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        TextView mark = new TextView(context);
        mark.setText("\u25B6");
        mark.setTextSize(48);
        mark.setTextColor(0xCCFFFFFF);
        mark.setVisibility(GONE);
        // The mark starts hidden, and only onPlayStateChanged shows it.
        addView(playMark = mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            // Taps that come before attach do nothing.
            if (controlWrapper != null) {
                controlWrapper.togglePlay();
            }
        });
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
        // Any other state leaves the thumb as it was, so once playing has hidden it, it stays
        // hidden while paused.
        if (playState == VideoView.STATE_IDLE) {
            thumb.setVisibility(VISIBLE);
        } else if (playState == VideoView.STATE_PLAYING) {
            thumb.setVisibility(GONE);
        }
        playMark.setVisibility(playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }

    /**
     * The remaining callbacks do nothing in this layer.
     */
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
