package com.soldafen.untils;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the bundled wallpapers.
 */
public class UtilityMethod {
    /**
     * The callers hand in their context; getImageFromAssets takes the one to read with.
     */
    public UtilityMethod(Context context) {
    }

    /**
     * The files of an assets folder as paths relative to the assets ("folder/name"), in the order
     * that AssetManager.list gives. An unreadable folder gives an empty list.
     */
    public ArrayList<String> getImageFromAssets(Context context, String folder) {
        ArrayList<String> images = new ArrayList<>();
        try {
            for (String name : context.getAssets().list(folder)) {
                images.add(folder + "/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return images;
    }
}
