/*
 * Shows files already downloaded, as found by FilesData, in a two-column grid, and shows an
 * empty-state view when there are none. The scan runs in onViewCreated and again in every
 * onResume, so files saved while the screen was away appear on return. On first display both calls
 * run, and the list is scanned twice.
 */
package com.ixbemex.status_video.ui.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.falcon.tech.whatsappstatus.R;
import com.ixbemex.status_video.Adapters.DownloadStatusRecyclerAdapter;
import com.alneza.whatsappstatusdownload.data.FilesData;

import java.util.List;

public class DownloadSavedFragment extends Fragment {
    private DownloadStatusRecyclerAdapter adapter;
    TextView empty_state_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        empty_state_view = view.findViewById(R.id.empty_state_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view_home_favorite);
        adapter = new DownloadStatusRecyclerAdapter(getContext(), true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        prepareData();

    }

    private void prepareData() {
        FilesData downloadMediaData = new FilesData();
        // The scan must run before getDownloadMedia, which returns what that scan found.
        downloadMediaData.scrapDownloadFiles();
        List downloadedMedia = downloadMediaData.getDownloadMedia();
        // With no files, the adapter is emptied too and the empty view is shown.
        adapter.setList(downloadedMedia);
        if (downloadedMedia.size() > 0) {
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
