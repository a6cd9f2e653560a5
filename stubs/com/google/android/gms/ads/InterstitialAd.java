/*
 * Loads after one main-looper turn, never failing, and shows a dialog, unlike the ads SDK's
 * full-screen ad.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ads SDK's interstitial (not served here): a test ad shown as a dialog. */
public class InterstitialAd {
    private final Context context;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage("Test ad")
                .setOnDismissListener(dialog -> {
                    loaded = false;
                    adListener.onAdClosed();
                })
                .show();
    }
}
