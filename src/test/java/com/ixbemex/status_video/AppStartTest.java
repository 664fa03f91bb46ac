/*
 * Follows the first screens of the app. The launcher intent opens the slide screen, which advances
 * by a tap on the pager or by the next button. The slide screen leaves for the main screen on DONE
 * or on skip. The permission screen asks for storage as it starts and closes after a denial with a
 * toast.
 */
package com.ixbemex.status_video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.falcon.tech.whatsappstatus.R;
import com.ixbemex.status_video.ui.Activities.MainActivity;
import com.ixbemex.status_video.ui.Activities.PermissionActivity;
import com.ixbemex.status_video.ui.Activities.SlideActivity;
import com.ixbemex.status_video.ui.view.ClickableViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void slidesMoveOnByTapAndNextAndEveryExitOpensTheMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent resolved from the manifest must name SlideActivity, which makes it the
        // entry screen.
        assertEquals(SlideActivity.class.getName(), launch.getComponent().getClassName());
        SlideActivity slides = Robolectric.buildActivity(SlideActivity.class, launch).setup().get();
        ClickableViewPager pager = slides.findViewById(R.id.view_pager_slide);
        TextView label = slides.findViewById(R.id.text_view_next_done);

        // A down and an up at the same point 50 ms apart make a tap, not a swipe, and the pager
        // moves from page 0 to page 1.
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("NEXT", label.getText().toString());

        slides.findViewById(R.id.linear_layout_next).performClick();
        assertEquals("DONE", label.getText().toString());
        // At DONE nothing has started yet; only the next click leaves, so the label changes one
        // click before the screen navigates.
        assertNull(shadowOf(slides).getNextStartedActivity());
        slides.findViewById(R.id.linear_layout_next).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(slides).getNextStartedActivity().getComponent().getClassName());
        assertTrue(slides.isFinishing());

        // A fresh slide screen checks skip from page 0, with no slides passed.
        SlideActivity skipped = Robolectric.buildActivity(SlideActivity.class, launch).setup().get();
        skipped.findViewById(R.id.linear_layout_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void permissionScreenAsksForStorageAndClosesOnTheAnswer() {
        // setup runs the lifecycle through resume, by which time the permission request has been
        // made.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Request code 1 with a denied result drives the refusal branch; both the toast text and
        // finishing are asserted.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is needed to save videos.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
