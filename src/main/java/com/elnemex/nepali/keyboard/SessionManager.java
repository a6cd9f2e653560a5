/*
 * Wraps one private preferences file with a getter and setter for each of three settings. Every
 * instance opens the same file, so a value set through one instance is read by any other,
 * including the keyboard service. Sound and popup default to on and theme to 0 until first set.
 */
package com.elnemex.nepali.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the keyboard's settings, shared by the settings screens and the keyboard service.
 */
public class SessionManager {
    private static final String KEY_SOUND = "sound";
    private static final String KEY_POPUP = "popup";
    private static final String KEY_THEME = "theme";

    SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE);
    }

    public boolean getSound() {
        return pref.getBoolean(KEY_SOUND, true);
    }

    public void setSound(boolean sound) {
        // apply() updates the in-memory copy at once and writes to disk later, so a getter called
        // right after sees the new value.
        pref.edit().putBoolean(KEY_SOUND, sound).apply();
    }

    public boolean getPopup() {
        return pref.getBoolean(KEY_POPUP, true);
    }

    public void setPopup(boolean popup) {
        pref.edit().putBoolean(KEY_POPUP, popup).apply();
    }

    public int getTheme() {
        return pref.getInt(KEY_THEME, 0);
    }

    public void setTheme(int theme) {
        pref.edit().putInt(KEY_THEME, theme).apply();
    }
}
