package com.google.android.gms.ads;

/** Stand-in for the ads SDK's listener, which no reachable registry serves. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
