/*
 * Opens DetailPicPreviewActivity with a photoList of URLs or file paths and a start index, then
 * checks the counter, paging past the last photo, saving the current image and drag-to-close. open
 * initializes the ImageLoader singleton with a default configuration only when it is not yet
 * initialized, since the activity needs it and tests share the instance. Each test builds its own
 * activity from a fresh intent.
 */
package com.drabetro.cloud.interact;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.widget.TouchImageView;
import com.drabetro.iybtvcn.R;
import com.drabetro.testing.CmsServerRule;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailPicPreviewActivityTest {

    private DetailPicPreviewActivity open(int index, String... photos) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        return Robolectric.buildActivity(DetailPicPreviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailPicPreviewActivity.class)
                .putStringArrayListExtra("photoList", new ArrayList<>(Arrays.asList(photos))).putExtra("index", index)).setup().get();
    }

    @Test
    public void pagingUpdatesCounterAndFooterIsLast() {
        // The counter shows index plus one over the list size, so index 1 of three photos gives
        // 2/3. Paging to item 3, one past the last photo, keeps 3/3, and one pager child is not a
        // TouchImageView, so the pager has an extra footer page after the photos.
        DetailPicPreviewActivity activity = open(1, "http://i/a", "http://i/b", "/c");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the entry slide, none here
        // After the looper runs, the window background must be fully opaque, alpha 255.
        assertEquals(255, activity.getWindow().getDecorView().getBackground().getAlpha());
        TextView count = activity.findViewById(R.id.picpreview_count);
        ViewPager pager = activity.findViewById(R.id.gallerypreview_viewpager);
        assertEquals("2/3", count.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", count.getText().toString());
        boolean footer = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            footer |= !(pager.getChildAt(i) instanceof TouchImageView);
        }
        assertTrue(footer);
    }

    @Test
    public void saveWritesCurrentImage() throws Exception {
        // The second photo is a local file, and index 1 makes it current. Save copies its bytes
        // into the public Pictures directory under the same name, and the toast text includes the
        // saved path.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        DetailPicPreviewActivity activity = open(1, "http://i/a", picture.getPath());
        activity.findViewById(R.id.photo_save_bottom).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "p1.jpg");
        CmsServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getPath()));
    }

    @Test
    public void dragHidesButtonsAndPastThresholdCloses() {
        DetailPicPreviewActivity activity = open(0, "http://i/a");
        View slide = activity.findViewById(R.id.slidecloselayout);
        // A press at y 100 followed by moves to y 400, a 300-pixel drag, hides the save button and
        // the counter. Releasing there finishes the activity.
        touch(slide, MotionEvent.ACTION_DOWN, 100);
        touch(slide, MotionEvent.ACTION_MOVE, 400);
        touch(slide, MotionEvent.ACTION_MOVE, 400);
        assertEquals(View.GONE, activity.findViewById(R.id.photo_save_bottom).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.picpreview_count).getVisibility());
        touch(slide, MotionEvent.ACTION_UP, 400);
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds one single-pointer event at x 50 with time 0 and sends it through dispatchTouchEvent,
     * so the view's own touch handling decides what happens.
     */
    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
    }
}
