/*
 * Lets the user set the slideshow's total length and transition length, and offers rate, feedback,
 * share, more-apps and privacy-policy links. setSeekBars reads the shared Slideshow singleton and
 * counts its elements. From that count it derives a minimum length, sets the length slider's range
 * and starting position, and wires labels and share-target indicators to slider changes. Tapping a
 * share target caps the length at that target's limit. Done turns both sliders back into a
 * per-image duration and a transition duration on the singleton, writes the transition duration
 * into every Transition element, and closes the dialog. As in the other popup, an interstitial
 * loads in onCreate and may appear on dismiss.
 */
package com.ixtedex.slide.show.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixtedex.slide.show.R;
import com.ixtedex.slide.show.activity.GalleryActivity;
import com.ixtedex.slide.show.helpers.Constants;
import com.ixtedex.slide.show.helpers.share.ShareManager;
import com.ixtedex.slide.show.models.ImagePreview;
import com.ixtedex.slide.show.models.Slideshow;
import com.ixtedex.slide.show.models.SlideshowElement;
import com.ixtedex.slide.show.models.Transition;

import java.util.Random;

public class SettingsDialog extends Dialog implements View.OnClickListener {
    /**
     * Lowest total length in milliseconds: 1000 per image plus 0.142 per transition. The length
     * slider's progress counts milliseconds above this value.
     */
    private float minValue;
    /**
     * Filled by setSeekBars; Done divides the image time by imageCount.
     */
    private int imageCount;
    /**
     * Counts every element that is not an ImagePreview, so any other element type adds to it.
     */
    private int transitionCount;

    private ImageView done;
    private ImageView instagram;
    private ImageView instagramSelect;
    private ImageView privacyPolicy;
    private ImageView twitter;
    private ImageView twitterSelect;
    private ImageView viber;
    private ImageView viberSelect;
    private ImageView whatsapp;
    private ImageView whatsappSelect;
    private ImageView rateApp;
    private ImageView sendFeedback;
    private TextView secondsDuration;
    private TextView transitionDuration;
    private ImageView shareApp;
    private ImageView moreApps;
    private ImageView withdrawI;
    private SeekBar seekBarDuration;
    private SeekBar seekBarTransition;
    private InterstitialAd interstitialAd;

    private void findViews() {
        done = findViewById(R.id.done);
        instagram = findViewById(R.id.instagram);
        instagramSelect = findViewById(R.id.instagramSelect);
        twitter = findViewById(R.id.twitter);
        twitterSelect = findViewById(R.id.twitterSelect);
        viber = findViewById(R.id.viber);
        viberSelect = findViewById(R.id.viberSelect);
        whatsapp = findViewById(R.id.whatsapp);
        whatsappSelect = findViewById(R.id.whatsappSelect);
        secondsDuration = findViewById(R.id.secondsDuration);
        seekBarDuration = findViewById(R.id.seekBarDuration);
        transitionDuration = findViewById(R.id.transitionDuration);
        seekBarTransition = findViewById(R.id.seekBarTransition);
        rateApp = findViewById(R.id.rateApp);
        sendFeedback = findViewById(R.id.sendFeedback);
        shareApp = findViewById(R.id.shareApp);
        moreApps = findViewById(R.id.moreApps);
        privacyPolicy = findViewById(R.id.privacyPolicy);
        withdrawI = findViewById(R.id.withdrawI);
    }

    /**
     * Caps the shown length (progress + minValue + 1000) at the share target's limit, so its
     * indicator turns selected.
     */
    private View.OnClickListener on180SecondRestriction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (seekBarDuration.getProgress() > 179000 - minValue) {
                seekBarDuration.setProgress(179000 - (int) minValue);
            }
        }
    };

    /**
     * Same cap for the 60-second target: the largest progress allowed leaves the shown length at
     * 60 s. Setting the progress runs the slider listener, which refreshes the label and
     * indicators.
     */
    private View.OnClickListener on60SecondRestriction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (seekBarDuration.getProgress() > 59000 - minValue) {
                seekBarDuration.setProgress(59000 - (int) minValue);
            }
        }
    };

    /**
     * Same cap for the 30-second target. With minValue 5000.568, progress is capped at 24000, so
     * the listener computes (int)29000.568 + 1000 = 30000 and shows 30.
     */
    private View.OnClickListener on30SecondRestriction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (seekBarDuration.getProgress() > 29000 - minValue) {
                seekBarDuration.setProgress(29000 - (int) minValue);
            }
        }
    };

    private boolean firstInit = true;
    /**
     * Time of the last accepted onClick tap, from the monotonic elapsed-time clock. It does not
     * guard the share-target or privacy-policy listeners.
     */
    private long mLastClickTime = 0;
    private Activity mActivity;

    public SettingsDialog(@NonNull Activity context) {
        super(context, R.style.Dialog);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_settings);
        findViews();
        secondsDuration.setTypeface(GalleryActivity.typeface);
        secondsDuration.setTextColor(ContextCompat.getColor(mActivity, R.color.applyPopupTextColor));
        transitionDuration.setTextColor(ContextCompat.getColor(mActivity, R.color.applyPopupTextColor));
        transitionDuration.setTypeface(GalleryActivity.typeface);

        // Must run before the listeners are used: it fills imageCount, transitionCount and
        // minValue, which the restriction listeners and Done read.
        setSeekBars();
        setClickListeners();

        viber.setOnClickListener(on180SecondRestriction);
        whatsapp.setOnClickListener(on180SecondRestriction);
        instagram.setOnClickListener(on60SecondRestriction);
        twitter.setOnClickListener(on30SecondRestriction);

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String privacyPolicyLink = mActivity.getString(R.string.privacyPolicyURL);
                // An empty link resource disables the button. Failures to open a viewer are
                // swallowed.
                if (privacyPolicyLink.length() > 0) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyLink));
                        mActivity.startActivity(intent);
                    } catch (Exception ignore) {
                    }
                }
            }
        });
        withdrawI.setVisibility(View.GONE);
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getContext().getString(R.string.interstitialId));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstInit) {
            firstInit = false;
        }
    }

    private void setSeekBars() {
        imageCount = 0;
        transitionCount = 0;

        for (SlideshowElement element : Slideshow.getInstance().elements) {
            if (element instanceof ImagePreview)
                imageCount++;
            else
                transitionCount++;
        }
        secondsDuration.setText("1");
        // Example: 5 images and 4 transitions give 5000 + 0.568 = 5000.568.
        minValue = imageCount * 1000 + transitionCount * 0.142F;
        // Progress plus minValue can reach 239000, which the label shows as 240 s. With the
        // example above, the max is 239000 - 5000 = 234000.
        seekBarDuration.setMax(239000 - (int) minValue);

        seekBarDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The transition slider's max follows the total length, one step per 7 seconds but
                // at least 1. For example, 29000 gives 4.
                int dur = (int) (progress + minValue);
                seekBarTransition.setMax(Math.max(dur / 7000, 1));
                // The extra second makes the label and the share thresholds below use progress +
                // minValue + 1000.
                dur += 1000;
                secondsDuration.setText(String.valueOf(dur / 1000));

                // A target shows as selected while the shown length is at or under its limit: 30
                // s, 60 s, then 180 s for the last two targets. Exactly 30000 still counts as
                // selected.
                if (dur > 30000) {
                    twitterSelect.setImageResource(getContext().getResources().getIdentifier("unselected_share", "drawable", getContext().getPackageName()));
                } else {
                    twitterSelect.setImageResource(getContext().getResources().getIdentifier("selected_share", "drawable", getContext().getPackageName()));
                }
                if (dur > 60000) {
                    instagramSelect.setImageResource(getContext().getResources().getIdentifier("unselected_share", "drawable", getContext().getPackageName()));
                } else {
                    instagramSelect.setImageResource(getContext().getResources().getIdentifier("selected_share", "drawable", getContext().getPackageName()));
                }
                if (dur > 180000) {
                    viberSelect.setImageResource(getContext().getResources().getIdentifier("unselected_share", "drawable", getContext().getPackageName()));
                    whatsappSelect.setImageResource(getContext().getResources().getIdentifier("unselected_share", "drawable", getContext().getPackageName()));
                } else {
                    viberSelect.setImageResource(getContext().getResources().getIdentifier("selected_share", "drawable", getContext().getPackageName()));
                    whatsappSelect.setImageResource(getContext().getResources().getIdentifier("selected_share", "drawable", getContext().getPackageName()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The current total length from the singleton. Example: 3 images at 2500 ms and 2
        // transitions at 500 ms give 8500.
        int duration = (int) (Slideshow.getInstance().getImageDuration() * imageCount
                + Slideshow.getInstance().getTransitionDuration() * transitionCount);

        // round up to the next full second
        if (duration % 1000 != 0) {
            // 8500 becomes 8 * 1000 + 1000 = 9000.
            duration = duration / 1000 * 1000 + 1000;
        }
        // Set after the listener is attached, so a change from the current progress runs it and
        // updates the indicators and transition max. The progress is clamped to the slider's
        // range.
        seekBarDuration.setProgress((int) (duration - minValue));
        // Replaces the text the listener just wrote. The label shows the larger of the rounded
        // current length and the minimum length plus one second.
        secondsDuration.setText(String.valueOf(Math.max((int) ((minValue + 1000) / 1000), duration / 1000)));

        // Transition slider steps are 100 ms. Its max covers at least the current transition
        // duration, so the progress set below fits.
        seekBarTransition.setMax((int) Math.max(Slideshow.getInstance().getTransitionDuration() / 100, duration / 7000));
        seekBarTransition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows seconds with one decimal; progress 5 reads "0.5".
                transitionDuration.setText(String.valueOf(((float) progress) / 10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The cast applies before the division, so a 550 ms duration becomes progress 5.
        seekBarTransition.setProgress((int) Slideshow.getInstance().getTransitionDuration() / 100);
    }

    private void setClickListeners() {
        done.setOnClickListener(this);
        rateApp.setOnClickListener(this);
        sendFeedback.setOnClickListener(this);
        shareApp.setOnClickListener(this);
        moreApps.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps within 1000 ms of the last accepted tap are dropped.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.done:
                // The length the label shows: progress + minValue rounded up to the next full second.
                int dur = (int) Math.ceil((seekBarDuration.getProgress() + minValue) / 1000f) * 1000;

                // Set before the subtraction below, which reads the new value back from the
                // singleton.
                Slideshow.getInstance().setTransitionDuration(seekBarTransition.getProgress() * 100);

                dur -= transitionCount * Slideshow.getInstance().getTransitionDuration();
                // Example: 30000 total, 4 transitions at 500 ms leave 28000, so 5 images get 5600
                // ms each.
                Slideshow.getInstance().setImageDuration((float) dur / imageCount);

                for (SlideshowElement element : Slideshow.getInstance().elements) {
                    if (element instanceof Transition) {
                        ((Transition) element).duration = Slideshow.getInstance().transitionDuration;
                    }
                }
                dismiss();
                break;
            case R.id.rateApp:
                rateApp();
                break;

            case R.id.sendFeedback:
                Constants.getInstance().showFeedbackMail(mActivity);
                break;
            case R.id.shareApp:
                ShareManager.getInstance().initShareManagerForSharingText(mActivity, mActivity.getString(R.string.shareLink), mActivity.getString(R.string.shareText) + " " + mActivity.getString(R.string.shareTags), "");
                ShareManager.getInstance().shareViaSocialNetworks();
                break;
            case R.id.moreApps:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + mActivity.getString(R.string.moreApps)));
                // Starts the store search only when some app can handle the intent, which avoids
                // an exception when none is installed.
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    mActivity.startActivity(intent);
                }
                break;
        }
    }

    private void rateApp() {
        // Tries the store app first and falls back to the web store page. If that also fails, the
        // tap does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName()));
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mActivity.getPackageName()));
                mActivity.startActivity(intent);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Same percentage roll as the other popup: the resource integer is compared against 0 to
        // 99, and the ad appears only if it has finished loading.
        if (getContext().getResources().getInteger(R.integer.closePopupInterstitialFrequency) > new Random().nextInt(100) && interstitialAd.isLoaded())
            interstitialAd.show();
    }
}
