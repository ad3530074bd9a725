/*
 * Lists the pictures of the "imageios11" asset folder in a two-column vertical grid and opens
 * SettingActivity at the one tapped. onCreateView inflates the layout and calls initView, which
 * sets up the RecyclerView and its layout manager and then calls initData. initData loads the file
 * list through UtilityMethod, attaches an ImageAdapter and registers this fragment as that
 * adapter's click listener. The adapter position is passed unchanged as the "position" extra.
 */
package com.soldafen.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldafen.R;
import com.soldafen.activity.SettingActivity;
import com.soldafen.adapter.ImageAdapter;
import com.soldafen.untils.UtilityMethod;

import java.util.ArrayList;

public class OffLineImageFragment extends Fragment implements ImageAdapter.OnItemImageClickListner {
    private RecyclerView recyclerView;
    private View view;
    private UtilityMethod mUtilityMethod;
    private ArrayList<String> listImagesInAssets;
    private ImageAdapter imageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_offline_image, container, false);
        initView();
        return view;
    }


    private void initView() {

        // Built from the host activity, so initView must run after the fragment is attached.
        mUtilityMethod = new UtilityMethod(getActivity());
        recyclerView = view.findViewById(R.id.rl_show_picture);
        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Runs last because it sets the adapter on recyclerView, which must already be found.
        initData();
    }

    @Override
    public void onClickImage(int position) {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        // The position indexes the same "imageios11" list in SettingActivity, so both sides must
        // use that folder.
        intent.putExtra("position", position);
        Log.d("trangg", "onClickImage: " + position);
        startActivity(intent);

    }


    private void initData() {
        listImagesInAssets = mUtilityMethod.getImageFromAssets(getActivity(), "imageios11");
        imageAdapter = new ImageAdapter(listImagesInAssets, getContext());
        recyclerView.setAdapter(imageAdapter);
        // Registered right after the adapter is attached, so the listener exists before the user
        // can tap a row.
        imageAdapter.setOnItemImageClickListner(this);

    }
}
