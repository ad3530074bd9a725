/*
 * Feeds a ViewPager one centre-cropped ImageView per asset path. Glide loads each image, the view
 * is added to the container, and the same view is returned as the page key.
 */
package com.soldafen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pager adapter over image paths relative to the app's assets: one full-screen image a page.
 */
public class ImageSettingAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<String> imageArrayList;

    public ImageSettingAdapter(Context mContext, ArrayList<String> imageArrayList) {
        this.mContext = mContext;
        this.imageArrayList = imageArrayList;
    }

    @Override
    public int getCount() {
        // The list is held as given, not copied, so a change to the caller's list needs
        // notifyDataSetChanged before the pager sees it.
        return imageArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext)
                .load("file:///android_asset/" + imageArrayList.get(position))
                .into(imageView);
        container.addView(imageView);
        // The view is its own key, which is why isViewFromObject compares by identity and
        // destroyItem casts the key back to a View.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
