/*
 * Keeps one lazily created instance whose showFeedbackMail builds a mail intent from string
 * resources and opens it through a chooser.
 */
package com.ixtedex.slide.show.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixtedex.slide.show.R;

public class Constants {
    private static Constants instance;

    public static Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }

    /** Lets the user write the feedback mail in a mail app of their choice. */
    public void showFeedbackMail(Activity activity) {
        // ACTION_SENDTO with a mailto: URI offers only apps that handle mail addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedbackMail)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedbackSubject));
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
