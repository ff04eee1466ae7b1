/*
 * Runs a screen where a user asks experts a question, with a description, a callback phone number,
 * a priced question type, up to nine pictures and one video. start calls getMemberLevel, which
 * stores the user's membership quotas in UserUtils and then calls getRemoteData to fill in the
 * question types and the expert list. Tapping commit shows advertisingDialog. Its VIP button takes
 * the free path: compress(false), then uploadPic, then realSubmit. Its Buy Now button takes the
 * paid path: compress(true), then uploadPic, then jumpToPayHandler, which opens the pay screen.
 * The two Handler fields are state shared across these steps, and each must be assigned before the
 * async step that posts to it.
 */
package com.pelnevo.operation.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.iceteck.silicompressorr.VideoCompress
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.ui.FullyGridLayoutManager
import com.pelnevo.common.api.AskCommitFormApi
import com.pelnevo.common.api.GetMemberLevelApi
import com.pelnevo.common.api.MoreApi
import com.pelnevo.common.base.BaseActivity
import com.pelnevo.common.bean.MemberLevelCommonModel
import com.pelnevo.common.bean.PicBean
import com.pelnevo.common.bean.QuetionFormModel
import com.pelnevo.common.utils.wangx.ToastUtils
import com.pelnevo.common.utils.wangx.UserUtils
import com.pelnevo.common.widget.AdvertisingDialog
import com.pelnevo.operation.R
import com.pelnevo.operation.api.AskExpertListApi
import com.pelnevo.operation.api.AskRemoteDataApi
import com.pelnevo.operation.custom.BottomSelectListDialog
import com.pelnevo.operation.model.AskRemoteDataModel
import com.pelnevo.operation.model.Expert
import com.pelnevo.operation.model.QuestionType
import com.pelnevo.xiyuan_account.adapter.GridImageAdapter
import com.pelnevo.permission.wangx.PermissionUtils
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import java.io.File
import rx.Subscriber

@Route(path = "/operation/OperationAskActivity")
class AskActivity : BaseActivity() {
    /**
     * Stays null until getRemoteData gets a response, so a tap on the spinner before then does
     * nothing because of the safe call.
     */
    var bottomSelectListDialog: BottomSelectListDialog? = null// 底部选择框
    private var uploadAdapter: GridImageAdapter? = null
    private var uploadVideoAdapter: GridImageAdapter? = null
    /**
     * Assigned first thing in initView; onPause calls dismiss on it, so initView must have run
     * before the first pause.
     */
    lateinit var advertisingDialog: AdvertisingDialog

    /**
     * Starts as the first question type's price and is replaced when the user picks a type; it
     * goes into the pay model.
     */
    var typePrice: Double = 0.0
    /**
     * Sent with both the submit request and the pay model, and used as the filter when the expert
     * list is fetched again.
     */
    var typeId: String = ""// 问题类别ID
    /**
     * Holds the uploaded file URLs joined by "|", written in uploadPic's onNext just before
     * realSubmit or the pay jump reads it.
     */
    var uploadData: String = ""
    var uploadVideo: String = ""
    var payType: Int = 0
    /**
     * Assigned in compress after the video compression has started; compressorVideo's onSuccess
     * posts to it to start the upload.
     */
    var compressHandler: Handler? = null
    /**
     * Assigned when Buy Now is tapped, before compress(true) runs, because uploadPic may post to
     * it straight away when there is no media.
     */
    var jumpToPayHandler: Handler? = null
    override fun attachLayoutRes(): Int {
        return R.layout.operation_activity_ask
    }

    /**
     * The adapter and the picker both get this list; onActivityResult either replaces it with the
     * picker's result or appends one camera shot.
     */
    private var selectList: MutableList<LocalMedia> = ArrayList<LocalMedia>()//选择上传图片
    private var selectVideoList: MutableList<LocalMedia> = ArrayList<LocalMedia>()//选择上传视频

    /**
     * Each limit is passed both to its adapter's setSelectMax and to the matching picker's
     * maxSelectNum, so the grid and the picker enforce the same cap.
     */
    private val MAX_PIC: Int = 9
    private val MAX_VIDEO: Int = 1
    override fun initView() {
        advertisingDialog = AdvertisingDialog(this)
        initToolBarText("问专家")
        changeMenuIcon(-1, "", null)
        val telephone = findViewById<EditText>(R.id.telephone)
        val factory = Editable.Factory.getInstance()
        // Prefills the callback number with the logged-in user's phone; the user may edit it
        // before committing.
        telephone.text = factory.newEditable(UserUtils.getInstance().user.phone)
        findViewById<TextView>(R.id.spinner).setOnClickListener {
            bottomSelectListDialog?.show()
        }

        val recycler = findViewById<RecyclerView>(R.id.recyclerView)
        // Four columns per row for the picture thumbnails.
        recycler.layoutManager = FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)

        val recyclerVideo = findViewById<RecyclerView>(R.id.recyclerView_video)
        recyclerVideo.layoutManager = FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)

        // The adapter gets the lambda that opens the camera/album chooser for pictures.
        uploadAdapter = GridImageAdapter(this, onAddPicClickListener)
        uploadAdapter!!.setList(selectList)
        uploadAdapter!!.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View?) {
                // A tap on an item whose type maps to 1 opens the picture preview at that
                // position; taps on other types do nothing.
                if (selectList.size > 0) {
                    val mediaType = PictureMimeType.pictureToVideo(selectList[position].getPictureType())
                    when ( mediaType ) {
                        1 -> {
                            // 预览图片
                            PictureSelector.create(this@AskActivity).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList)
                        }
                    }
                }
            }
        })
        uploadAdapter!!.setSelectMax(MAX_PIC)
        recycler.setAdapter(uploadAdapter)

        uploadVideoAdapter = GridImageAdapter(this, onAddVideoClickListener)
        uploadVideoAdapter!!.setList(selectVideoList)
        uploadVideoAdapter!!.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View?) {
                if (selectVideoList.size > 0) {
                    // Only items whose type maps to 2 are played; the tapped item's path is handed
                    // to the external video player.
                    val mediaType = PictureMimeType.pictureToVideo(selectVideoList[position].getPictureType())
                    when ( mediaType ) {
                        2 -> {
                            // 预览视频
                            PictureSelector.create(this@AskActivity).externalPictureVideo(selectVideoList[position].getPath())
                        }
                    }
                }
            }
        })
        uploadVideoAdapter!!.setSelectMax(MAX_VIDEO)
        recyclerVideo.setAdapter(uploadVideoAdapter)

        val commit = findViewById<TextView>(R.id.commit)
        // The two text fields are checked first; an empty description or phone shows a toast and
        // stops the flow before the dialog opens.
        commit.setOnClickListener { _->
            var problemDesk = findViewById<EditText>(R.id.editDesc)
            if ( TextUtils.isEmpty(problemDesk.text.toString()) ) {
                ToastUtils.show("请输入问题描述")
            } else {
                var phone = findViewById<EditText>(R.id.telephone)
                if ( TextUtils.isEmpty(phone.text.toString()) ) {
                    ToastUtils.show("请输入接听者电话")
                } else {
                    // With free questions left, Buy Now is hidden and only the VIP path remains;
                    // with none left, Buy Now is wired to the paid path.
                    if (UserUtils.getInstance().askFreeNum > 0) {
                        advertisingDialog.setBuyNowVisiblity(View.GONE)
                    } else {
                        advertisingDialog.setOnBuyNow(object: AdvertisingDialog.OnBuyNow{
                            override fun onBuyNow() {
                                // The Handler is created on the main thread. Any message builds a
                                // QuetionFormModel with type 2, using the current spinner text,
                                // price, description, typeId, upload strings and phone. It then
                                // opens the pay screen with request code 7652; onActivityResult
                                // closes this screen when the pay screen returns that same code.
                                jumpToPayHandler = Handler(object : Handler.Callback {
                                    override fun handleMessage(message: Message): Boolean {
                                        val model = QuetionFormModel( 2,
                                            findViewById<TextView>(R.id.spinner).getText().toString(), typePrice,
                                            findViewById<EditText>(R.id.editDesc).text.toString(), typeId, uploadData, uploadVideo,  findViewById<EditText>(R.id.telephone).text.toString());
                                        ARouter
                                            .getInstance()
                                            .build(RouterConstant.COLLEGE_PAY_QUESTION_ACTIVITY)
                                            .withParcelable(RouterConstant.PARCELABLE_KEY, model)
                                            .navigation(this@AskActivity, 7652)

                                        advertisingDialog.dismiss()
                                        return false
                                    }
                                })
                                // 先设置好跳转支付的回调，再处理上传
                                compress(true)
                            }
                        })
                    }

                    // The quota is checked again when the button is tapped. With quota above 0 the
                    // question is submitted for free through compress(false); otherwise the member
                    // purchase screen opens. The dialog is dismissed in both cases.
                    advertisingDialog.setOnBuyVIP(object : AdvertisingDialog.OnBuyVIP{
                        override fun onBuyVIP() {
                            if (UserUtils.getInstance().askFreeNum > 0) {
                                compress(false)
                            } else {
                                RouterUtils.transition(RouterConstant.COLLEGE_ACTIVITY_MEMBER)
                            }
                            advertisingDialog.dismiss()
                        }
                    })

                    // Example: member 1 with askFreeNum 3 sets the button text to show 3
                    // remaining. A non-member with 0 left gets a gray button. After a failed level
                    // load, askFreeNum is -1, so neither branch runs, Buy Now stays visible, and
                    // VIP leads to the member screen.
                    if ( UserUtils.getInstance().member > 0) {
                        advertisingDialog.setButtonText( "vip获取服务(剩余" + UserUtils.getInstance().askFreeNum + "次)")
                    } else if ( UserUtils.getInstance().askFreeNum == 0 ){
                        advertisingDialog.setButtonBackgroud(R.drawable.common_status_gray)
                    }
                    advertisingDialog.setTipText("可使用vip免费权限次数获取服务")
                    advertisingDialog.show()
                }
            }
        }
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CHOOSE_REQUEST comes from the gallery and replaces the whole picture list.
        // REQUEST_CAMERA comes from the camera and appends one picture.
        if ( requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data)
            uploadAdapter!!.setList(selectList);
            uploadAdapter!!.notifyDataSetChanged();
        } else if (requestCode == PictureConfig.REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The camera returns a single item; it is appended so that earlier picks stay in the
            // list.
            var localMedia = PictureSelector.obtainMultipleResult(data).get(0)
            selectList.add(localMedia)
            uploadAdapter!!.setList(selectList)
            uploadAdapter!!.notifyDataSetChanged()
        } else if (requestCode == CHOOSE_VIDEO_REQUEST && resultCode == RESULT_OK) {
            // 视频选择结果回调
            selectVideoList = PictureSelector.obtainMultipleResult(data)
            uploadVideoAdapter!!.setList(selectVideoList);
            uploadVideoAdapter!!.notifyDataSetChanged();
        } else if (requestCode == REQUEST_VIDEO_CAMERA && resultCode == RESULT_OK) {
            // Same as the picture camera case: the recorded video is appended to selectVideoList.
            var localMedia = PictureSelector.obtainMultipleResult(data).get(0)
            selectVideoList.add(localMedia)
            uploadVideoAdapter!!.setList(selectVideoList)
            uploadVideoAdapter!!.notifyDataSetChanged()
        } else if ( requestCode == 7652 && resultCode == 7652) {
            finish()
        }
    }
    /**
     * Loading is chained: the membership quota arrives first, and its listener then calls
     * getRemoteData.
     */
    override fun start() {
        getMemberLevel()
    }

    /**
     * Reads index 0 of questionTypeList for the defaults, so the response needs at least one
     * question type. A null response leaves the spinner, price, dialog and expert list unset.
     */
    fun getRemoteData() {
            val listener : HttpOnNextListener<AskRemoteDataModel> = object :HttpOnNextListener<AskRemoteDataModel>(){
                override fun onNext(t: AskRemoteDataModel?) {
                    if ( t != null) {
                        findViewById<TextView>(R.id.spinner).setText(t.questionTypeList[0].typeName)
                        findViewById<TextView>(R.id.price).text = "￥" + t.questionTypeList[0].price.toString() + "/次"
                        typePrice = t.questionTypeList[0].price
                        typeId = t.questionTypeList[0].id

                        // A new dialog is built from this response's type list each time
                        // getRemoteData succeeds.
                        bottomSelectListDialog = BottomSelectListDialog(this@AskActivity, t.questionTypeList)
                        bottomSelectListDialog?.setDialogSelected( object : BottomSelectListDialog.OnDialogItemSelected{
                            override fun onSelected(questionTypeObject: QuestionType) {
                                findViewById<TextView>(R.id.spinner).setText(questionTypeObject.typeName)
                                findViewById<TextView>(R.id.price).setText("￥" + questionTypeObject.price.toString() + "/次")

                                typePrice = questionTypeObject.price
                                typeId = questionTypeObject.id

                                // Changing the type fetches the experts again for the new typeId.
                                refrushBottomExpertRecycler()
                                bottomSelectListDialog!!.dismiss()
                            }
                        })

                        initBottomRecycler(t.expertList)
                    }
                }
            }
            val api : AskRemoteDataApi = AskRemoteDataApi(listener,this@AskActivity)

            val manager = HttpManager.getInstance()
            manager.doHttpDeal(api)
        }

        /**
         * Sets a fresh BottomRecyclerAdapter over the given experts. Later refreshes reuse this
         * adapter through setNewData.
         */
        fun initBottomRecycler( listData : List<Expert> ) {
            var recycler = findViewById<RecyclerView>(R.id.bottomRecycler)
            recycler.adapter = BottomRecyclerAdapter(listData)
        }

        /**
         * Casts the current adapter to BottomRecyclerAdapter, so initBottomRecycler must have run
         * first; a null result leaves the list unchanged.
         */
        fun refrushBottomExpertRecycler() {
            val listener : HttpOnNextListener<List<Expert>> = object : HttpOnNextListener<List<Expert>>() {
                override fun onNext(t: List<Expert>?) {
                    if ( t != null) {
                        var adapter = findViewById<RecyclerView>(R.id.bottomRecycler).adapter as BottomRecyclerAdapter
                        adapter.setNewData(t)
                    }
                }
            }

            val api : AskExpertListApi = AskExpertListApi(listener,this, typeId)
            val manager = HttpManager.getInstance()
            manager.doHttpDeal(api)
        }


        /**
         * Shows a bottom dialog that offers the camera, the album or cancel for adding pictures.
         */
        private val onAddPicClickListener: () -> Unit = {
                val dialog = Dialog(this@AskActivity, R.style.operation_MyDialog)
                dialog.setCancelable(true)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.operation_dialog_camera)
                dialog.findViewById<TextView>(R.id.tv_camera).text = "拍照"
                dialog.findViewById<View>(R.id.tv_camera).setOnClickListener {
                    // Asks for the camera and storage permission groups; the rationale callback
                    // asks again. Only a permanent denial shows a toast; a plain denial is silent.
                    PermissionUtils.permission( Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE ).rationale(PermissionUtils.OnRationaleListener {
                            request -> request.again( true)
                    }).callback( object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: MutableList<String>) {
                            // The captured picture returns under REQUEST_CAMERA and is appended in
                            // onActivityResult.
                            PictureSelector.create(this@AskActivity)
                                .openCamera(PictureMimeType.ofImage()).imageFormat(".png")
                                .setOutputCameraPath("/佑贝")
                                .compress( true )
                                .minimumCompressSize(100)
                                .forResult(PictureConfig.REQUEST_CAMERA)//结果回调onActivityResult code
                        }

                        override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                            if ( !permissionsDeniedForever.isEmpty() ) {
                                ToastUtils.show("权限被禁止，请到设置里开启权限")
                            }
                        }

                    }).request()
                    // The dialog closes right after the permission request is issued, without
                    // waiting for the answer.
                    dialog.dismiss()
                }
                dialog.findViewById<View>(R.id.tv_album).setOnClickListener {
                    // The current selectList is passed as preselected, so the picker returns the
                    // full new selection; onActivityResult then replaces the list with it.
                    PictureSelector.create(this@AskActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMedia(selectList)
                        .maxSelectNum(MAX_PIC)
                        .isCamera(false)
                        .glideOverride(160,160)
                        .compress( true )
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
                    dialog.dismiss()

                }
                dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
                if ( dialog.window != null) {
                    dialog.window!!.setGravity( Gravity.BOTTOM );
                    dialog.window!!.setWindowAnimations( R.style.operation_DialogBottom )
                    dialog.window!!.setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                dialog.show()
            }

        /**
         * Same chooser as for pictures, but for the single video, with different labels and result
         * codes.
         */
        private val onAddVideoClickListener: () -> Unit = {
                val dialog = Dialog(this@AskActivity, R.style.operation_MyDialog)
                dialog.setCancelable(true)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.operation_dialog_camera)
                dialog.findViewById<TextView>(R.id.tv_camera).text = "拍摄"
                dialog.findViewById<View>(R.id.tv_camera).setOnClickListener {
                    PermissionUtils.permission( Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE ).rationale(PermissionUtils.OnRationaleListener {
                            request -> request.again( true)
                    }).callback( object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: MutableList<String>) {
                            // The recorded video returns under REQUEST_VIDEO_CAMERA and is
                            // appended to selectVideoList.
                            PictureSelector.create(this@AskActivity)
                                .openCamera(PictureMimeType.ofVideo())
                                .videoQuality(0)
                                .videoMaxSecond(16)
                                .setOutputCameraPath("/佑贝")
                                .recordVideoSecond(15)
                                .compress( true )
                                .minimumCompressSize(100)
                                .forResult(REQUEST_VIDEO_CAMERA)
                        }

                        override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                            if ( !permissionsDeniedForever.isEmpty() ) {
                                ToastUtils.show("权限被禁止，请到设置里开启权限")
                            }
                        }

                    }).request()
                    dialog.dismiss()
                }
                dialog.findViewById<View>(R.id.tv_album).setOnClickListener {
                    // Preselects selectVideoList and caps the selection at MAX_VIDEO; the result
                    // under CHOOSE_VIDEO_REQUEST replaces the list.
                    PictureSelector.create(this@AskActivity)
                        .openGallery(PictureMimeType.ofVideo())
                        .selectionMedia( selectVideoList )
                        .maxSelectNum( MAX_VIDEO )
                        .isCamera(false)
                        .glideOverride(160,160)
                        .compress( true )
                        .minimumCompressSize(100)
                        .videoQuality(0)
                        .videoMaxSecond(16)
                        .recordVideoSecond(15)
                        .forResult(CHOOSE_VIDEO_REQUEST)//结果回调onActivityResult code
                    dialog.dismiss()

                }
                dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
                if ( dialog.window != null) {
                    dialog.window!!.setGravity(Gravity.BOTTOM)
                    dialog.window!!.setWindowAnimations(R.style.operation_DialogBottom)
                    dialog.window!!.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                dialog.show()
            }

    /**
     * Request codes for the two video picker calls, matched in onActivityResult.
     */
    val CHOOSE_VIDEO_REQUEST:Int = 1002
    val REQUEST_VIDEO_CAMERA:Int = 1001

    /**
     * Second step of both paths, run directly or after compression. isJumpToPay chooses the
     * finish: post to jumpToPayHandler or call realSubmit.
     */
    private fun uploadPic(isJumpToPay: Boolean) {
        // 没有待上传的文件时，直接提交或跳转支付
        var selectListALL = ArrayList<LocalMedia>()
        // The video is added before the pictures, so the upload, and presumably the joined URL
        // string, lists the video first.
        selectListALL.addAll( selectVideoList )
        selectListALL.addAll( selectList )
        // With nothing selected, uploadData keeps its current value and the flow goes straight to
        // submit or pay.
        if (selectListALL.size == 0) {
            if ( isJumpToPay ) {
                jumpToPayHandler?.sendEmptyMessage(0)
            } else {
                realSubmit()
            }
        } else {
            // 有文件时先上传，再提交或跳转支付
            var files : ArrayList<File> = ArrayList()
            // Every item is read from its compressPath; for the video, that is the output path set
            // by compressorVideo.
            for (pic in selectListALL) {
                if (pic.mimeType == 2) {
                    files.add(File(pic.compressPath))
                } else {
                    files.add(File(pic.compressPath))
                }
            }
            //回调上传结果
            val listener = object : HttpOnNextListener<List<PicBean>>() {
                override fun onNext(picBeans: List<PicBean>) {
                    val strData = StringBuilder()
                    // Example: URLs a and b give "a|b|", and the trailing bar is then cut, leaving
                    // "a|b"; an empty response leaves "".
                    for (i in picBeans.indices) {
                        strData.append(picBeans[i].url).append("|")
                    }
                    var dataPath: String = strData.toString()
                    if (dataPath.endsWith("|")) {
                        dataPath = dataPath.substring(0, dataPath.length - 1)
                    }

                    uploadData = dataPath
                    if ( !isJumpToPay ) {
                        realSubmit()
                    } else {
                        jumpToPayHandler?.sendEmptyMessage(0)
                    }
                }
            }
            // All files go up in one request under the "ASK_OBJECT" key, with a connection time of
            // 60, a progress indicator and no cancel.
            val api = MoreApi(listener, this@AskActivity, "ASK_OBJECT", files )
            api.setConnectionTime(60)
            api.setShowProgress(true)
            api.setCancel(false)

            val manager = HttpManager.getInstance()
            manager.doHttpDeal(api)
        }
    }

    //压缩视频
    fun compress(isJumpToPay: Boolean) {
        // With a video, the upload waits until compression finishes and its success posts to
        // compressHandler. Without a video, the upload starts at once.
        if (selectVideoList.size > 0) {
            //有视频时先压缩，压缩完成后再上传
            val external = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .absolutePath
            compressorVideo(external)
            // A message from compressorVideo's onSuccess runs uploadPic with the same isJumpToPay
            // this call received.
            compressHandler = Handler(object : Handler.Callback {

                override fun handleMessage(message: Message): Boolean {
                    //压缩完成后上传文件
                    uploadPic(isJumpToPay)
                    return false
                }

            })
        } else {
            uploadPic(isJumpToPay)
        }
    }

    /**
     * Builds a unique output name from the clock, for example outputDir/VID_123.mp4. It sets that
     * path as the first video's compressPath before compressing, which is the path uploadPic later
     * reads. On failure, only a toast shows and no upload follows, so the user must commit again.
     */
    fun compressorVideo(outputDir: String) {
        val outPath: String = "$outputDir${File.separator}VID_${System.currentTimeMillis()}.mp4"
        selectVideoList.get(0).setCompressPath(outPath)
        VideoCompress.compressVideoLow(selectVideoList.get(0).getPath(), outPath, object : VideoCompress.CompressListener {
            override fun onStart() {
                ToastUtils.show("正在处理上传文件,请稍候")
            }

            override fun onSuccess() {
                compressHandler?.sendEmptyMessage(0)
            }

            override fun onFail() {
                ToastUtils.show("视频压缩失败,请重试")
            }

            override fun onProgress(percent: Float) {
            }

        })
    }

    /**
     * The free path's last step. It submits type 1 with the field values read at the moment of the
     * call plus the upload strings and the user id. Success shows a toast, closes the dialog and
     * finishes the screen.
     */
    private fun realSubmit() {
        val listener = object : HttpOnNextListener<String>() {
            override fun onNext(str: String) {
                ToastUtils.show("提交成功！请等待专家回复")
                advertisingDialog.dismiss()
                finish()
            }
        }

        // Submits the form as type 1, unlike the type 2 model built for the pay screen.
        val api = AskCommitFormApi(
            listener, this, 1
            , findViewById<EditText>(R.id.editDesc).getText().toString()
            , typeId, uploadData, uploadVideo, UserUtils.getInstance().user.userId
            , findViewById<EditText>(R.id.telephone).getText().toString()
        )
        api.setShowProgress(true)
        api.setCancel(false)
        HttpManager.getInstance().doHttpDeal(api)
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed on every pause, including when the pay, member or picker screens
        // open over this one.
        advertisingDialog.dismiss()
    }

    class Callback<T> : Subscriber<T>() {

        override fun    onNext(t: T) {
            ToastUtils.show("nnnnnnnnnnnnn")
            Log.e("glz", t.toString())
        }

        override fun    onCompleted() {
            ToastUtils.show("1000000000000000000")
        }

        override fun    onError(e: Throwable?) {
            ToastUtils.show("eeeeeeeeeeeeeeeeeeeeeeee")
        }
    }

    /**
     * On a null response, member is reset to 0 and every quota to -1, which counts as neither "has
     * free uses" nor "exactly zero" in the commit checks. getRemoteData is called whether or not
     * data arrived.
     */
    fun getMemberLevel() {
        val listener =
            object : HttpOnNextListener<MemberLevelCommonModel>() {
                override fun onNext(t: MemberLevelCommonModel?) {
                    if ( t != null) {
                        UserUtils.getInstance().setMember(t.memberDetailInfo.memberLevel);
                        UserUtils.getInstance().setActivityFreeNum(t.memberRecordInfo.activitiesResidueNumber);
                        UserUtils.getInstance().setServiceFreeNum(t.memberRecordInfo.searchResidueNumber);
                        UserUtils.getInstance().setAskFreeNum(t.memberRecordInfo.questionResidueNumber);
                        UserUtils.getInstance().setCourseFreeNum(t.memberRecordInfo.courseResidueNumber);
                    } else {
                        UserUtils.getInstance().setMember(0);
                        UserUtils.getInstance().setActivityFreeNum(-1);
                        UserUtils.getInstance().setServiceFreeNum(-1);
                        UserUtils.getInstance().setAskFreeNum(-1);
                        UserUtils.getInstance().setCourseFreeNum(-1);
                    }

                    getRemoteData()
                }
            }
        val api = GetMemberLevelApi(listener, this, UserUtils.getInstance().user.userId)

        val manager = HttpManager.getInstance()
        manager.doHttpDeal(api)
    }


}
