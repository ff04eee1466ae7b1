/*
 * Provides an EditText whose right compound drawable acts as a clear button. The icon is shown
 * only while the field has focus and is non-empty, and an ACTION_UP inside the icon's area empties
 * the text. Focus changes, text length after each edit, and icon visibility are passed to optional
 * listeners. Pressing back clears focus before the input method sees the key, which hides the
 * icon.
 */
package com.pelnevo.common.widget.wangx;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pelnevo.common.R;
import com.pelnevo.common.utils.CommonUtil;

import java.util.Objects;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    private boolean hasFoucs;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Index 2 is the right drawable; an icon set in XML is used, otherwise the default delete
        // drawable.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.common_delete_edit);
        }
        // Bounds must be set by hand because setCompoundDrawables uses each drawable's existing
        // bounds.
        mClearDrawable.setBounds(0, 0, CommonUtil.INSTANCE.dp2px(context,20),
                CommonUtil.INSTANCE.dp2px(context, 20));

        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (getCompoundDrawables()[2] != null) {
                    // The hit area lies between the drawable's left edge and the inner right
                    // padding; with width 600, total right padding 80 and right padding 20, x must
                    // be between 520 and 580.
                    boolean touchAble = (int) event.getX() > (getWidth() - getTotalPaddingRight())
                            && ((int) event.getX() < ((getWidth() - getPaddingRight())));

                    int rect_h = getCompoundDrawables()[2].getBounds().height();
                    // The icon is taken as vertically centred; with height 100 and icon height 40,
                    // y must be between 30 and 70.
                    int h_space = (getHeight() - rect_h) / 2;
                    int touch_y = (int) event.getY();
                    boolean touchAble2 = touch_y > h_space && touch_y < (h_space + rect_h);
                    if (touchAble && touchAble2) {
                        // Clearing the text runs onTextChanged, which hides the icon while the
                        // field is focused.
                        this.setText("");
                    }
                }

                break;
        }

        // The event still goes to the superclass, so normal cursor and focus handling runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The cached focus state gates icon updates in onTextChanged.
        hasFoucs = b;
        if (focusListener != null) {
            focusListener.focus(view, b);
        }
        if (b) {
            setClearIconVisible(Objects.requireNonNull(getText()).length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    //输入法处理返回键前先清除焦点
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Clearing focus runs onFocusChange(false), which hides the icon before the back key is
        // handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) clearFocus();
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Text changes made while unfocused, such as setText calls, leave the icon hidden.
        if (hasFoucs) {
            setClearIconVisible(charSequence.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (paramListener != null) {
            // The length is reported after every edit, including the edit made when the text is
            // cleared.
            paramListener.paramLegal(editable.length());
        }
    }

    //设置删除图片
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // The left, top and bottom drawables are passed back unchanged, so only the right slot
        // changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        // The listener is notified on every call, even when visibility has not changed.
        if (displayListener != null) {
            displayListener.display(visible);
        }
    }

    private DisplayListener displayListener;

    public interface DisplayListener {
        void display(boolean bool);
    }


    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    private ParamListener paramListener;

    public interface ParamListener {
        void paramLegal(int length);
    }


    public void setParamListener(ParamListener paramListener) {
        this.paramListener = paramListener;
    }

    public void removeParamListener() {
        paramListener = null;
    }

    private FocusListener focusListener;

    public interface FocusListener {
        void focus(View view, boolean bool);
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }
}
