/*
 * Robolectric tests of the photo chooser, with the sample photos served by FakeMediaProvider. Each
 * test first clears Slideshow's elements, since the singleton outlives each test's activity. The
 * first test fills the slideshow one image short of maxNumOfImages and checks that a second pick
 * is refused with the too_many_images message. The second checks that done finishes the chooser
 * with the picked URI in the result.
 */
package com.ixtedex.slide.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.slide.show.activity.ChoosePhotoActivity;
import com.ixtedex.slide.show.models.ImagePreview;
import com.ixtedex.slide.show.models.Slideshow;
import com.ixtedex.slide.show.models.Transition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChoosePhotoActivityTest {
    @Test
    public void theLimitCountsTheSlideshowsImages() {
        FakeMediaProvider.install(null);
        Slideshow.getInstance().elements.clear();
        // The loop adds maxNumOfImages - 1 images, 19 with the default of 20, each followed by a
        // Transition, so one more photo fits.
        for (int i = 0; i < UIApplication.maxNumOfImages - 1; i++) {
            Slideshow.getInstance().elements.add(new ImagePreview(Uri.parse(FakeMediaProvider.uri(0))));
            Slideshow.getInstance().elements.add(new Transition(1000));
        }
        ChoosePhotoActivity choose = Screens.start(ChoosePhotoActivity.class, null, true);
        RecyclerView grid = choose.findViewById(R.id.gridGallery);
        // The first tap stages one photo and reaches the limit; the second is refused, so the
        // footer keeps a single child.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        assertEquals(1, ((LinearLayout) choose.findViewById(R.id.footer)).getChildCount());
        assertEquals(choose.getString(R.string.too_many_images), Screens.dialogMessage());
    }

    @Test
    public void doneReturnsTheStagedPhotos() {
        FakeMediaProvider.install(null);
        Slideshow.getInstance().elements.clear();
        ChoosePhotoActivity choose = Screens.start(ChoosePhotoActivity.class, ChoosePhotoActivity.getActivityIntent(RuntimeEnvironment.getApplication()), true);
        ((RecyclerView) choose.findViewById(R.id.gridGallery)).getChildAt(1).performClick();
        Screens.idle(1000);
        choose.findViewById(R.id.done).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The result holds uri(1), the content URI with id 2, for the second grid item that was
        // tapped.
        assertEquals(Collections.singletonList(FakeMediaProvider.uri(1)), shadowOf(choose).getResultIntent().getStringArrayListExtra("result"));
    }
}
