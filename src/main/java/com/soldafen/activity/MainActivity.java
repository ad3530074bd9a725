/*
 * Builds the launcher screen as a two-page swipe pager. Position 0 gets the bundled-wallpaper
 * fragment and position 1 the online one, and each page's tab title comes from string resources.
 */
package com.soldafen.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.soldafen.R;
import com.soldafen.view.fragment.OffLineImageFragment;
import com.soldafen.view.fragment.OnlineImageFragment;

/**
 * The launcher: a pager of the bundled wallpapers' page and the site's page.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.vp_main);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new OffLineImageFragment() : new OnlineImageFragment();
            }

            @Override
            public int getCount() {
                // getItem and getPageTitle treat every position other than 0 as the online page,
                // so this count keeps positions to 0 and 1.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_offline : R.string.tab_online);
            }
        });
    }
}
