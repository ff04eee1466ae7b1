/*
 * Launches BabyFragment on its own for standalone debugging. It builds a full-screen LinearLayout
 * in code, gives it a generated view id and uses that id as the fragment container. The fragment
 * is created by class name through reflection and kept only weakly.
 */
package com.pelnevo.xiyuan_baby.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnevo.xiyuan_baby.ui.fragment.BabyFragment;

import java.lang.ref.WeakReference;

public class BabyDebugActivity extends RxAppCompatActivity {

    private ViewGroup mainLayout;
    private WeakReference<Fragment> mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainLayout = new LinearLayout(this);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The container needs an id because FragmentTransaction.replace and findFragmentById both
        // address it by id.
        mainLayout.setId(View.generateViewId());
        setContentView(mainLayout);
        if(getSupportFragmentManager().findFragmentById(mainLayout.getId()) == null) {
            initFragment(BabyFragment.class.getCanonicalName());
        }
    }

    private void initFragment(String cls) {
        try {
            // newInstance needs a public no-argument constructor. A class that is not a
            // BabyFragment throws an uncaught ClassCastException here, not one of the three caught
            // exceptions.
            BabyFragment f = (BabyFragment) Class.forName(cls).newInstance();
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(mainLayout.getId(), f);
            // Allows the commit even after onSaveInstanceState without throwing, at the cost that
            // this transaction may be missing after a later restore.
            mFragmentTransaction.commitAllowingStateLoss();
            mFragment = new WeakReference<Fragment>(f);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

}
