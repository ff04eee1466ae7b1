/*
 * Implements the college fragment presenter contract, with empty bodies for attaching and
 * detaching the view and for setRecyclerData.
 */
package com.pelnevo.college.mvp.presenter

import com.pelnevo.college.mvp.constrant.CollegeFragmentConstrant

class CollegeFragmentPresenter : CollegeFragmentConstrant.Presenter {

    override fun attachView(mView: CollegeFragmentConstrant.View) {

    }

    override fun detachView() {

    }

    override fun setRecyclerData() {

    }
}
