package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the ads SDK's banner (not served here): a plain bar that loads a test ad. */
public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest request) {
        // Never fails here, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded());
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
