/*
 * Checks each ACTION_DOWN before the normal dispatch. If an EditText has focus and the touch falls
 * outside its on-screen rectangle, the keyboard is closed, and then the event goes on as usual.
 */
package com.pelnevo.xiyuan_account.base;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Screens with text fields: a touch outside the focused field hides the soft keyboard.
 */
public abstract class SoftKeyBoardActivity extends AccountBaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focus = getCurrentFocus();
        if (ev.getAction() == MotionEvent.ACTION_DOWN && focus instanceof EditText) {
            Rect r = new Rect();
            focus.getGlobalVisibleRect(r);
            // Raw coordinates are used because getGlobalVisibleRect gives screen coordinates and
            // the two must match.
            if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
        // Always passes the event on, so the touch still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }
}
