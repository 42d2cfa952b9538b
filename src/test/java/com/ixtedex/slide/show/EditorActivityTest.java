/*
 * Robolectric tests of EditorActivity. startEditor installs FakeMediaProvider and opens the editor
 * with the first n sample URIs under "result", and kinds flattens the shared Slideshow into
 * strings, so element order and transition durations can be checked in one assertion. The tests
 * cover the element list and footer built at start, each edit button's toggle or add, the text
 * dialog's blank and filled paths, its native ad, and photos appended from the chooser.
 */
package com.ixtedex.slide.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.slide.show.activity.ChoosePhotoActivity;
import com.ixtedex.slide.show.activity.EditorActivity;
import com.ixtedex.slide.show.customComponents.StickerTextArea;
import com.ixtedex.slide.show.models.ImagePreview;
import com.ixtedex.slide.show.models.Slideshow;
import com.ixtedex.slide.show.models.SlideshowElement;
import com.ixtedex.slide.show.models.Transition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    /** Opens the editor as the gallery does, with the first photos of the samples. */
    static EditorActivity startEditor(int photos) {
        // The provider is installed before the activity is built, so the URIs resolve when Glide
        // loads them.
        FakeMediaProvider.install(null);
        ArrayList<String> result = new ArrayList<>();
        // uri(i) is the i-th entry of FakeMediaProvider.FILES: i = 0 gives id 1.
        for (int i = 0; i < photos; i++) result.add(FakeMediaProvider.uri(i));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putStringArrayListExtra("result", result);
        // setup drives create, start and resume, so onCreate has built the slideshow before the
        // test reads it.
        return Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
    }

    static void click(View view) {
        view.performClick();
        Screens.idle(0);
    }

    static ArrayList<String> kinds() {
        ArrayList<String> kinds = new ArrayList<>();
        for (SlideshowElement element : Slideshow.getInstance().elements) {
            // Each element must be an ImagePreview or a Transition, or the cast throws. A float
            // duration of 500 prints as "transition 500.0".
            kinds.add(element instanceof ImagePreview ? ((ImagePreview) element).uri.toString() : "transition " + ((Transition) element).duration);
        }
        return kinds;
    }

    @Test
    public void theResultBecomesTheSlideshowAndATappedThumbnailIsShown() {
        // Set before startEditor because each Transition copies transitionDuration when it is
        // added; the singleton keeps the value for later tests.
        Slideshow.getInstance().setTransitionDuration(500);
        EditorActivity editor = startEditor(3);
        // Three photos give five elements: image, transition, image, transition, image.
        assertEquals(Arrays.asList(FakeMediaProvider.uri(0), "transition 500.0", FakeMediaProvider.uri(1), "transition 500.0", FakeMediaProvider.uri(2)), kinds());
        RecyclerView footerList = editor.findViewById(R.id.footerList);
        // All three thumbnails are laid out as children of the footer.
        assertEquals(3, footerList.getChildCount());

        // fitted inside the square, the portrait sample shows higher than wide
        click(editor.findViewById(R.id.crop));
        // The index of forest.png in FILES is also its footer position, since uri(i) follows FILES
        // order and the footer keeps the images in order.
        click(footerList.getChildAt(FakeMediaProvider.FILES.indexOf(new File("src/test/resources/photos/forest.png"))));
        final ImageView background = editor.findViewById(R.id.background);
        // Polls until Glide's asynchronous load has put a drawable in background that is higher
        // than wide.
        Screens.waitFor(() -> background.getDrawable() != null && background.getDrawable().getIntrinsicHeight() > background.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void frameFilterAndCropToggleAndStickersAdd() {
        EditorActivity editor = startEditor(1);
        ImageView frame = editor.findViewById(R.id.frame);
        ImageView background = editor.findViewById(R.id.background);
        StickerTextArea stickerTextArea = editor.findViewById(R.id.stickerTextArea);

        // Two taps set the frame drawable and then clear it.
        click(editor.findViewById(R.id.addFrame));
        assertEquals(R.drawable.frame, shadowOf(frame.getDrawable()).getCreatedFromResId());
        click(editor.findViewById(R.id.addFrame));
        assertNull(frame.getDrawable());

        click(editor.findViewById(R.id.addSticker));
        // Stickers accumulate, so the second one is child 1.
        click(editor.findViewById(R.id.addSticker));
        assertEquals(2, stickerTextArea.getChildCount());
        assertEquals(R.drawable.sticker, shadowOf(((ImageView) stickerTextArea.getChildAt(1)).getDrawable()).getCreatedFromResId());

        // Two taps of the filter button add a colour filter and then remove it.
        click(editor.findViewById(R.id.addFilters));
        assertNotNull(background.getColorFilter());
        click(editor.findViewById(R.id.addFilters));
        assertNull(background.getColorFilter());

        // Two taps of crop return background to the scale type it started with.
        click(editor.findViewById(R.id.crop));
        assertEquals(ImageView.ScaleType.FIT_CENTER, background.getScaleType());
        click(editor.findViewById(R.id.crop));
        assertEquals(ImageView.ScaleType.CENTER_CROP, background.getScaleType());
    }

    @Test
    public void addTextAddsTheTypedTextAndNothingForAnEmptyOne() {
        EditorActivity editor = startEditor(1);
        StickerTextArea stickerTextArea = editor.findViewById(R.id.stickerTextArea);
        click(editor.findViewById(R.id.addText));
        // The latest dialog is the one the tap on addText just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Done with the field left empty adds nothing to the area.
        click(dialog.findViewById(R.id.done));
        assertEquals(0, stickerTextArea.getChildCount());

        click(editor.findViewById(R.id.addText));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text)).setText("Summer 2026");
        click(dialog.findViewById(R.id.done));
        assertEquals("Summer 2026", ((TextView) stickerTextArea.getChildAt(0)).getText().toString());
        // Done also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thePopupShowsANativeAdAfterASpinner() {
        EditorActivity editor = startEditor(1);
        click(editor.findViewById(R.id.addText));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The guideline sits at 0.7 of the dialog.
        assertEquals(0.7f, ((ConstraintLayout.LayoutParams) dialog.findViewById(R.id.guideline).getLayoutParams()).guidePercent, 0);
        // Until the ad arrives, the spinner shows and the native container is invisible but keeps
        // its space.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressBarP).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.nativeContainer).getVisibility());
        // After the idle the spinner is gone and the ad shows its title and call to action.
        Screens.idle(1000);
        assertEquals(View.GONE, dialog.findViewById(R.id.progressBarP).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.nativeContainer).getVisibility());
        assertEquals("Sample ad 1", ((TextView) dialog.findViewById(R.id.nativeTitle)).getText().toString());
        assertEquals("Open", ((TextView) dialog.findViewById(R.id.nativeCTA)).getText().toString());
    }

    @Test
    public void photosChosenFromTheEditorAreAppended() {
        EditorActivity editor = startEditor(1);
        click(editor.findViewById(R.id.empty));
        // The tap on empty started the chooser for a result; its intent is read back here.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ChoosePhotoActivity.class.getName(), request.getComponent().getClassName());

        // The real chooser is run with the editor's request intent.
        ChoosePhotoActivity choose = Screens.start(ChoosePhotoActivity.class, request, true);
        ((RecyclerView) choose.findViewById(R.id.gridGallery)).getChildAt(2).performClick();
        Screens.idle(1000);
        choose.findViewById(R.id.done).performClick();
        // receiveResult hands the chooser's result code and intent to the editor's
        // onActivityResult.
        shadowOf(editor).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The duration is read from the singleton because an earlier test may have changed it, for
        // example to 500.
        float transition = Slideshow.getInstance().transitionDuration;
        // The new photo follows the existing one, with a transition between them.
        assertEquals(Arrays.asList(FakeMediaProvider.uri(0), "transition " + transition, FakeMediaProvider.uri(2)), kinds());
        Screens.idle(0);
        // The footer has been refreshed to two thumbnails.
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.footerList)).getChildCount());
    }
}
