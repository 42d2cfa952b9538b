/*
 * Keeps one lazily created instance. initShareManagerForSharingText stores the activity, link and
 * text, and shareViaSocialNetworks reads them, so it must be called after that. The instance holds
 * on to the activity until the next init call.
 */
package com.ixtedex.slide.show.helpers.share;

import android.app.Activity;
import android.content.Intent;

public class ShareManager {
    private static ShareManager instance;

    private Activity activity;
    private String link;
    private String text;

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void initShareManagerForSharingText(Activity activity, String link, String text, String extra) {
        this.activity = activity;
        this.link = link;
        this.text = text;
    }

    /** Offers the text and the link to every app that takes shared text. */
    public void shareViaSocialNetworks() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text and link are joined by one space: text "Try it" and link L become "Try it L".
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + link);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
