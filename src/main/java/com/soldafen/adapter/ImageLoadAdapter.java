/*
 * Feeds scraped online posts into a grid that keeps scrolling. A non-null ImageLoad entry is a
 * picture row and a null entry is a loading row, chosen by getItemViewType. Binding the last
 * position fires the load-more listener, which is blocked by isLoading until showLoading(false)
 * and stopped by setDataAvaliable(false). The caller appends the placeholder with
 * showLoading(true), then on arrival calls showLoading(false) and addAlbum. This keeps the null
 * entry at the end only while a page is loading. Taps on a picture pass that entry's link to the
 * click listener.
 */
package com.soldafen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soldafen.R;
import com.soldafen.entity.ImageLoad;

import java.util.ArrayList;

public class ImageLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ImageLoad> arrImageLoads;
    private Context mContext;
    private OnloadMoreListener onloadMoreListener;
    private OnClickItemListner onClickItemListner;

    /**
     * View type codes returned by getItemViewType and read in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * True from the moment load-more fires until showLoading(false), so binding the last row again
     * cannot start a second request.
     */
    private boolean isLoading = false;

    /**
     * Cleared by the fragment when a fetched page has no posts; while false, load-more never fires
     * again.
     */
    private boolean isDataAvaliable = true;

    public ImageLoadAdapter(ArrayList<ImageLoad> arrImageLoads, Context mContext) {
        this.arrImageLoads = arrImageLoads;
        this.mContext = mContext;
    }

    public void setOnClickItemListner(OnClickItemListner onClickItemListner) {
        this.onClickItemListner = onClickItemListner;
    }

    public void setOnloadMoreListener(OnloadMoreListener onloadMoreListener) {
        this.onloadMoreListener = onloadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Any type other than VIEW_TYPE_ITEM gets the loading layout.
        return viewType == VIEW_TYPE_ITEM ? new ItemHolder(layoutInflater.inflate(R.layout.item_picture, parent, false)) :
                new LoadHolder(layoutInflater.inflate(R.layout.item_load, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fires when the last row is bound. With 10 entries, binding position 9 triggers it. The
        // loading row bound later at position 10 does not trigger it again, because isLoading is
        // already true.
        if (position >= getItemCount() - 1 && !isLoading && isDataAvaliable && onloadMoreListener != null) {
            isLoading = true;
            onloadMoreListener.onLoadMore();
        }
        // Loading rows need no binding.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            // getUrlImage is a remote address, so Glide downloads the picture.
            Glide.with(mContext).load(arrImageLoads.get(position).getUrlImage()).into(itemHolder.imgPicture);
            itemHolder.imgPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's current position, which stays right when rows move after binding.
                    int current = itemHolder.getAdapterPosition();
                    // The listener receives the entry's link, not its position.
                    onClickItemListner.onItemClick(arrImageLoads.get(current).getLink());
                    Log.d("phuongggg", "onClick: " + arrImageLoads.get(current).getLink());
                }
            });

        }


    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView imgPicture;

        public ItemHolder(View itemView) {
            super(itemView);
            imgPicture = itemView.findViewById(R.id.imv_picture);

        }
    }

    public class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row; the position must be inside the list.
        return arrImageLoads.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return arrImageLoads != null ? arrImageLoads.size() : 0;
    }

    public interface OnloadMoreListener {
        void onLoadMore();
    }

    public interface OnClickItemListner {
        void onItemClick(String link);
    }

    public void setDataAvaliable(boolean b) {
        isDataAvaliable = b;
    }

    /**
     * True appends the loading row after the last post. False removes whatever entry is currently
     * last, which is that row. Both also set isLoading, so false re-enables load-more.
     */
    public void showLoading(boolean showLoading) {
        isLoading = showLoading;
        // Index of the current last entry, -1 when the list is empty; with false the list must not
        // be empty, since remove(-1) throws.
        int index = arrImageLoads.size() - 1;
        if (showLoading) {
            // index + 1 equals size, so this appends.
            arrImageLoads.add(index + 1, null);
            notifyItemInserted(index + 1);
        } else {
            arrImageLoads.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * New items follow the last entry. With 10 entries and 5 new ones, they take indexes 10 to 14.
     */
    public void addAlbum(ArrayList<ImageLoad> imageLoads) {
        int indexStart = arrImageLoads.size();
        arrImageLoads.addAll(indexStart, imageLoads);
        // An empty page notifies a zero-length range and changes nothing.
        notifyItemRangeInserted(indexStart, imageLoads.size());
    }
}
