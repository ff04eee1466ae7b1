/*
 * Shows the real-card activation form and submits it. A tap on the commit button calls bindCard,
 * which reads the card number and serial fields, adds BindCardActivity.userId, and hands a
 * BindRealCardApi request to HttpManager. The listener shows a toast on either outcome and closes
 * the hosting activity only on success. bindCard reads the inflated view, so it works only while
 * the fragment's view exists.
 */
package com.pelnevo.college.ui.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.pelnevo.college.R
import com.pelnevo.college.api.BindRealCardApi
import com.pelnevo.college.ui.activity.BindCardActivity
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class RealFragment : Fragment() {

    var userId:String =  ""

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.college_fragment_real,null,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click listener is set on each view creation, and each tap builds and sends a new
        // request.
        this.view!!.findViewById<TextView>(R.id.commit).setOnClickListener {
            bindCard()
        }
    }

    fun bindCard() {
        val listener = object : HttpOnNextListener<String>() {
            // The string payload passed to onNext is ignored. Any success shows the toast and then
            // finishes the host activity.
            override fun onNext(t: String?) {
                Toast.makeText(this@RealFragment.activity, "激活成功", Toast.LENGTH_SHORT).show()
                activity?.finish()
            }
            override fun onError(e: Throwable?) {
                Toast.makeText(this@RealFragment.activity, "激活失败", Toast.LENGTH_SHORT).show()
            }
        }
        // The host must be an RxAppCompatActivity, or this cast throws ClassCastException before
        // any request is made.
        val rxAppCompatActivity = activity as RxAppCompatActivity
        // Both fields are sent exactly as typed, with no trimming or empty check. The user id is
        // read from BindCardActivity, not from this fragment's userId property.
        val realCardApi = BindRealCardApi(listener, rxAppCompatActivity,view!!.findViewById<EditText>(R.id.edit_no).text.toString(),view!!.findViewById<EditText>(R.id.edit_sn).text.toString(),BindCardActivity.userId)
        HttpManager.getInstance().doHttpDeal(realCardApi)

    }

}
