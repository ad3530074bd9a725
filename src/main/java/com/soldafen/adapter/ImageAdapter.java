/*
 * Binds a list of image paths inside the app's assets to a RecyclerView, with one item_picture row
 * per entry, and loads each picture with Glide through the android_asset file URI. A tap on a
 * picture reports the row's adapter position to the one listener set through
 * setOnItemImageClickListner. That listener must be set before the first tap, because the holder
 * calls it directly.
 */
package com.soldafen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soldafen.R;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> imageArrayList;
    private Context mContext;
    private OnItemImageClickListner onItemImageClickListner;

    public void setOnItemImageClickListner(OnItemImageClickListner onItemImageClickListner) {
        this.onItemImageClickListner = onItemImageClickListner;
    }

    public ImageAdapter(ArrayList<String> imageArrayList, Context mContext) {
        this.imageArrayList = imageArrayList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        return new ImageHolder(layoutInflater.inflate(R.layout.item_picture, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        // Entries are paths relative to the assets root, so prefixing the asset URI lets Glide
        // read them as files.
        Glide.with(mContext)
                .load("file:///android_asset/" + imageArrayList.get(position))
                .into(imageHolder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no rows instead of failing.
        return imageArrayList != null ? imageArrayList.size() : 0;
    }


    public class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imv_picture);
            // The click listener is attached once, when the holder is created, rather than on
            // every bind.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a recycled holder reports the row it
                    // currently shows. It is RecyclerView.NO_POSITION (-1) while the row is being
                    // removed.
                    onItemImageClickListner.onClickImage(getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemImageClickListner {
        void onClickImage(int position);
    }
}
