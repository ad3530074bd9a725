/*
 * Launches MainActivity under Robolectric and checks both tab titles, that the offline grid holds
 * four items, and that the online grid exists.
 */
package com.soldafen;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.soldafen.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheOfflineAndOnlinePages() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_main);
        // The expected strings are the default values of tab_offline and tab_online.
        assertEquals("Offline", pager.getAdapter().getPageTitle(0));
        assertEquals("Online", pager.getAdapter().getPageTitle(1));
        // Page 1's grid can be found as well, because the pager builds the page next to the shown
        // one by default.
        RecyclerView offline = activity.findViewById(R.id.rl_show_picture);
        assertEquals(4, offline.getAdapter().getItemCount());
        assertNotNull(activity.findViewById(R.id.rl_show_picture_online));
    }
}
