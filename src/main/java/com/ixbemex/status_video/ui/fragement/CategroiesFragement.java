/*
 * Shows the Firestore "categories" collection, newest date first, through AllCategoryVideoAdapter.
 * It is either a two-column grid with a bottom banner ad or a horizontal strip without one, chosen
 * by isGrid. onCreateView inflates the layout and creates the banner, then initView picks the
 * layout, initAction wires the retry controls, and loadStatusCategory attaches a snapshot
 * listener. That listener keeps filling the adapter until the view is destroyed. The same load
 * also runs on becoming visible, on retry and on refresh. Empty or failed results show the error
 * panel with a message in place of the list.
 */
package com.ixbemex.status_video.ui.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.falcon.tech.whatsappstatus.R;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixbemex.status_video.Adapters.AllCategoryVideoAdapter;
import com.ixbemex.status_video.model.CatModel;
import com.ixbemex.status_video.sessionManager.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.util.AdsHelper;

public class CategroiesFragement extends Fragment {

    /**
     * Set true by the first load and never cleared here. setUserVisibleHint therefore triggers at
     * most one load after the view exists, while onCreateView loads on every rebuild regardless.
     */
    private boolean loaded = false;
    /**
     * Null until onCreateView runs. setUserVisibleHint checks it so that it never loads before the
     * views it fills exist.
     */
    private View view;
    private RecyclerView recycler_view_categroies_fragment;
    private Button button_try_again;
    private TextView error_text;
    private SwipeRefreshLayout swipe_refreshl_categroies_fragment;
    private FirebaseFirestore db;
    /**
     * Holds the active listener so that a reload or onDestroyView can remove it. Without it, old
     * listeners would keep writing into stale views.
     */
    private ListenerRegistration categoriesRegistration;
    private LinearLayout linear_layout_page_error, bottom_banner;
    private List<Object> categoryList = new ArrayList<>();
    private SessionManager sessionManager;
    private RelativeLayout relative_layout_load_more;
    private AllCategoryVideoAdapter allCategoryVideoAdapter;
    private Integer page = 0;
    private String language = "0";


    /**
     * Read only once in initView, so setGrid must be called before the view is created. A later
     * change shows only after the view is rebuilt.
     */
    private boolean isGrid = true;

    public void setGrid(boolean grid) {
        isGrid = grid;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads when the fragment becomes visible with its view made and nothing loaded yet.
        if (isVisibleToUser && !loaded && view != null) {
            loadStatusCategory();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_categories, container, false);
        bottom_banner = view.findViewById(R.id.cat_bottom_banner);
        // The banner is always created here. initView then hides it in list mode, so only the grid
        // layout shows it.
        AdsHelper adsHelper = new AdsHelper();
        adsHelper.createBanner(requireContext(), bottom_banner, new SessionManager(requireContext()).getAds_MODEL().getAdmobBanner(), null);
        initView();
        initAction();
        loadStatusCategory();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the options menu. The empty onCreateOptionsMenu adds no
        // items.
        setHasOptionsMenu(true);
        db = FirebaseFirestore.getInstance();
        sessionManager = new SessionManager(requireContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void initAction() {
        swipe_refreshl_categroies_fragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStatusCategory();
            }
        });
        button_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStatusCategory();
            }
        });
    }

    private void initView() {
        relative_layout_load_more = view.findViewById(R.id.relative_layout_load_more);
        error_text = view.findViewById(R.id.error_text);
        button_try_again = view.findViewById(R.id.button_try_again);
        swipe_refreshl_categroies_fragment = view.findViewById(R.id.swipe_refreshl_categroies_fragment);
        linear_layout_page_error = view.findViewById(R.id.page_error);
        recycler_view_categroies_fragment = view.findViewById(R.id.recycler_view_categroies_fragment);
        recycler_view_categroies_fragment.setNestedScrollingEnabled(false);
        // GridLayoutManager extends LinearLayoutManager, so one variable can hold either layout
        // manager.
        LinearLayoutManager manager;
        int layout;
        if (isGrid) {
            manager = new GridLayoutManager(getActivity(), 2);
            layout = R.layout.item_category;
            bottom_banner.setVisibility(View.VISIBLE);
        } else {
            manager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
            layout = R.layout.item_category_status;
            bottom_banner.setVisibility(View.GONE);
        }
        // Turns off the pull gesture. Loads start from view creation, visibility or the retry
        // button, and the spinner is still driven by setRefreshing.
        swipe_refreshl_categroies_fragment.setEnabled(false);
        allCategoryVideoAdapter = new AllCategoryVideoAdapter(getActivity(), layout);
        recycler_view_categroies_fragment.setHasFixedSize(true);
        recycler_view_categroies_fragment.setNestedScrollingEnabled(false);
        recycler_view_categroies_fragment.setAdapter(allCategoryVideoAdapter);
        recycler_view_categroies_fragment.setLayoutManager(manager);
    }

    public void loadStatusCategory() {
        loaded = true;
        swipe_refreshl_categroies_fragment.setRefreshing(true);
        // A snapshot listener, not a one-off read: onEvent runs again on every later change to the
        // collection, newest date first. Each call replaces the previous listener.
        if (categoriesRegistration != null) categoriesRegistration.remove();
        categoriesRegistration = db.collection("categories").orderBy("date", Query.Direction.DESCENDING).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot queryDocumentSnapshots, FirebaseFirestoreException e) {
                if (e == null) {
                    // Each document is mapped to a CatModel and the adapter's list is replaced
                    // whole. On an empty result or an error the previous list stays in the
                    // adapter, with the error panel shown over it.
                    if (queryDocumentSnapshots.getDocuments().size() > 0) {
                        List<CatModel> cat_list = new ArrayList<>();
                        for (DocumentSnapshot doc : queryDocumentSnapshots.getDocuments())
                            cat_list.add(doc.toObject(CatModel.class));
                        allCategoryVideoAdapter.setCategoryList(cat_list);
                        linear_layout_page_error.setVisibility(View.GONE);
                    } else {
                        linear_layout_page_error.setVisibility(View.VISIBLE);
                        error_text.setText("No Categories Found!");
                    }
                } else {
                    linear_layout_page_error.setVisibility(View.VISIBLE);
                    error_text.setText("Something went wrong.\nPlease try again.");
                }
                // Reached on success, empty and error alike, so the spinner started in
                // loadStatusCategory always stops after each event.
                swipe_refreshl_categroies_fragment.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener touches this view, so it goes with it; onCreateView loads again.
        if (categoriesRegistration != null) categoriesRegistration.remove();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves every menu item for the activity or other fragments to handle.
        return false;
    }
}
