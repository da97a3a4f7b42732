/*
 * ImgAdapter pads its items with a wrap page at each end: 3 items give 5 pages showing C, A, B, C,
 * A. It reports clicks by the real item's index. The image loader helpers come from
 * NewsSliderAdapterTest.
 */
package com.drabetro.cloud.adapters;

import static com.drabetro.cloud.adapters.NewsSliderAdapterTest.activityWithImageLoader;
import static com.drabetro.cloud.adapters.NewsSliderAdapterTest.uriAskedFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.drabetro.cloud.entities.IntegarlViewPagerItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImgAdapterTest {

    @Test
    public void wrapPagesShowAndReportTheirItems() {
        Activity activity = activityWithImageLoader();
        List<IntegarlViewPagerItem> items = new ArrayList<>();
        for (String thumb : new String[] {"file:///A.jpg", "file:///B.jpg", "file:///C.jpg"}) {
            IntegarlViewPagerItem item = new IntegarlViewPagerItem();
            item.setThumb_url(thumb);
            items.add(item);
        }
        ImgAdapter adapter = new ImgAdapter(activity);
        adapter.setItems(items);
        List<Integer> clicked = new ArrayList<>();
        // Each click's reported index is appended to clicked.
        adapter.setListener(clicked::add);
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(adapter);

        String[] expected = {"file:///C.jpg", "file:///A.jpg", "file:///B.jpg", "file:///C.jpg", "file:///A.jpg"};
        assertEquals(expected.length, adapter.getCount());
        List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < expected.length; i++) {
            // Pages are created directly through instantiateItem so every position, including both
            // wrap pages, is checked for the thumb URI it requested.
            pages.add((ImageView) adapter.instantiateItem(pager, i));
            assertEquals("page " + i, expected[i], uriAskedFor(pages.get(i)));
        }
        // Page 0 is the copy of C and page 4 the copy of A, so the clicks report 2 and 0, the
        // indexes of the items they copy.
        pages.get(0).performClick();
        pages.get(4).performClick();
        assertEquals(List.of(2, 0), clicked);
    }
}
