/*
 * Callback that HomeActivity implements to react to input method changes.
 */
package com.elnemex.nepali.keyboard;

public interface InputChangeListener {
    public void onInputChangeListener();
}
