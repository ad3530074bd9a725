/*
 * Drives the bundled-wallpaper path from the grid to the applied wallpaper. The grid lists each
 * file of the imageios11 assets folder, and a tap starts SettingActivity with the tapped position.
 * That activity's pager opens on the same position, and Set applies the page in view. Native
 * graphics mode gives real bitmap decoding, so the applied wallpaper can be compared pixel for
 * pixel with the asset that WallpaperManagerStandIn records.
 */
package com.soldafen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.soldafen.activity.MainActivity;
import com.soldafen.activity.SettingActivity;
import com.soldafen.stubs.WallpaperManagerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineWallpapersTest {

    /**
     * Lists the folder straight from the assets, so the expectations follow whatever files are
     * bundled.
     */
    private static String[] bundled() throws Exception {
        return RuntimeEnvironment.getApplication().getAssets().list("imageios11");
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and pager are
     * ready when it returns.
     */
    private static SettingActivity openSetting(Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), SettingActivity.class);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void gridShowsEveryBundledImageAndATapOpensItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rl_show_picture);
        assertEquals(4, bundled().length);
        assertEquals(bundled().length, grid.getAdapter().getItemCount());
        // Waits until all four rows are laid out and the last image has arrived from Glide.
        // Without the wait, findViewHolderForAdapterPosition can return null.
        Looping.until(() -> grid.getChildCount() == 4
                && ((ImageView) grid.getChildAt(3)).getDrawable() != null);

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Robolectric records startActivity instead of launching, so the intent is read back here
        // and opened by hand in openSetting.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("position", -1));
        ViewPager pager = openSetting(started).findViewById(R.id.vp_setting);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void setAppliesThePageShownAfterASwipe() throws Exception {
        SettingActivity setting = openSetting(new Intent().putExtra("position", 0));
        ViewPager pager = setting.findViewById(R.id.vp_setting);
        // Swiping to page 2 after opening at 0 checks that Set uses the page now shown, not the
        // starting position.
        pager.setCurrentItem(2);
        setting.findViewById(R.id.imb_setting_screen).performClick();
        // Set works off the main thread, so the main looper is pumped until the activity is
        // finishing.
        Looping.until(setting::isFinishing);

        Bitmap expected = BitmapFactory.decodeStream(setting.getAssets().open("imageios11/" + bundled()[2]));
        Bitmap wallpaper = WallpaperManagerStandIn.getWallpaper();
        assertNotNull(wallpaper);
        // sameAs compares size, configuration and pixels, so this holds only if the exact third
        // bundled image was applied.
        assertTrue(expected.sameAs(wallpaper));
    }

    @Test
    public void withoutPositionItOpensAtTheFirstImageAndBackCloses() throws Exception {
        // An intent with no "position" extra must leave the pager at page 0.
        SettingActivity setting = openSetting(new Intent());
        assertEquals(0, ((ViewPager) setting.findViewById(R.id.vp_setting)).getCurrentItem());
        setting.findViewById(R.id.imb_back_setting).performClick();
        assertTrue(setting.isFinishing());
    }
}
