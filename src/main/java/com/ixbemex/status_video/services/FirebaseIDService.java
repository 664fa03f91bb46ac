/*
 * Reacts to instance-ID token refreshes by logging and fetching the current token, then discards
 * the token it gets back.
 */
package com.ixbemex.status_video.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        Log.v("FirebaseIDService", "NOW");
        FirebaseInstanceId.getInstance().getToken();
    }
}
