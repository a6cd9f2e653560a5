package com.elnemex.nepali.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reports a change of the current input method to its listener.
 */
public class InputMethodChangeReceiver extends BroadcastReceiver {
    private final InputChangeListener listener;

    public InputMethodChangeReceiver(InputChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is ignored, so any broadcast this receiver gets counts as a change.
        listener.onInputChangeListener();
    }
}
