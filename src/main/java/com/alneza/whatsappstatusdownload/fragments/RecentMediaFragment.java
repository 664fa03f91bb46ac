/*
 * Shows the media files of one folder, given as a path through setType, in a two-column grid, with
 * an empty-state message when the folder has none. The scan runs once when the view is created and
 * again on every resume. Each time it uses a fresh FilesData, whose list replaces the adapter's.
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

public class RecentMediaFragment extends Fragment {

    SaverRecyclerAdapter adapter;
    TextView empty_state_view;
    /**
     * Folder path under external storage, passed to scrapWhatsAppFiles. It must be set before the
     * view is created, because onViewCreated scans with it at once.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        empty_state_view = view.findViewById(R.id.empty_state_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view_home_favorite);
        // The false flag is forwarded to every viewer this grid opens.
        adapter = new SaverRecyclerAdapter(getContext(), false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        prepareData();
    }

    private void prepareData() {
        FilesData filesData = new FilesData();
        filesData.scrapWhatsAppFiles(getType());
        List<File> recentMedia = filesData.getRecentMedia();
        // The adapter takes every scan, an empty one too, so files deleted while away go.
        adapter.setList(recentMedia);
        // The empty-state view shows only when the scan found no files.
        if (recentMedia.size() > 0) {
            empty_state_view.setVisibility(View.GONE);
        } else {
            empty_state_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        prepareData();
    }
}
