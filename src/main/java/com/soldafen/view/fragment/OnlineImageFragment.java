/*
 * Scrapes wallpaper posts from a website's numbered listing pages with Jsoup and shows them in a
 * two-column grid that fetches more as the user reaches the end. AlbumListAsyncTask downloads and
 * parses one page on a background thread, and onPostExecute passes the entries to showAlbum.
 * showAlbum creates the ImageLoadAdapter on the first result and appends to it after that. The
 * adapter's load-more callback shows the loading row and calls getAlbumList with the shared page
 * counter, which only moves on when a page yields posts. Tapping a post opens
 * SettingOnlineActivity with the post's link as the "linkurl" extra.
 */
package com.soldafen.view.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldafen.R;
import com.soldafen.activity.SettingOnlineActivity;
import com.soldafen.adapter.ImageLoadAdapter;
import com.soldafen.entity.ImageLoad;
import com.vaadin.external.jsoup.Jsoup;
import com.vaadin.external.jsoup.nodes.Document;
import com.vaadin.external.jsoup.nodes.Element;
import com.vaadin.external.jsoup.select.Elements;

import java.io.IOException;
import java.util.ArrayList;

public class OnlineImageFragment extends Fragment {
    private View view;
    /**
     * Next page to request, starting at 1 and read by the load-more callback.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private ImageLoadAdapter imageLoadAdapter;
    /**
     * Built once at construction time, so it always names page 1; later requests build their URL
     * in getAlbumList.
     */
    private String path = "http://iphone6papers.com/page/" + page + "/";
    private TextView tvNotifaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image_online, container, false);
        initView();
        return view;
    }

    private void initView() {
        tvNotifaction = view.findViewById(R.id.tv_notifacation_fragment);
        recyclerView = view.findViewById(R.id.rl_show_picture_online);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(gridLayoutManager);
        tvNotifaction.setVisibility(View.GONE);
        // First fetch; the adapter does not exist until this result arrives.
        new AlbumListAsyncTask().execute(path);
    }

    class AlbumListAsyncTask extends AsyncTask<String, Void, ArrayList<ImageLoad>> {
        @Override
        protected ArrayList<ImageLoad> doInBackground(String... params) {

            ArrayList<ImageLoad> arrImageLoads = new ArrayList<>();
            Elements elements = null;

            try {
                Document document = Jsoup.connect(params[0]).get();
                // Narrows step by step to each post item: li.postli inside ul.postul inside
                // div.postimages.
                elements = document.select("div.postimages").select("ul.postul").select("li.postli");
                Log.d("hihi", "doInBackground: " + elements.size());
                for (Element element : elements) {
                    // The thumbnail's link target becomes the entry's link, and its img src on the
                    // next line becomes the picture URL.
                    String name = element.select("li.postli").select("div.thumbs").select("a").attr("href");
                    Log.d("ttttttt", "doInBackground: " + name);
                    String urlImg = element.select("li.postli").select("div.thumbs").select("a").select("img").attr("src");
                    arrImageLoads.add(new ImageLoad(urlImg, name));
                    Log.d("tranggggg", "onPostExecute: " + urlImg);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only a fetch that succeeded but found zero posts ends paging; after a failed fetch
            // elements stays null, so scrolling to the end tries the same page again.
            if (imageLoadAdapter != null && elements != null && elements.size() == 0) {
                imageLoadAdapter.setDataAvaliable(false);
            }


            return arrImageLoads;

        }

        @Override
        protected void onPostExecute(ArrayList<ImageLoad> imageLoads) {
            super.onPostExecute(imageLoads);
            Log.d("ggggg", "showAlbum: " + imageLoads.size());

            // The next request asks for the following page. A failed or empty fetch leaves the
            // counter, so the next load-more asks for the same page again.
            if (imageLoads.size() > 0) {
                page++;
            }
            showAlbum(imageLoads);
        }
    }

    private void showAlbum(ArrayList<ImageLoad> arrImageLoads) {
        // The first result becomes the adapter's own backing list, which later appends extend.
        if (imageLoadAdapter == null) {
            imageLoadAdapter = new ImageLoadAdapter(arrImageLoads, getActivity());
            recyclerView.setAdapter(imageLoadAdapter);
            imageLoadAdapter.setOnloadMoreListener(new ImageLoadAdapter.OnloadMoreListener() {
                @Override
                public void onLoadMore() {
                    // onLoadMore is called from inside onBindViewHolder, and RecyclerView does not
                    // allow adapter changes during a layout pass, so the insert is deferred to a
                    // later message on the main thread.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageLoadAdapter.showLoading(true);
                            getAlbumList(page);
                        }
                    });
                }
            });
            imageLoadAdapter.setOnClickItemListner(new ImageLoadAdapter.OnClickItemListner() {
                @Override
                public void onItemClick(String link) {
                    Intent intent = new Intent(getActivity(), SettingOnlineActivity.class);
                    intent.putExtra("linkurl", link);
                    startActivity(intent);
                }
            });

        } else {
            // Removes the trailing loading row and clears isLoading before appending, so new posts
            // follow the last real post and load-more can fire again.
            imageLoadAdapter.showLoading(false);
            imageLoadAdapter.addAlbum(arrImageLoads);
        }
        Log.d("hhihi", "showAlbum: " + arrImageLoads.size());

    }

    public void getAlbumList(int page) {
        // The parameter and local shadow the fields page and path; only the URL built here is
        // requested.
        String path = "http://iphone6papers.com/page/" + page + "/";
        new AlbumListAsyncTask().execute(path);

    }
}
