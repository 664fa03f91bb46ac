/*
 * Requests WRITE_EXTERNAL_STORAGE as soon as it is created, with request code 1. When the answer
 * arrives it shows a toast if permission was refused, and it always finishes, whatever the answer.
 */
package com.ixbemex.status_video.ui.Activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Asks for storage and closes on the answer, so the action that sent the user here can be tried
 * again.
 */
public class PermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty result arrays, so it is treated as a denial. The
        // request code is not checked, because this screen makes only one request.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Storage permission is needed to save videos.", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
