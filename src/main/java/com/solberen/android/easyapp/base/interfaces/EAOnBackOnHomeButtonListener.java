package com.solberen.android.easyapp.base.interfaces;

/**
 * A screen that handles the back key and the action bar's home button itself.
 * Each method returns true when the screen consumed the press.
 */
public interface EAOnBackOnHomeButtonListener {
    boolean onBackButtonPressed();

    boolean onHomeButtonPressed();
}
