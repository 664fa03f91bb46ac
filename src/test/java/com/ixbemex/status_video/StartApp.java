/*
 * Starts the app at the activity its manifest marks as the launcher, prints the visible text of
 * each screen it reaches, and saves the main screen as a PNG. The first screen's skip control is
 * clicked, and the intent that click started is replayed by hand to build MainActivity. The test
 * then waits until that screen shows either its error text or at least one category row. Last, the
 * whole window is drawn into a bitmap.
 */
package com.ixbemex.status_video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.falcon.tech.whatsappstatus.R;
import com.ixbemex.status_video.ui.Activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Opens the app for a person (README): the launcher's slides, SKIP, then the main screen. Kept out
 * of the normal test run; needs the stand-in server (-Dstubs.server).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launcher is looked up rather than named, so the test follows the manifest. This is
        // null if no launcher is declared, and the next line would then fail.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass turns the component's class name into a Class that buildActivity accepts.
        // setup drives the activity through create, start, resume and visible.
        Activity slides = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(slides);
        slides.findViewById(R.id.linear_layout_skip).performClick();
        // Robolectric records started activities instead of running them, so the intent from the
        // skip click is taken from the shadow. It is null if the click started nothing.
        Intent next = shadowOf(slides).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen fills in later, so the wait ends on either outcome: a shown error
        // message or a first child in the categories list.
        StandInServer.waitUntil(() -> {
            TextView error = main.findViewById(R.id.error_text);
            return error.isShown() || ((ViewGroup) main.findViewById(R.id.recycler_view_categroies_fragment)).getChildCount() > 0;
        });
        show(main);
        View root = main.getWindow().getDecorView();
        // The decor view's laid-out size is used. A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
    }

    /**
     * Walks the tree depth first in child order, so texts come out in layout order. A TextView is
     * kept only if it and all its ancestors are shown and its text is not empty; buttons count
     * too, as they extend TextView.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
