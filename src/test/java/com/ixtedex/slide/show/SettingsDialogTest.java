/*
 * Robolectric tests of the settings dialog opened from the editor. openSettings sets the shared
 * Slideshow singleton to 3 s photos and 1 s transitions, starts an editor with the given number of
 * photos, taps settings and returns the latest dialog. The tests move the seek bars and tap the
 * dialog's views. They check the shown seconds, the share-target indicators, the durations written
 * back into the Slideshow and the Intents the editor starts.
 */
package com.ixtedex.slide.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixtedex.slide.show.activity.EditorActivity;
import com.ixtedex.slide.show.models.SlideshowElement;
import com.ixtedex.slide.show.models.Slideshow;
import com.ixtedex.slide.show.models.Transition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
    private EditorActivity editor;

    /** Opens the settings from an editor of that many photos, 3 s each with 1 s transitions. */
    private Dialog openSettings(int photos) {
        // Slideshow is a singleton that outlives each test, so its durations are set again before
        // every editor start.
        Slideshow.getInstance().setImageDuration(3000);
        Slideshow.getInstance().setTransitionDuration(1000);
        editor = EditorActivityTest.startEditor(photos);
        EditorActivityTest.click(editor.findViewById(R.id.settings));
        Screens.idle(1000);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void assertIndicators(Dialog dialog, int twitter, int instagram, int viber) {
        int[] ids = {R.id.twitterSelect, R.id.instagramSelect, R.id.viberSelect, R.id.whatsappSelect};
        // The whatsapp indicator is expected to match viber's, so the helper reuses the viber
        // value for it.
        int[] expected = {twitter, instagram, viber, viber};
        for (int i = 0; i < ids.length; i++) {
            // Compares the resource id each indicator's drawable was created from, read through
            // its Robolectric shadow.
            assertEquals(expected[i], shadowOf(((ImageView) dialog.findViewById(ids[i])).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void theSeekBarsShowTheSlideshowsLengthAndTransition() {
        Dialog dialog = openSettings(2);
        // Two 3 s photos plus one 1 s transition between them give 2 × 3 + 1 = 7 s.
        assertEquals("7", text(dialog, R.id.secondsDuration));
        assertEquals(4999, ((SeekBar) dialog.findViewById(R.id.seekBarDuration)).getProgress());
        assertEquals("1.0", text(dialog, R.id.transitionDuration));
    }

    @Test
    public void lengthsPastTheLimitsUnselectTheTargetsAndTheirTapsCapTheLength() {
        Dialog dialog = openSettings(2);
        SeekBar duration = dialog.findViewById(R.id.seekBarDuration);
        int on = R.drawable.selected_share;
        int off = R.drawable.unselected_share;
        // This length is past every target, so all indicators go off; tapping twitter then caps it
        // at 30 s, which fits all three.
        duration.setProgress(200000);
        assertIndicators(dialog, off, off, off);
        dialog.findViewById(R.id.twitter).performClick();
        assertEquals("30", text(dialog, R.id.secondsDuration));
        assertIndicators(dialog, on, on, on);

        // At this length only viber and whatsapp still fit; tapping instagram caps the length to
        // instagram's limit, which is past twitter's, so twitter stays off.
        duration.setProgress(100000);
        assertIndicators(dialog, off, off, on);
        dialog.findViewById(R.id.instagram).performClick();
        assertIndicators(dialog, off, on, on);

        duration.setProgress(200000);
        // Tapping whatsapp caps the length at 180 s, which is past twitter's and instagram's
        // limits but within viber's.
        dialog.findViewById(R.id.whatsapp).performClick();
        assertEquals("180", text(dialog, R.id.secondsDuration));
        assertIndicators(dialog, off, off, on);
    }

    @Test
    public void doneWritesTheDurationsIntoTheSlideshow() {
        Dialog dialog = openSettings(3);
        ((SeekBar) dialog.findViewById(R.id.seekBarDuration)).setProgress(17000);
        ((SeekBar) dialog.findViewById(R.id.seekBarTransition)).setProgress(2);
        // Three photos, with the transition bar at 2 (200 ms, as checked below), are expected to
        // show 21 s.
        assertEquals("21", text(dialog, R.id.secondsDuration));
        dialog.findViewById(R.id.done).performClick();
        assertEquals(200, Slideshow.getInstance().getTransitionDuration(), 0);
        // The photos share what the transitions leave: the two transitions sit between the three
        // photos, so (21000 − 2 × 200) / 3 = 20600 / 3 ≈ 6866.67 ms per photo.
        assertEquals((21000 - 2 * 200) / 3f, Slideshow.getInstance().getImageDuration(), 0.01);
        for (SlideshowElement element : Slideshow.getInstance().elements) {
            if (element instanceof Transition) assertEquals(200, ((Transition) element).duration, 0);
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateAppFallsBackToTheWebPageWithoutAStoreApp() {
        Dialog dialog = openSettings(1);
        // Only this web Intent gets a resolving activity. checkActivities(true) makes Robolectric
        // throw ActivityNotFoundException for a started Intent that resolves to nothing. A
        // store-app Intent therefore fails, and the tap has to fall back to this page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + editor.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.rateApp).performClick();
        assertEquals(web.getData(), shadowOf(editor).getNextStartedActivity().getData());
    }

    @Test
    public void shareFeedbackAndPrivacyStartTheirIntents() {
        Dialog dialog = openSettings(1);
        dialog.findViewById(R.id.shareApp).performClick();
        // Share and feedback are started through a chooser, so the Intent that the app built is
        // found in the chooser's EXTRA_INTENT.
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(editor.getString(R.string.shareText) + " " + editor.getString(R.string.shareTags) + " " + editor.getString(R.string.shareLink),
                share.getStringExtra(Intent.EXTRA_TEXT));

        Screens.idle(1000);
        dialog.findViewById(R.id.sendFeedback).performClick();
        Intent mail = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + editor.getString(R.string.feedbackMail), mail.getDataString());

        dialog.findViewById(R.id.privacyPolicy).performClick();
        assertEquals(editor.getString(R.string.privacyPolicyURL), shadowOf(editor).getNextStartedActivity().getDataString());
    }
}
