/*
 * Robolectric tests of the gallery screen. Most tests start GalleryActivity through
 * Screens.startGallery, which installs the fake photos, answers the storage request and waits for
 * the grid. They then tap grid cells and buttons and check the overlay, the footer strip of picked
 * photos, toasts, dialogs and the editor Intent. The clock only moves when a test calls
 * Screens.idle, so posted work such as the stub ad loads and dialogs runs only then.
 */
package com.ixtedex.slide.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.slide.show.activity.EditorActivity;
import com.ixtedex.slide.show.activity.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    @Test
    public void loadingOverlayGoesWhenTheStartAdLoads() {
        // This test builds the activity without Screens.start, so the storage request stays
        // unanswered and the grid is not awaited; only the overlay is checked.
        FakeMediaProvider.install(null);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        View overlay = gallery.findViewById(R.id.clRoot);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay is expected to be visible right after setup and gone once 2 s of main-looper
        // time have run.
        Screens.idle(2000);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void deniedStorageShowsTheMessageAndCloses() {
        // With grant false, Screens answers PERMISSION_DENIED and does not wait for the grid.
        GalleryActivity gallery = Screens.startGallery(null, false);
        assertEquals(gallery.getString(R.string.no_storage_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void eachCloseButtonRemovesItsOwnThumbnail() {
        GalleryActivity gallery = Screens.startGallery(null, true);
        RecyclerView grid = gallery.findViewById(R.id.gridGallery);
        LinearLayout footer = gallery.findViewById(R.id.footer);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        assertEquals(2, footer.getChildCount());
        View second = footer.getChildAt(1);
        // Closing the first entry must leave the second as the very same view, so entries are
        // removed one by one, not rebuilt.
        footer.getChildAt(0).findViewById(R.id.close_btn).performClick();
        assertEquals(1, footer.getChildCount());
        assertSame(second, footer.getChildAt(0));
    }

    @Test
    public void tappingPastTheLimitShowsTooManyImages() {
        GalleryActivity gallery = Screens.startGallery(null, true);
        RecyclerView grid = gallery.findViewById(R.id.gridGallery);
        // maxNumOfImages is static and outlives this test, so the finally puts it back to 20 even
        // if a click throws; with 2 allowed, the third tap is the one past the limit.
        UIApplication.maxNumOfImages = 2;
        try {
            for (int i = 0; i < 3; i++) grid.getChildAt(i).performClick();
        } finally {
            UIApplication.maxNumOfImages = 20;
        }
        assertEquals(2, ((LinearLayout) gallery.findViewById(R.id.footer)).getChildCount());
        assertEquals(gallery.getString(R.string.too_many_images), Screens.dialogMessage());
    }

    @Test
    public void createVideoWithNothingStagedShowsNoImages() {
        GalleryActivity gallery = Screens.startGallery(null, true);
        Screens.idle(1000);
        gallery.findViewById(R.id.createVideo).performClick();
        // Runs the click's posted work so the dialog exists before its message is read.
        Screens.idle(0);
        assertEquals(gallery.getString(R.string.no_images), Screens.dialogMessage());
        // answerPermission cleared the started activities, so an Intent here could only come from
        // the tap.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void createVideoOpensTheEditorWithTheStagedPhotosAndClearsTheStrip() {
        GalleryActivity gallery = Screens.startGallery(null, true);
        RecyclerView grid = gallery.findViewById(R.id.gridGallery);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        ((LinearLayout) gallery.findViewById(R.id.footer)).getChildAt(1).findViewById(R.id.close_btn).performClick();
        Screens.idle(1000);
        gallery.findViewById(R.id.createVideo).performClick();
        Screens.idle(0);
        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(FakeMediaProvider.uri(0), FakeMediaProvider.uri(2)), editor.getStringArrayListExtra("result"));
        assertEquals(0, ((LinearLayout) gallery.findViewById(R.id.footer)).getChildCount());
    }
}
