/*
 * Groups the college fragment's model, view and presenter contracts; the presenter is bound to
 * this View type and sets the recycler data.
 */
package com.pelnevo.college.mvp.constrant

import com.pelnevo.common.base.IModel
import com.pelnevo.common.base.IPresenter
import com.pelnevo.common.base.IView

interface CollegeFragmentConstrant {
    interface Model : IModel {
        fun getRecyclerData()
    }

    interface View : IView {
        fun showRecyler()
    }

    interface Presenter : IPresenter<View> {
        fun setRecyclerData()
    }
}
