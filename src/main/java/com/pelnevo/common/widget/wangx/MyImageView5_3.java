/*
 * An ImageView whose measured height is forced to exactly 0.6 of the width it is offered, which
 * gives a 5:3 width-to-height box.
 */
package com.pelnevo.common.widget.wangx;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView5_3 extends ImageView {
    public MyImageView5_3(Context context) {
        this(context, null);
    }

    public MyImageView5_3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageView5_3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is EXACTLY 0.6 times the width spec size, truncated, so 500px gives
        // 300px and 333px gives 199px; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * 0.6), MeasureSpec.EXACTLY));
    }
}
