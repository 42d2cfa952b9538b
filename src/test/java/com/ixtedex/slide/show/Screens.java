package com.ixtedex.slide.show;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.slide.show.activity.GalleryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Does the host's part for the tests and the start example: photos, permission, time. */
public class Screens {
    /** Starts the app with the photos of dir, answers the storage request as given and waits for the grid. */
    public static GalleryActivity startGallery(String dir, boolean grant) {
        FakeMediaProvider.install(dir);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        answerPermission(gallery, grant);
        if (grant) {
            final RecyclerView grid = gallery.findViewById(R.id.gridGallery);
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= FakeMediaProvider.FILES.size());
        }
        return gallery;
    }

    /** Answers the activity's last permission request as a user would. */
    public static void answerPermission(Activity activity, boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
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
