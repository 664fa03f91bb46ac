/*
 * Shows one video's details from a StreamInfoItem: its thumbnail, title and, when known, its
 * duration. It wires actions to that item: play in MainVideoPlayer at "360p", queue in the popup
 * player, append to a playlist, share, or download. It also loads an AdMob banner and a Facebook
 * native ad using unit IDs from SessionManager. The item is set by getInstance before the view
 * exists and survives rebuilds through the saved state. All setup sits in one try block, so any
 * exception stops the wiring partway and shows a toast.
 */
package com.ixbemex.status_video.ui.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.falcon.tech.whatsappstatus.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixbemex.status_video.helper.HelperClass;
import com.ixbemex.status_video.sessionManager.SessionManager;

import java.util.Collections;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.local.dialog.PlaylistAppendDialog;
import org.schabi.newpipe.player.MainVideoPlayer;
import org.schabi.newpipe.player.playqueue.SinglePlayQueue;
import org.schabi.newpipe.util.AdsHelper;
import org.schabi.newpipe.util.FBAdsHelper;
import org.schabi.newpipe.util.ImageDisplayConstants;
import org.schabi.newpipe.util.Localization;
import org.schabi.newpipe.util.NavigationHelper;

public class VideoDetailsFragmentNew extends Fragment {

    /**
     * Set through getInstance or setInfoItem before the view is created, and kept in the saved
     * state so that a rebuilt fragment shows it again.
     */
    private StreamInfoItem infoItem;
    private ImageView detail_thumbnail_image_view;

    /**
     * Must be called before onViewCreated, which reads the item at once.
     */
    public void setInfoItem(StreamInfoItem infoItem) {
        this.infoItem = infoItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_detail_new, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "infoItem" key that onViewCreated reads, so a recreated fragment
        // gets the item back without setInfoItem.
        outState.putSerializable("infoItem", infoItem);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored item replaces whatever setInfoItem set, and a null infoItem throws at the
        // first getter and lands in the catch below.
        if (savedInstanceState != null)
            infoItem = (StreamInfoItem) savedInstanceState.getSerializable("infoItem");
        detail_thumbnail_image_view = view.findViewById(R.id.detail_thumbnail_image_view);
        ImageView detail_thumbnail_play_button = view.findViewById(R.id.detail_thumbnail_play_button);
        TextView detail_video_title_view = view.findViewById(R.id.detail_video_title_view);
        TextView share = view.findViewById(R.id.share);
        TextView detail_controls_playlist_append = view.findViewById(R.id.detail_controls_playlist_append);
        TextView detail_controls_popup = view.findViewById(R.id.detail_controls_popup);
        TextView download_video = view.findViewById(R.id.download_video);
        TextView detail_duration_view = view.findViewById(R.id.detail_duration_view);
        FrameLayout detail_thumbnail_root_layout = view.findViewById(R.id.detail_thumbnail_root_layout);
        try {
            ImageLoader.getInstance().displayImage(infoItem.getThumbnailUrl(), detail_thumbnail_image_view,
                    ImageDisplayConstants.DISPLAY_THUMBNAIL_OPTIONS);
            detail_video_title_view.setText(infoItem.getName());

            // A zero or negative duration hides the duration view instead of showing a time
            // string.
            if (infoItem.getDuration() > 0) {
                detail_duration_view.setText(Localization.getDurationString(infoItem.getDuration()));
            } else {
                detail_duration_view.setVisibility(View.GONE);
            }

            // The play button and the whole thumbnail area do the same thing: they start
            // MainVideoPlayer with a one-item queue at "360p".
            detail_thumbnail_play_button.setOnClickListener(v -> {
                SinglePlayQueue queue = new SinglePlayQueue(infoItem);
                startActivity(NavigationHelper.getPlayerIntent(requireActivity(), MainVideoPlayer.class, queue, "360p"));
            });
            detail_thumbnail_root_layout.setOnClickListener(v -> {
                SinglePlayQueue queue = new SinglePlayQueue(infoItem);
                startActivity(NavigationHelper.getPlayerIntent(requireActivity(), MainVideoPlayer.class, queue, "360p"));
            });
            detail_controls_popup.setOnClickListener(v -> NavigationHelper.enqueueOnPopupPlayer(requireActivity(), new SinglePlayQueue(infoItem)));
            detail_controls_playlist_append.setOnClickListener(v -> {
                // getFragmentManager is null once the fragment is detached. The dialog is shown
                // only when a manager exists.
                if (getFragmentManager() != null) {
                    PlaylistAppendDialog.fromStreamInfoItems(Collections.singletonList(infoItem))
                            .show(getFragmentManager(), "VideoDetailsFragmentNew");
                }
            });
            // Share and download both open the same dialog with the item's URL. They differ only
            // in the final flag, false for share and true for download.
            share.setOnClickListener(v -> HelperClass.openDownloadDialog((AppCompatActivity) requireActivity(), infoItem.getUrl(), false));
            download_video.setOnClickListener(v -> HelperClass.openDownloadDialog((AppCompatActivity) requireActivity(), infoItem.getUrl(), true));
            LinearLayout bottom_banner = view.findViewById(R.id.video_bottom_banner);
            AdsHelper adsHelper = new AdsHelper();
            adsHelper.createBanner(getActivity(), bottom_banner, new SessionManager(requireContext()).getAds_MODEL().getAdmobBanner(), null);

            NativeAdLayout fb_ad_container = view.findViewById(R.id.native_ad_container);
            FBAdsHelper fbAdsHelper = new FBAdsHelper();
            fbAdsHelper.loadNativeAd(requireContext(), fb_ad_container, new SessionManager(requireContext()).getAds_MODEL().getFbNative());
        } catch (Exception e) {
            Toast.makeText(requireContext(), "Error Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public static VideoDetailsFragmentNew getInstance(StreamInfoItem infoItem) {
        VideoDetailsFragmentNew videoDetailsFragment = new VideoDetailsFragmentNew();
        videoDetailsFragment.setInfoItem(infoItem);
        return videoDetailsFragment;
    }
}
