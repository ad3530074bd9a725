package com.soldafen;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.soldafen.activity.MainActivity;
import com.soldafen.stubs.SiteStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private final SiteStandIn site = new SiteStandIn(new File("stubs/site-images"), 4);

    @Before
    public void startSite() throws Exception {
        site.start();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void startsWithTheOfflineAndOnlinePages() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_main);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Offline", pager.getAdapter().getPageTitle(0));
        assertEquals("Online", pager.getAdapter().getPageTitle(1));
        RecyclerView offline = activity.findViewById(R.id.rl_show_picture);
        RecyclerView online = activity.findViewById(R.id.rl_show_picture_online);
        Looping.until(() -> online.getAdapter() != null && online.getAdapter().getItemCount() >= 4);
        assertEquals(4, offline.getAdapter().getItemCount());
    }
}
