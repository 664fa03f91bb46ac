/*
 * Stores app settings in one private SharedPreferences file: a download counter, a privacy-policy
 * string and three JSON strings. The JSON is parsed with Gson into NavModel, SearchFilter or
 * AdsModel on every read. Setters store raw JSON text unchanged and commit synchronously, so a
 * read straight after a write sees the new value. Every instance opens the same file by name, so
 * separate instances share the same data.
 */
package com.ixbemex.status_video.sessionManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixbemex.status_video.model.AdsModel;
import com.ixbemex.status_video.model.NavModel;
import com.ixbemex.status_video.model.SearchFilter;

public class SessionManager {

    private String PREF_NAME = "my_app";
    private String NAV_MODEL = "NAV_MODEL";
    private String ADS_MODEL = "ADS_MODEL";
    private String SEARCH_FILTER_MODEL = "SEARCH_FILTER_MODEL";
    private String how_many_download = "how_many_download";
    private String PRIVACY_POLICY = "PRIVACY_POLICY";

    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        this.context = context;
        // One editor is made per instance and reused by every setter, and each put is followed by
        // its own commit.
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public int getHow_many_download() {
        // Returns 0 until the counter has been written for the first time.
        return sharedPreferences.getInt(how_many_download, 0);
    }

    public void setHow_many_download(int how_many_download_) {
        editor.putInt(how_many_download, how_many_download_);
        // commit writes to disk synchronously on the calling thread before it returns.
        editor.commit();
    }

    public String getPRIVACY_POLICY() {
        return sharedPreferences.getString(PRIVACY_POLICY, "");
    }

    public void setPRIVACY_POLICY(String data) {
        editor.putString(PRIVACY_POLICY, data);
        editor.commit();
    }

    public NavModel getNAV_MODEL() {
        try {
            Gson gson = new Gson();
            // This getter has no null check. An empty stored value makes fromJson return null, and
            // that null is passed on. Only a parse exception produces a fresh NavModel.
            return gson.fromJson(sharedPreferences.getString(NAV_MODEL, ""), NavModel.class);
        } catch (Exception e) {
            return new NavModel();
        }
    }

    public void setNAV_MODEL(String data) {
        editor.putString(NAV_MODEL, data);
        editor.commit();
    }

    public SearchFilter getSEARCH_FILTER_MODEL() {
        try {
            Gson gson = new Gson();
            SearchFilter searchFilter = gson.fromJson(sharedPreferences.getString(SEARCH_FILTER_MODEL, ""), SearchFilter.class);

            // Gson returns null for the empty default, so if nothing has been saved the caller
            // gets a SearchFilter whose strings are all empty.
            if (searchFilter != null)
                return searchFilter;
            else
                return new SearchFilter();
        } catch (Exception e) {
            // Malformed stored JSON also falls back to a default instance instead of throwing.
            return new SearchFilter();
        }
    }

    public void setSEARCH_FILTER_MODEL(String data) {
        editor.putString(SEARCH_FILTER_MODEL, data);
        editor.commit();
    }

    public void setAdsModel(String data) {
        editor.putString(ADS_MODEL, data);
        editor.commit();
    }

    public AdsModel getAds_MODEL() {
        try {
            Gson gson = new Gson();
            // As with the search filter, nothing stored or malformed JSON gives an AdsModel with
            // empty ad ids and the flag false.
            AdsModel adsModel = gson.fromJson(sharedPreferences.getString(ADS_MODEL, ""), AdsModel.class);

            if (adsModel != null)
                return adsModel;
            else
                return new AdsModel();
        } catch (Exception e) {
            return new AdsModel();
        }
    }
}
