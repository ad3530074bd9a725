package com.soldafen.activity;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.soldafen.R;
import com.vaadin.external.jsoup.Jsoup;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows the wallpaper of one of the site's posts, whose page comes under "linkurl", and a button
 * applies it as the device wallpaper.
 */
public class SettingOnlineActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imvSettingOnline;
    private String urlImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_online);
        imvSettingOnline = findViewById(R.id.imv_setting_online);
        findViewById(R.id.imb_setting_screen).setOnClickListener(this);
        findViewById(R.id.imb_back_setting).setOnClickListener(this);
        new ImageUrlAsyncTask().execute(getIntent().getStringExtra("linkurl"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_setting_screen:
                // Nothing to apply until the post's page has given the image's address.
                if (urlImage != null) {
                    new SetWallpaperAsyncTask().execute(urlImage);
                }
                break;
            case R.id.imb_back_setting:
                onBackPressed();
                break;
        }
    }

    /**
     * Reads the post's page and returns the full-size image's address, or null when it can't.
     */
    class ImageUrlAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                return Jsoup.connect(params[0]).get().select("div.wallpaper img").attr("src");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            if (url != null && !url.isEmpty()) {
                urlImage = url;
                Glide.with(SettingOnlineActivity.this).load(url).into(imvSettingOnline);
            }
        }
    }

    class SetWallpaperAsyncTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try (InputStream is = new URL(params[0]).openStream()) {
                WallpaperManager.getInstance(SettingOnlineActivity.this)
                        .setBitmap(BitmapFactory.decodeStream(is));
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean set) {
            super.onPostExecute(set);
            // As in SettingActivity, the activity closes once the wallpaper is set, or shows a failure.
            if (set) {
                finish();
            } else {
                Toast.makeText(SettingOnlineActivity.this, R.string.set_wallpaper_failed, Toast.LENGTH_LONG).show();
            }
        }
    }
}
