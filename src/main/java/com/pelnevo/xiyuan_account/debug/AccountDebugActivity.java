/*
 * Debug host that shows a MineFragment alone, in a full-screen linear layout built in code.
 * onCreate builds the container and sets it as the content view, then adds the fragment only when
 * the fragment manager does not already hold one in that container.
 */
package com.pelnevo.xiyuan_account.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.ui.fragment.MineFragment;

import java.lang.ref.WeakReference;

public class AccountDebugActivity extends RxAppCompatActivity
{

    private ViewGroup mainLayout;
    private WeakReference<Fragment> mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mainLayout = new LinearLayout(this);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // A fixed id lets the fragment manager find the container again after recreation and
        // restore the fragment into it.
        mainLayout.setId(R.id.main_content);
        setContentView(mainLayout);
        // After recreation the fragment manager has already put the old fragment back into this
        // container, so adding it again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(mainLayout.getId()) == null) {
            initFragment(MineFragment.class.getCanonicalName());
        }
    }

    private void initFragment(String className) {
        try {
            // The class is loaded by name and cast to MineFragment, so a name of any other type
            // throws ClassCastException, which none of the catch blocks handles.
            MineFragment fragment = (MineFragment) Class.forName(className).newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(mainLayout.getId(), fragment);
            // Allowing state loss lets the commit go through even if the activity's state has
            // already been saved.
            transaction.commitAllowingStateLoss();
            mFragment = new WeakReference<>(fragment);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
