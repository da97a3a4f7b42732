/*
 * NewsSliderAdapter loads item thumbs into a fixed set of pager ImageViews, wrapping around the
 * item list. The static helpers here set up the image loader and read back which URI a view asked
 * for, and ImgAdapterTest uses them too.
 */
package com.drabetro.cloud.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsSliderAdapterTest {

    /** The URI that the image loader was asked to load into view (its key is uri_WxH). */
    static String uriAskedFor(ImageView view) {
        String key = ImageLoader.getInstance().getLoadingUriForView(view);
        return key.substring(0, key.lastIndexOf('_'));
    }

    static Activity activityWithImageLoader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ImageLoader is a process-wide instance, so init runs only the first time.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        }
        return activity;
    }

    private List<ImageView> showInPager(Activity activity, int pages, String... thumbs) {
        List<NewItem> items = new ArrayList<>();
        for (String thumb : thumbs) {
            NewItem item = new NewItem();
            item.setThumb(thumb);
            items.add(item);
        }
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            views.add(new ImageView(activity));
        }
        ViewPager pager = new ViewPager(activity);
        // The offscreen limit equals the page count so every view is bound at once. Idling the
        // main looper then lets each bind make its load request.
        pager.setOffscreenPageLimit(pages);
        activity.setContentView(pager);
        pager.setAdapter(new NewsSliderAdapter(views, items));
        shadowOf(Looper.getMainLooper()).idle();
        return views;
    }

    @Test
    public void pagesWrapAroundTheItems() {
        List<ImageView> pages = showInPager(activityWithImageLoader(), 5, "file:///A.jpg", "file:///B.jpg", "file:///C.jpg");
        // Five pages over three items: page i shows item (i - 1) mod 3, so page 0 shows C and page
        // 4 shows A.
        String[] expected = {"file:///C.jpg", "file:///A.jpg", "file:///B.jpg", "file:///C.jpg", "file:///A.jpg"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("page " + i, expected[i], uriAskedFor(pages.get(i)));
        }
    }

    @Test
    public void singleItemShowsThatItem() {
        // With a single item every page shows it.
        List<ImageView> pages = showInPager(activityWithImageLoader(), 3, "file:///A.jpg");
        for (ImageView page : pages) {
            assertEquals("file:///A.jpg", uriAskedFor(page));
        }
    }
}
