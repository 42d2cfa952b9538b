// Stand-in for Google's ads SDK (not served by any registry here): a banner that shows a plain
// "Ad" bar once its load answers on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.DKGRAY);
                setText("Ad");
            }
        });
    }
}
