/*
 * Settings screen shown once the keyboard is set up: it loads a banner and an interstitial ad,
 * reopens the input method picker, and toggles key sound and key-press popup preferences stored
 * through SessionManager. The themes button shows the interstitial first when one is loaded and
 * sets showThemesOnClose, so the close callback opens ThemesActivity; otherwise themes open at
 * once. Every closed interstitial starts a new load, so an ad may be ready for the next tap.
 * Checkbox states and label colours start from the stored preferences and are updated together on
 * each click.
 */
package com.elnemex.nepali.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "TAG";

    private TextView lblKeyPress;
    private TextView lblKeySound;
    TextView btnSelect;
    TextView btnThemes;

    PackageManager pm;
    SessionManager sessionManager;

    private InterstitialAd mInterstitialAd;

    /**
     * Holds 0 or 1; the themes button sets it to 1 just before showing the interstitial, and
     * onAdClosed reads it to decide whether to open ThemesActivity.
     */
    int showThemesOnClose = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sessionManager = new SessionManager(this);
        pm = getPackageManager();

        AdView mAdView = (AdView) findViewById(R.id.adView);

        // Initialises the ads SDK with the app id from resources before any ad is loaded.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_id));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("43EE346D352CEC13F0D9DC0E1EB7F700")
                .build();

        if (mAdView != null) {
            mAdView.loadAd(adRequest);
        }
        // The banner starts hidden and is shown only from onAdLoaded, so a failed load leaves no
        // empty ad area.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        // Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new load starts as soon as an ad closes, so isLoaded can be true again on a
                // later tap.
                requestNewInterstitial();
                if(showThemesOnClose == 1){
                    showThemes();
                }
            }
        });
        // First interstitial load; until it completes, isLoaded is false and the themes button
        // opens themes directly.
        requestNewInterstitial();


        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");

        lblKeyPress = (TextView) findViewById(R.id.lblKeyPress);
        lblKeyPress.setTypeface(tf);

        lblKeySound = (TextView) findViewById(R.id.lblKeySound);
        lblKeySound.setTypeface(tf);

        CheckBox soundOnCheckBox = (CheckBox) findViewById(R.id.sound_on);
        CheckBox popupOnCheckBox = (CheckBox) findViewById(R.id.popup_on);

        btnSelect = (TextView) findViewById(R.id.btn_select);
        btnSelect.setTypeface(tf);

        btnThemes = (TextView) findViewById(R.id.btn_themes);
        btnThemes.setTypeface(tf);

        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputMethodPicker();
            }
        });

        btnThemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap before the ad has loaded: showThemes runs at once; tap after it has loaded:
                // the ad shows, and closing it reaches onAdClosed with showThemesOnClose at 1,
                // which opens themes.
                if (mInterstitialAd.isLoaded()) {
                    showThemesOnClose = 1;
                    mInterstitialAd.show();
                } else {
                    showThemes();
                }
            }
        });

        // The accent colour marks an option that is on; otherwise the label keeps its layout
        // colour.
        if (sessionManager.getPopup()) {
            lblKeyPress.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        if (sessionManager.getSound()) {
            lblKeySound.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        // These are click listeners rather than checked-change listeners, so these setChecked
        // calls do not write back to SessionManager.
        soundOnCheckBox.setChecked(sessionManager.getSound());
        popupOnCheckBox.setChecked(sessionManager.getPopup());

        soundOnCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the checkbox already shows its new state; the label is
                // recoloured and the value saved right away.
                CheckBox cb = (CheckBox) v;
                Boolean isChecked;
                if (cb.isChecked()) {
                    isChecked = true;
                    lblKeySound.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    isChecked = false;
                    lblKeySound.setTextColor(Color.WHITE);
                }
                sessionManager.setSound(isChecked);
            }
        });

        popupOnCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the sound checkbox, but for the key-press popup label and
                // preference.
                CheckBox cb = (CheckBox) v;
                Boolean isChecked;
                if (cb.isChecked()) {
                    isChecked = true;
                    lblKeyPress.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    isChecked = false;
                    lblKeyPress.setTextColor(Color.WHITE);
                }
                sessionManager.setPopup(isChecked);
            }
        });
    }

    private void requestNewInterstitial() {
        // Every load builds a new request with the same test device entry as the banner request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("43EE346D352CEC13F0D9DC0E1EB7F700")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showThemes() {
        Intent intent = new Intent(MainActivity.this, ThemesActivity.class);
        startActivity(intent);
    }

    /*
    * Show Input Method Picker
    * */
    private void showInputMethodPicker() {
        InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imeManager != null) {
            imeManager.showInputMethodPicker();
        }
    }
}
