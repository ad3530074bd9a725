/*
 * Stand-in for the device's wallpaper service under Robolectric: a shadow of WallpaperManager
 * (registered in robolectric.properties) that keeps the last bitmap given to setBitmap. It
 * replaces Robolectric's own shadow, which on SDK 35 fails to load.
 */
package com.soldafen.stubs;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(WallpaperManager.class)
public class WallpaperManagerStandIn {
    private static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = fullImage;
        return 1;
    }

    /** The bitmap last set as the wallpaper, or null. */
    public static Bitmap getWallpaper() {
        return wallpaper;
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
    }
}
