/*
 * CustomViewPagerAdapter maps each pager position to the view at that position modulo the list
 * size, and an empty list gives a count of 0.
 */
package com.drabetro.cloud.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomViewPagerAdapterTest {

    @Test
    public void showsTheViewAtPositionModuloCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> views = Arrays.asList(new ImageView(activity), new ImageView(activity), new ImageView(activity));
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        CustomViewPagerAdapter adapter = new CustomViewPagerAdapter(views);
        pager.setAdapter(adapter);
        // Jumps to item 1000 without animation. 1000 % 3 is 1, so views.get(1) is the page
        // returned for position 1000 and is attached to the pager.
        pager.setCurrentItem(1000, false);

        assertSame(views.get(1000 % 3), adapter.instantiateItem(pager, 1000));
        assertSame(pager, views.get(1).getParent());
    }

    @Test
    public void emptyListHasNoPages() {
        assertEquals(0, new CustomViewPagerAdapter(new ArrayList<View>()).getCount());
    }
}
