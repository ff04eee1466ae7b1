/*
 * Base fragment that delays data loading until its view has been created and it is visible to the
 * user. lazyLoad runs at most once per created view, and only once both conditions have held.
 */
package com.pelnevo.xiyuan_baby.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyloadFragment extends Fragment {

    private boolean isInitView = false;
    private boolean isVisible = false;

    protected View rootView;
    
    /**
     * Returns the layout resource id that onCreateView inflates.
     */
    protected abstract int setContentView();

    protected abstract void lazyLoad();

    protected abstract void init();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container,false);
        // init runs after rootView is set and before the flag, so a subclass can find its views
        // there; lazyLoad may follow in the same call.
        init();
        isInitView = true;
        isCanLoadData();
        return rootView;
    }

    /**
     * 是否可以加载数据
     * 可以加载数据的条件：
     * 1.视图已经初始化
     * 2.fragment可见
     */
    private void isCanLoadData() {
        if (!isInitView) {
            return;
        }
        if (isVisible) {
            lazyLoad();
            // Both flags are cleared, so later visibility changes do not reload until a new view
            // is created.
            isInitView = false;
            isVisible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            isCanLoadData();
        } else {
            // Hiding clears the flag, so a view created while hidden does not load.
            isVisible = false;
        }
    }

}
