/*
 * Exercises the online page against SiteStandIn, a local server that the JVM's http proxy setting
 * routes the app's site addresses to. The listing must load page after page as the grid scrolls to
 * its end. A tapped post must start SettingOnlineActivity with its page link, and that activity
 * must show and apply the post's image. A proxy with nothing listening must leave the grid empty.
 * The server is started before each test and stopped after it.
 */
package com.soldafen;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.soldafen.activity.MainActivity;
import com.soldafen.activity.SettingOnlineActivity;
import com.soldafen.stubs.SiteStandIn;
import com.soldafen.stubs.WallpaperManagerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineWallpapersTest {
    /** Seven posts, three a page: pages of 3, 3 and 1, then an empty page 4. */
    private final SiteStandIn site = new SiteStandIn(new File("stubs/site-images"), 3);
    private MainActivity main;
    private RecyclerView grid;

    /** Waits for page 1's result, which creates the grid's adapter. */
    private void openOnlinePage() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = main.findViewById(R.id.rl_show_picture_online);
        // The adapter stays null until page 1's result arrives, so its presence marks the first
        // load as done, even when that load fails.
        Looping.until(() -> grid.getAdapter() != null);
    }

    private boolean loadingRowLast() {
        int count = grid.getAdapter().getItemCount();
        // View type 1 is the loading row; type 0 is a post.
        return count > 0 && grid.getAdapter().getItemViewType(count - 1) == 1;
    }

    private String tap(int position) {
        // Rows off screen have no view holder, so the grid is scrolled to the position and laid
        // out before the click.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity().getStringExtra("linkurl");
    }

    @Before
    public void startSite() throws Exception {
        site.start();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void scrollingToTheEndLoadsThePagesInOrderUntilAnEmptyOne() throws Exception {
        openOnlinePage();
        for (int i = 0; i < 3; i++) {
            assertEquals(0, grid.getAdapter().getItemViewType(i));
        }
        // A scroll to the end shows the loading row while pages remain; after the empty page, none.
        boolean loading;
        // Each pass scrolls to the last row, notes whether the loading row showed, and waits for
        // it to go. The loop ends on the first pass with no loading row. With three posts a page
        // the count goes 3, 6, 7, then page 4 adds none, and the next scroll shows no loading row.
        do {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            loading = loadingRowLast();
            Looping.until(() -> !loadingRowLast());
        } while (loading);
        assertEquals(7, grid.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            // Posts follow SiteStandIn's name-sorted files, so row i links to site_(i+1).
            assertEquals("http://iphone6papers.com/site_" + (i + 1) + "/", tap(i));
        }
    }

    @Test
    public void aTappedPostOpensWithItsImageAndSetAppliesIt() throws Exception {
        openOnlinePage();
        // Row 1 is the second post, site_2.
        String link = tap(1);
        assertEquals("http://iphone6papers.com/site_2/", link);

        // The intent is rebuilt by hand under the same "linkurl" key the activity reads.
        Intent intent = new Intent(main, SettingOnlineActivity.class).putExtra("linkurl", link);
        SettingOnlineActivity setting = Robolectric.buildActivity(SettingOnlineActivity.class, intent).setup().get();
        ImageView image = setting.findViewById(R.id.imv_setting_online);
        // The image shows only after the post's page is parsed and Glide loads it; Set before that
        // does nothing.
        Looping.until(() -> image.getDrawable() != null);
        setting.findViewById(R.id.imb_setting_screen).performClick();
        Looping.until(setting::isFinishing);
        // The applied bitmap must equal the file served for that post.
        assertTrue(BitmapFactory.decodeFile("stubs/site-images/site_2.png").sameAs(WallpaperManagerStandIn.getWallpaper()));
    }

    @Test
    public void anUnreachableSiteLeavesTheGridEmpty() throws Exception {
        // Port 0 binds a free port, and closing the socket leaves nothing listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Overwrites the port that start() set, so every request through the proxy fails to
            // connect.
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        openOnlinePage();
        // A failed first load still builds an adapter, with no rows.
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
