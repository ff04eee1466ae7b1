/*
 * Text field that draws its left compound drawable as a fixed 20dp square and clears its own focus
 * whenever a key event reaches it before the input method.
 */
package com.pelnevo.xiyuan_account.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.pelnevo.common.utils.wangx.DpUtils;

public class MyEditText extends AppCompatEditText {

  private Drawable drawableLeft;

  public MyEditText(Context context) {
    super(context);
    init(context);
  }

  public MyEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    // Index 0 of getCompoundDrawables is the left drawable, normally supplied through XML
    // attributes that the super constructor reads; top, right and bottom drawables are left as
    // they are.
    drawableLeft = getCompoundDrawables()[0];
    if (drawableLeft != null) {
      drawableLeft.setBounds(0, 0, DpUtils.dp2px(context, 20),
          DpUtils.dp2px(context, 20));//既可以控制图片大小，也可以控制图片距边距的位置
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (drawableLeft != null) {
      // setCompoundDrawables keeps the bounds set in init, so the icon is drawn at 20dp instead of
      // its intrinsic size.
      setCompoundDrawables(drawableLeft, null, null, null);
    }
  }

  @Override
  public boolean dispatchKeyEventPreIme(KeyEvent event) {
    // 释放焦点
    this.clearFocus();
    // Focus is cleared for every pre-IME key event, key down and key up alike, before the normal
    // dispatch runs.
    return super.dispatchKeyEventPreIme(event);
  }
}
