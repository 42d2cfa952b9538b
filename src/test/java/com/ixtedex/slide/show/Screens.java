package com.ixtedex.slide.show;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.slide.show.activity.GalleryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Does the host's part for the tests and the start example: photos, permission, time. */
public class Screens {
    /** Starts the app with the photos of dir, answers the storage request as given and waits for the grid. */
    public static GalleryActivity startGallery(String dir, boolean grant) {
        FakeMediaProvider.install(dir);
        return start(GalleryActivity.class, null, grant);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent, boolean grant) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        answerPermission(activity, grant);
        if (grant) {
            final RecyclerView grid = activity.findViewById(R.id.gridGallery);
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= FakeMediaProvider.FILES.size());
        }
        return activity;
    }

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Answers the activity's last permission request as a user would. */
    public static void answerPermission(Activity activity, boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).clearNextStartedActivities();
        idle(0);
    }

    /** Moves the clock on by ms and runs what is due on the main looper. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets background work (grid loads, Glide) finish, for at most 5 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(0);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
