/*
 * Shows a course's description and its directory list. Both are read from the model that
 * ClassDetailsActivity holds statically, not from fragment arguments.
 */
package com.pelnevo.college.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelnevo.college.R
import com.pelnevo.college.ui.activity.ClassDetailsActivity
import com.pelnevo.college.ui.adapter.ClassCatalogueAdapter

/**
 *  课程目录&介绍
 */
class CatalogueFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.college_fg_catalogue, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If that model is not set yet, the inflated layout keeps its defaults.
        val model = ClassDetailsActivity.classDetailModel ?: return
        view.findViewById<TextView>(R.id.description).text = model.courseDescription
        // A null directory becomes an empty list, so the adapter always gets a list.
        view.findViewById<RecyclerView>(R.id.recycler).adapter = ClassCatalogueAdapter(requireActivity(), model.courseDirectory ?: ArrayList())
    }
}
