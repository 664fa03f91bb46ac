/*
 * Shows the files in the saved folder in a two-column grid, with an empty-state message when there
 * are none. It scans when the view is created and again on each resume, so files saved while away
 * appear on return. Each scan uses a new FilesData.
 */
package com.alneza.whatsappstatusdownload.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.falcon.tech.whatsappstatus.R;
import com.alneza.whatsappstatusdownload.adapters.SaverRecyclerAdapter;
import com.alneza.whatsappstatusdownload.data.FilesData;

import java.io.File;
import java.util.List;

public class SavedMediaFragment extends Fragment {
    private RecyclerView recyclerView;
    private SaverRecyclerAdapter adapter;
    TextView empty_state_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        empty_state_view = view.findViewById(R.id.empty_state_view);
        recyclerView = view.findViewById(R.id.recycle_view_home_favorite);
        // The true flag is forwarded to every viewer the adapter opens, unlike the recent-media
        // grid, which passes false.
        adapter = new SaverRecyclerAdapter(getContext(), true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        prepareData();
    }

    private void prepareData() {
        FilesData data = new FilesData();
        // FilesData fixes this folder rather than taking it as a parameter, and creates the folder
        // if it does not exist yet.
        data.scrapSavedFiles();
        List<File> list = data.getSavedMedia();
        // An empty folder empties the adapter too and shows the empty-state view.
        adapter.setList(list);
        if (list.size() > 0) {
            empty_state_view.setVisibility(View.GONE);
        }else{
            empty_state_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onViewCreated has already scanned, the first display scans twice.
        prepareData();
    }
}
