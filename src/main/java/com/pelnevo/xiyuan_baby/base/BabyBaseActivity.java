/*
 * Provides a template for screens: onCreate sets the layout, injects ARouter extras, then calls
 * initView, initListener and initData in that order. Subclasses look views up in initView after
 * the layout exists, and they can rely on @Autowired fields being filled before initData reads
 * them. Back presses and navigation-back clicks share one finish path with a slide animation.
 * Resources are returned with a default Configuration applied, so system settings such as font
 * scale do not change the app's text.
 */
package com.pelnevo.xiyuan_baby.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnevo.common.utils.wangx.LeakUtils;
import com.pelnevo.xiyuan_baby.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;

public abstract class BabyBaseActivity extends RxAppCompatActivity{
    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, or its findViewById calls return null.
        setContentView(getLayout());
        // Injection fills @Autowired fields from the launching intent, and it must precede
        // initData, which validates them.
        ARouter.getInstance().inject(this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LeakUtils.fixInputMethodManagerLeak(this);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // setToDefaults sets fontScale to 1, and this runs on every getResources call, so a larger
        // system font size never enlarges text.
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onBackPressed() {
        // A null view is passed because onClickNavBack ignores its argument, so the hardware back
        // key gets the same slide-out as the toolbar button.
        onClickNavBack(null);
    }

    public void onClickNavBack(View v) {
        finishByAnim();
    }

    protected void finishByAnim() {
        finish();
        // Must be called after finish so the exit animation overrides the default one.
        overridePendingTransition(R.anim.page_from_left,R.anim.page_to_right);
    }

    protected void startActivity(Class<?> clazz){
        startActivity(new Intent(this,clazz));
    }

    protected void startActivityByAnim(Class<?> clazz){
        startActivity(new Intent(this,clazz));
        overridePendingTransition(R.anim.page_from_right,R.anim.page_to_left);
    }

    /**
     * Uses reflection on the InputMethodManager fields named below and nulls each one that holds a
     * View whose context is destContext. Missing fields or access failures are caught per field,
     * so one failure does not stop the rest.
     */
    private void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) return;

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) return;

        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};

        Field f;
        Object obj_get;
        for (String param : arr) {
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) {
                        f.set(imm, null);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
