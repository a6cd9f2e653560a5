package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad request (not served here). */
public class AdRequest {
    public static class Builder {
        /**
         * The id is ignored, unlike the SDK.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
