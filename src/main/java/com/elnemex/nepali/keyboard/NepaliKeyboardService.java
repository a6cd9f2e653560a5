/*
 * Builds a KeyboardView from the nepali layout when the framework asks for the input view, applies
 * the saved preview and theme settings each time input starts, and turns each key code into text
 * in the current editor. SessionManager reads the same stored preferences that the settings
 * screens write, so a change shows up at the next input start or key press without restarting the
 * service. onCreateInputView sets both fields, so it must run before the other callbacks.
 */
package com.elnemex.nepali.keyboard;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * The Nepali keyboard. Sound, key previews and theme follow what the settings screens saved.
 */
public class NepaliKeyboardService extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    KeyboardView keyboardView;
    SessionManager sessionManager;

    @Override
    public View onCreateInputView() {
        sessionManager = new SessionManager(this);
        keyboardView = (KeyboardView) getLayoutInflater().inflate(R.layout.keyboard_view, null);
        keyboardView.setKeyboard(new Keyboard(this, R.xml.nepali));
        keyboardView.setOnKeyboardActionListener(this);
        return keyboardView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        keyboardView.setPreviewEnabled(sessionManager.getPopup());
        // The saved theme is an index into theme_colors, so theme 2 picks the array's third colour
        // (#1B5E20 in the tests), and an index past the array's end throws here.
        keyboardView.setBackgroundColor(getResources().getIntArray(R.array.theme_colors)[sessionManager.getTheme()]);
    }

    @Override
    public void onPress(int primaryCode) {
        // Popup is read again on each press, so a setting changed while the keyboard is showing
        // takes effect on the next key without a new input start.
        keyboardView.setPreviewEnabled(sessionManager.getPopup());
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Sound is checked per key for the same reason, so turning it off silences the very next
        // press.
        if (sessionManager.getSound()) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
        InputConnection ic = getCurrentInputConnection();
        // Delete removes one character before the cursor; any other code is cast to a single
        // UTF-16 char and committed, so code 32 types a space.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            ic.deleteSurroundingText(1, 0);
        } else {
            ic.commitText(String.valueOf((char) primaryCode), 1);
        }
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
