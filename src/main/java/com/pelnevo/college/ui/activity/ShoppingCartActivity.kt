/*
 * Shows the user's course cart and lets them tick items, then either pay for them or delete them,
 * depending on a mode the menu button switches. The server list from ShoppingCartApi becomes
 * listData and is also the list the adapter shows. Ticks from the adapter, the select-all box and
 * mode switches all rebuild seletedList and then call calcuateCount, which recomputes the total
 * and relabels the settle button. Deletion passes through a confirm dialog to one of two server
 * calls. On success the local lists are trimmed and a ShoppincartDelete event is posted, and a
 * CoursePaySuccessEvent reloads the cart.
 */
package com.pelnevo.college.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.college.R
import com.pelnevo.college.api.RemoveAllShoppingCartApi
import com.pelnevo.college.api.RemoveOneShoppingCartApi
import com.pelnevo.college.api.ShoppingCartApi
import com.pelnevo.college.model.ShoppingCartModel
import com.pelnevo.college.ui.adapter.ShoppingcartAdapter
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.event.CoursePaySuccessEvent
import com.pelnevo.common.event.ShoppincartDelete
import com.pelnevo.common.utils.CommonUtil
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import kotlinx.android.synthetic.main.college_activity_shoppingcart.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 购物车
 */
@Route(path = "/college/CollegeShoppingcartActivity")//课程购物车
class ShoppingCartActivity : BaseActivity() {
    var adapter:ShoppingcartAdapter?=null
    /**
     * False is checkout mode and true is delete mode; it decides the settle label and whether cost
     * is shown.
     */
    var isEdit:Boolean = false
    var productId:Void? =null
    /**
     * Read once when the activity is constructed; every request in this class sends this value.
     */
    var userId = UserUtils.getInstance().user.userId
    override fun attachLayoutRes(): Int {
        return R.layout.college_activity_shoppingcart
    }

    /**
     * Holds the same model objects as listData, not copies, so removeAll on listData can find
     * them.
     */
    var seletedList=ArrayList<ShoppingCartModel>()

    override fun initData() {

    }

    override fun initView() {
        //初始化按钮组

        editMode()

        //点击管理按钮
        menu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // editMode then drops any selection, so each mode switch starts with nothing
                // ticked.
                if(isEdit){
                    isEdit = false
                }else{
                    isEdit = true
                }
                editMode()
            }
        })

        //点击结算按钮
        settle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Applies in both modes, so neither the delete dialog nor payment opens with an
                // empty selection.
                if(seletedList.size==0){//未选择商品
                    Toast.makeText(this@ShoppingCartActivity,"未选择商品",Toast.LENGTH_SHORT).show()
                    return
                }
                if(isEdit){//显示确定是否删除
                    showAlert()
                }else{//结算
                    // addAll here compiles only because ShoppingCartModel is a Parcelable subtype.
                    var list = ArrayList<Parcelable>()
                    list.addAll(seletedList)
                    RouterUtils.toPayCoinActivity(list)
                }
            }
        })

        //点击全选按钮
        checkall.setOnClickListener(object : View.OnClickListener {//全选或者全不选
            override fun onClick(v: View?) {
                // A checkbox toggles itself before its click listener runs, so isChecked already
                // gives the new state.
                if (checkall.isChecked()){//全选
                   selectAll()
                }else{
                    reSetData()
                }
            }
        })

    }

    override fun start() {
        //获取远程数据
        getRemoteData()
    }

    fun editMode(){
        // Clearing first makes the counts written into both labels below zero.
        seletedList.clear()
        checkall.setChecked(false)
        if(isEdit){
            menu.setText("完成")
            settle.setText("删除("+seletedList.size+")")
            cost.setVisibility(View.GONE)
        }else {
            menu.setText("管理")
            settle.setText("结算("+seletedList.size+")")
            cost.setText("总价: ￥0.00")
            cost.setVisibility(View.VISIBLE)
        }
        // reSetData ends in calcuateCount, which rewrites settle again and, in checkout mode,
        // cost.
        reSetData()
    }
    var listData=ArrayList<ShoppingCartModel>()

    fun getRemoteData(){
        //获取远程数据
        var api= ShoppingCartApi(object:HttpOnNextListener<List<ShoppingCartModel>>(){
            override fun onNext(t: List<ShoppingCartModel>?) {
                // A null result leaves the current list and adapter untouched.
                t?.run {
                    //保存列表的数据，以防删除时需要用
                    listData =t as ArrayList<ShoppingCartModel>
                    //重新获取的列表不带原来的选中项
                    seletedList.clear()
                    // A reload never carries over old ticks, so the box and the zero total are
                    // reset to match.
                    checkall.setChecked(false)
                    calcuateCount()
                    // The cast keeps the same list instance, so the adapter and listData share one
                    // list and its isSelected flags.
                    adapter = ShoppingcartAdapter(this@ShoppingCartActivity,t)
                    recyclerView.setAdapter(adapter)
                    adapter?.run {
                        // Each tick rebuilds the selection from the flags and recomputes the
                        // total.
                        onSelectedChanged = (object:ShoppingcartAdapter.OnSelectedChanged{
                            override fun onChanged(position: Int, checked: Boolean) {
                                refrushSeletedData(t)
                                calcuateCount()
                            }
                        })
                    }
                }
            }
        },this,userId)
        HttpManager.getInstance().doHttpDeal(api);
    }

    //点击全选还原数据
    fun reSetData(){
        // Unticks every model and repaints, then empties the selection, so flags and seletedList
        // agree.
        listData?.run {
            for(model : ShoppingCartModel in listData){//遍历所有课程
                model?.run {
                    if(isSelected){
                        isSelected = false
                    }

                }
            }
            adapter?.run {
                notifyDataSetChanged()
            }
            seletedList.clear()
            calcuateCount()
        }
    }

    //点击全部选中
     fun selectAll() {
        // Cleared first so re-adding every model gives no duplicates. Afterwards its size equals
        // listData's, which showAlert checks to choose delete-all.
        seletedList.clear()
        listData?.run {
            for(model : ShoppingCartModel in listData){//遍历所有课程
                model?.run {
                    if(isSelected==false){
                        isSelected = true
                    }
                }
                seletedList.add(model);
            }
            adapter?.run {
                notifyDataSetChanged()
            }
            calcuateCount()
        }
    }
    //刷新选中的数据
    fun refrushSeletedData(t:List<ShoppingCartModel>){
        // Example: with three items and two ticked, ticking the third gives 3 == 3 and checks the
        // box. Unticking any item gives 2 and unchecks it. setChecked does not fire the click
        // listener, so selectAll and reSetData do not run.
        seletedList.clear()
        for(model : ShoppingCartModel in t){//遍历所有课程
            if(model.isSelected){
                seletedList.add(model);
            }
        }
        //如果列表中所有的都选中了，全选按钮自动勾上
        if(seletedList.size == t.size){
            checkall.setChecked(true)
        }else{
            if(checkall.isChecked()){
                checkall.setChecked(false)
            }
        }

    }
    //计算已选课程的消费
    fun calcuateCount() : Double{
        // Example: selected prices 12.5 and 30.0 sum to 42.5, shown via getBigDecimalStr. Each
        // selected model is also flagged isShoppingcart before checkout.
        var money = 0.0
        for( model : ShoppingCartModel in seletedList){//遍历选中的课程
            model.isShoppingcart = true
            money+=model.productPrice
        }
        // cost is written only in checkout mode, because editMode hides it in delete mode.
        if(isEdit){//编辑
            settle.setText("删除("+seletedList.size+")")
        }else{//完成
            settle.setText("结算("+seletedList.size+")")
            cost.setText("总价: ￥"+ CommonUtil.getBigDecimalStr(money))
        }
        return money
    }
    //更新用户视图
    fun refrushPageData(money:Double){
        // Shows the total only in checkout mode, matching editMode.
        if(isEdit){//编辑
            cost.setVisibility(View.GONE)
        }else{//完成
            cost.setVisibility(View.VISIBLE)
        }
    }

    //从服务器端删除所选中的购物车中的课程
    fun removeOneShoppingCart(){
        // The request carries the productId of each selected model in removeList.
        var removeList = ArrayList<String>()
        var ids = arrayOfNulls<String>(seletedList.size);
        var i = 0;
        for (index in ids.indices){
            ids[index] = ""
        }
        for(model : ShoppingCartModel in seletedList){//遍历选中的课程
            ids[i] = model.productId
            removeList.add(model.productId)
            i++;
        }
        Log.e("glz",ids.toString());
        Log.e("glz",ids.toString());
        var api= RemoveOneShoppingCartApi(object:HttpOnNextListener<String>(){
            override fun onNext(t: String) {
                // The adapter shows this same list instance, so removed items disappear from the
                // view on notify.
                listData.removeAll(seletedList)
                adapter?.run {
                    notifyDataSetChanged()
                }
                seletedList.clear()
                calcuateCount()
                //通知购物车商品已删除
                EventBus.getDefault().post(ShoppincartDelete());
            }
        },this,userId,removeList);
        HttpManager.getInstance().doHttpDeal(api);
    }

    //从服务器端删除所有的课程
    fun removeAllShopping(){
        // Used when everything is selected; on success it passes null to setNewData and clears
        // both lists.
        var api= RemoveAllShoppingCartApi(object:HttpOnNextListener<String>(){
            override fun onNext(t: String) {
                adapter?.run {
                    setNewData(null)
                }
                listData.clear()
                seletedList.clear()
                calcuateCount()
                // Both delete paths post this event after the local state is updated.
                EventBus.getDefault().post(ShoppincartDelete())
            }
        },this,userId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    //显示确认是否删除
    fun showAlert(){
        // The positive button does nothing; only the negative button deletes.
        AlertDialog.Builder(this)
        .setTitle("确定要删除商品吗?")
        .setPositiveButton("取消", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {

            }
        }).setNegativeButton("确定", object :DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                //判断删除列表是否等于所有列表
                if(seletedList.size==listData.size){
                    removeAllShopping()
                }else{
                    removeOneShoppingCart()
                }
            }
        }).create().show();
    }

    // 课程支付成功后刷新列表
    @Subscribe
    fun onPaySuccessEvent(event: CoursePaySuccessEvent) {
        // The success path of getRemoteData also clears the selection and the select-all box.
        getRemoteData()
    }

}
