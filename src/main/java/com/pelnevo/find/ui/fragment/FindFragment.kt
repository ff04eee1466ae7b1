/*
 * Builds the discovery tab: a toolbar with a title and the current city, a picture banner, and a
 * list of categories. The banner and the list are both filled from one FindMainApi request sent in
 * onViewCreated. From onCreateView until onDestroy the fragment is registered on EventBus, and it
 * rewrites the city label whenever a CityEvent with an address arrives. The response handler loads
 * the banner with picture URLs and sends banner taps to the web page at the matching linkUrl. It
 * then passes sortList to initRecyclerView, whose FindRawAdapter nests a FindInnerAdapter in each
 * category row.
 */
package com.pelnevo.find.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.pelnevo.common.event.CityEvent
import com.pelnevo.common.utils.wangx.CityUtils
import com.pelnevo.find.R
import com.pelnevo.find.api.FindMainApi
import com.pelnevo.find.model.FindMainBean
import com.pelnevo.find.model.Sort
import com.pelnevo.find.ui.adapter.FindRawAdapter
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FindFragment: Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view=inflater.inflate(R.layout.find_fragment_find_2,null)

        // The check keeps a later onCreateView from registering the same fragment twice, which
        // EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        return view
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread because it writes to a view. An event whose address is null leaves
     * the label unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCityEvent(event:CityEvent){
        event?.run {
            if(this.address!=null)
                cityTv.text = this.address
        }

    }
    /**
     * Assigned in onViewCreated; onCityEvent writes to it.
     */
    lateinit var cityTv:TextView
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleTV=view!!.findViewById<RelativeLayout>(R.id.toolbar).findViewById<TextView>(R.id.titlebarText)
        titleTV.text="发现"

        cityTv=view!!.findViewById<RelativeLayout>(R.id.toolbar).findViewById(R.id.menu)
        // Shows the city already chosen, if there is one. Later changes arrive through
        // onCityEvent.
        if(CityUtils.getInstance().city!=null){
            cityTv.text = CityUtils.getInstance().city.name
        }
        view!!.findViewById<LinearLayout>(R.id.llMenu).setOnClickListener {
            RouterUtils.transition(RouterConstant.Account.PAGER_CITY)
        }

      // The handler uses the view passed to this onViewCreated call, so the response fills the
      // view that sent the request.
      val listener=object:HttpOnNextListener<FindMainBean>(){
           override fun onNext(t: FindMainBean?) {
               view!!.findViewById<BGABanner>(R.id.banner).setAdapter(object :BGABanner.Adapter<ImageView,String>{
                   override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, model: String?, position: Int) {
                       context?.let {
                           Glide.with(it).load(model).into(itemView!!)
                       }
                   }
               })

               val list = arrayListOf<String>()

               // The banner data and the click lookup both take entries from picturesList in the
               // same order. A clicked position therefore picks the linkUrl of the picture that
               // was shown.
               t!!.picturesList.forEach {
                   list.add(it.picture)
               }

               view!!.findViewById<BGABanner>(R.id.banner).setDelegate(object :BGABanner.Delegate<ImageView,String>{
                   override fun onBannerItemClick(banner: BGABanner?, itemView: ImageView?, model: String?, position: Int) {
                       RouterUtils.transition(RouterConstant.COMMON_WEBLOAD_ACTIVITY,t.picturesList[position].linkUrl)
                   }
               })

               view!!.findViewById<BGABanner>(R.id.banner).setData(list,null)

               initRecyclerView(t.sortList)
           }

           override fun onError(e: Throwable?) {
               super.onError(e)
           }
       }

        // The request is tied to the hosting activity, which must be an RxAppCompatActivity, or
        // the cast throws ClassCastException.
        val api=FindMainApi(listener, activity as RxAppCompatActivity )
        HttpManager.getInstance().doHttpDeal(api)

    }

    fun initRecyclerView(sortList: MutableList<Sort>) {
        // Each successful response replaces the outer adapter, with one row per sort. An answer
        // that comes after the view is gone is dropped; a new view asks again.
        view?.findViewById<RecyclerView>(R.id.recyclerViewRaw)?.adapter = FindRawAdapter(sortList)
    }
}
