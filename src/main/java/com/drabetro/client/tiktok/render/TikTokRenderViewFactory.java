/*
 * Hands the player a texture render view that picks its scale type from each video's size once
 * that size is known.
 */
package com.drabetro.client.tiktok.render;

import android.content.Context;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/** Render views that fill the page with portrait videos and fit landscape ones to its width. */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context) {
            @Override
            public void setVideoSize(int videoWidth, int videoHeight) {
                // The size is stored first, so the scale type applied next works with it.
                super.setVideoSize(videoWidth, videoHeight);
                // Only videos taller than they are wide are cropped: 720x1280 crops to fill the
                // page, while 1280x720 and a square 1080x1080 both use the default fit.
                setScaleType(videoWidth < videoHeight ? VideoView.SCREEN_SCALE_CENTER_CROP : VideoView.SCREEN_SCALE_DEFAULT);
            }
        };
    }
}
