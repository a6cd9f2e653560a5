/*
 * Routing screen: if the current default input method belongs to this package it opens
 * MainActivity, otherwise the HomeActivity setup screen, and then it finishes itself.
 */
package com.elnemex.nepali.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if(isDefaultInputMethod()){
            startMainActivity();
        } else {
            startHomeActivity();
        }
        // Called after either start, so Back from the next screen never lands on the splash.
        finish();
    }

    /*
    * Start main activity
    * */
    private void startMainActivity(){
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
    }

    /*
    * Start home activity
    * */
    private void startHomeActivity(){
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intent);
    }

    /*
    * Check if this is the default input method
    * */
    public boolean isDefaultInputMethod() {
        // Same substring check as in HomeActivity: a null or unrelated id sends the user to setup.
        String id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        return id != null && id.contains(this.getPackageName());
    }
}
