/*
 * Guides the user through two setup steps for the keyboard: enabling it in the system input
 * settings, then choosing it in the input method picker. Each step is an image button with a label
 * and a step number, and the enable/disable helpers switch their colours, icon and clickable state
 * together. The enabled input method list is checked in onCreate and again in onResume, so
 * returning from the settings screen refreshes the buttons. A receiver registered in onCreate and
 * unregistered in onDestroy is given this activity as its InputChangeListener, and
 * onInputChangeListener moves on to MainActivity once this package is the default input method.
 */
package com.elnemex.nepali.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class HomeActivity extends AppCompatActivity implements InputChangeListener {

    /**
     * Step buttons: the first opens input method settings, the second opens the system input
     * method picker.
     */
    ImageView enableIVBtn;
    ImageView selectIVBtn;

    /**
     * Labels and step numbers, recoloured together with their buttons.
     */
    TextView selectTxt;
    TextView selectTxtNo;
    TextView enableTxt;
    TextView enableTxtNo;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the same instance must be used for
     * both calls.
     */
    InputMethodChangeReceiver inputMethodChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // One Lato font is loaded once and shared by all four labels.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");

        selectTxt = (TextView) findViewById(R.id.select_txt);
        selectTxtNo = (TextView) findViewById(R.id.select_txt_no);

        selectTxt.setTypeface(tf);
        selectTxtNo.setTypeface(tf);

        enableTxt = (TextView) findViewById(R.id.enable_txt);
        enableTxtNo = (TextView) findViewById(R.id.enable_txt_no);

        enableTxt.setTypeface(tf);
        enableTxtNo.setTypeface(tf);

        enableIVBtn = (ImageView) findViewById(R.id.enable_iv_btn);
        selectIVBtn = (ImageView) findViewById(R.id.select_iv_btn);

        enableIVBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableInputMethod();
            }
        });

        selectIVBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputMethodPicker();
            }
        });

        // The receiver calls back into this activity; onDestroy unregisters it.
        inputMethodChangeReceiver = new InputMethodChangeReceiver(this);
        registerInputReceiver();

        // Checks whether the package name appears anywhere in the list's string form; onResume
        // runs right after this and repeats the check, also greying out the enable step.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> imeList = imm.getEnabledInputMethodList();
        if (imeList.toString().contains(getPackageName())) {
            enableSelectKeyboard();
        } else {
            disableSelectKeyboard();
        }
    }

    /*
    * Start Input Method Setting intent
    * */
    private void enableInputMethod() {
        // Request code 0 is not read back; the buttons are refreshed in onResume when the user
        // returns from settings.
        startActivityForResult(new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
    }

    /*
    * Show Input Method Picker
    * */
    private void showInputMethodPicker() {
        // The null check covers a missing input method service, in which case the tap does
        // nothing.
        InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imeManager != null) {
            imeManager.showInputMethodPicker();
        }
    }

    /*
    * Register broadcast receiver
    * */
    private void registerInputReceiver(){
        // The filter lets through only input method change broadcasts.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
        registerReceiver(inputMethodChangeReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every return to this screen, so button states follow changes the user made in
        // system settings.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> imeList = imm.getEnabledInputMethodList();

        // Found in the enabled list: step one is done, so its button is greyed and disabled and
        // the select step becomes clickable.
        if (imeList.toString().contains(getPackageName())) {
            disableEnableKeyboard();
            enableSelectKeyboard();
        } else {
            // Not in the enabled list but already the default skips setup and opens MainActivity;
            // otherwise the select step stays disabled until enabling is done.
            if (isDefaultInputMethod()) {
                startMainActivity();
            } else {
                disableSelectKeyboard();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, after which the receiver no longer calls back
        // into this activity.
        unregisterReceiver(inputMethodChangeReceiver);
    }

    /*
    * Start main activity
    * */
    private void startMainActivity(){
        // This does not finish HomeActivity, so it stays in the back stack; onInputChangeListener
        // finishes it itself.
        Intent intent = new Intent(HomeActivity.this, MainActivity.class);
        startActivity(intent);
    }

    /*
     * Disable enable keyboard button
     * */
    private void disableEnableKeyboard() {
        enableTxt.setTextColor(getResources().getColor(R.color.gray_light));
        enableTxtNo.setTextColor(getResources().getColor(R.color.gray_light));
        enableIVBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_enable_keyboard_disable));
        enableIVBtn.setEnabled(false);
    }

    /*
     * Disable select keyboard button
     * */
    private void disableSelectKeyboard() {
        selectTxt.setTextColor(getResources().getColor(R.color.gray_light));
        selectTxtNo.setTextColor(getResources().getColor(R.color.gray_light));
        selectIVBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_select_keyboard_disable));
        selectIVBtn.setEnabled(false);
    }

    /*
     * Enable Enable Keyboard button
     * */
    private void enableEnableKeyboard() {
        enableTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
        enableTxtNo.setTextColor(getResources().getColor(R.color.album_title));
        enableIVBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_enable_keyboard));
        enableIVBtn.setEnabled(true);
    }

    /*
     * Enable Select Keyboard button
     * */
    private void enableSelectKeyboard() {
        selectTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
        selectTxtNo.setTextColor(getResources().getColor(R.color.album_title));
        selectIVBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_select_keyboard));
        selectIVBtn.setEnabled(true);
    }

    /*
    * Check if this is the default input method
    * */
    public boolean isDefaultInputMethod() {
        // DEFAULT_INPUT_METHOD holds the id of the current default input method, or null when
        // unset, which yields false here.
        String id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        return id != null && id.contains(this.getPackageName());
    }

    @Override
    public void onInputChangeListener() {
        // Only when the new default belongs to this package does it open MainActivity and close
        // this setup screen, so Back does not return to setup.
        if(isDefaultInputMethod()){
            startMainActivity();
            finish();
        }
    }
}
