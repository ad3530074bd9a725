/*
 * Shows the bundled images of the "imageios11" asset folder in a swipeable pager and sets the
 * shown one as the device wallpaper. onCreate builds the image list and adapter first, then reads
 * the starting position from the intent and wires the pager and buttons. A tap on the set button
 * decodes the current page's asset into a bitmap on the main thread and hands it to
 * SetWallpaperAsyncTask. That task calls WallpaperManager on a background thread, then either
 * closes the activity or shows a failure toast.
 */
package com.soldafen.activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.soldafen.R;
import com.soldafen.adapter.ImageSettingAdapter;
import com.soldafen.untils.UtilityMethod;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    private int pos;
    private ImageButton imbSettingScreen;
    private ImageButton imbSettingBack;
    private UtilityMethod utilityMethod;
    private ArrayList<String> stringArrayList;
    private ImageSettingAdapter imageSettingAdapter;
    private ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Must run before initView, which reads stringArrayList.size() and attaches
        // imageSettingAdapter; in the other order both would still be null.
        initData();
        // The position defaults to 0 when the extra is missing.
        pos = this.getIntent().getIntExtra("position", 0);
        Log.d("hihi", "onCreate: " + pos);
        initView();

    }

    private void initData() {
        utilityMethod = new UtilityMethod(this);
        stringArrayList = utilityMethod.getImageFromAssets(this, "imageios11");
        imageSettingAdapter = new ImageSettingAdapter(this, stringArrayList);

    }

    private void initView() {
        viewPager = findViewById(R.id.vp_setting);
        // A limit equal to the list length keeps every page alive once it is created, so swiping
        // back never rebuilds a page.
        viewPager.setOffscreenPageLimit(stringArrayList.size());
        viewPager.setAdapter(imageSettingAdapter);
        // Called after setAdapter because ViewPager ignores a current item while it has no
        // adapter.
        viewPager.setCurrentItem(pos);
        imbSettingScreen = findViewById(R.id.imb_setting_screen);
        imbSettingBack = findViewById(R.id.imb_back_setting);
        imbSettingScreen.setOnClickListener(this);
        imbSettingBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_setting_screen:
                try {
                    // The page shown, which a swipe may have moved from the one opened at.
                    pos = viewPager.getCurrentItem();
                    // The folder is listed a second time here. imageList[pos] matches the page
                    // only while this listing has the same order as the list from
                    // getImageFromAssets.
                    String[] imageList = this.getAssets().list("imageios11");

                    // An IOException from listing or opening the asset is only printed, so the
                    // user sees no message and the activity stays open.
                    InputStream is = getAssets().open("imageios11/" + imageList[pos]);
                    Log.d("tranggg", "initView: " + imageList[pos]);
                    // Only setBitmap runs off the main thread; the full-size decode here still
                    // runs on it.
                    new SetWallpaperAsyncTask(this).execute(BitmapFactory.decodeStream(is));
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imb_back_setting:
                // Back behaves like the system back button.
                onBackPressed();
                break;
        }
    }

    /**
     * Inner task whose result is null on success or a failure message string, which onPostExecute
     * uses to choose between closing the activity and showing a toast.
     */
    public class SetWallpaperAsyncTask extends AsyncTask<Bitmap, String, String> {
        private Context context;

        public SetWallpaperAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            try {
                // The bitmap is the single argument passed to execute.
                WallpaperManager.getInstance(context).setBitmap(bitmaps[0]);
            } catch (IOException e) {
                e.printStackTrace();
                // The message is read from resources here so the UI step only needs to display it.
                return context.getString(R.string.set_wallpaper_failed);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Closes the activity once the wallpaper is set. A failure is shown and the pager stays.
            if (s == null) {
                finish();
            } else {
                Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            }
        }
    }
}
