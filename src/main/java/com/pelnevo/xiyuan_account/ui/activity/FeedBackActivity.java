/*
 * Runs a feedback form where the user types a question and a contact, attaches up to MAX_PIC
 * images from the camera or gallery, and submits. submitQuestion checks the question length. With
 * images, it first uploads them through MoreApi and calls realSubmit from the upload's success
 * callback with the joined URLs. Without images, it calls realSubmit directly with an empty
 * string. selectList is shared by the image grid adapter, the gallery picker (as the preselected
 * media) and onActivityResult, which replaces or extends it.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.ui.FullyGridLayoutManager;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.permission.wangx.PermissionUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.adapter.GridImageAdapter;
import com.pelnevo.xiyuan_account.api.feedback.FeedbackApi;
import com.pelnevo.common.api.MoreApi;
import com.pelnevo.xiyuan_account.base.SoftKeyBoardActivity;
import com.pelnevo.common.bean.PicBean;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/account/feedback")
public class FeedBackActivity extends SoftKeyBoardActivity implements View.OnClickListener, GridImageAdapter.OnItemClickListener {

    /**
     * Caps both the number of gallery picks and the grid adapter's maximum.
     */
    private static final int MAX_PIC = 4;

    private TextView mTitleTv;
    private TextView mSubmitTv;
    private EditText mQuestionEt, mContactEt;
    private RecyclerView mRecycler;
    private GridImageAdapter uploadAdapter;
    /**
     * Holds the media currently attached. A gallery result replaces it and a camera result appends
     * to it; preview and submit both read it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Invoked by the grid's add item. It opens a full-width bottom dialog offering camera, album
     * and cancel.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        Dialog dialog = new Dialog(FeedBackActivity.this, R.style.account_MyDialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.account_dialog_camera);
        dialog.findViewById(R.id.tv_camera).setOnClickListener(v -> {
            // Requests the camera and storage permission groups before opening the camera. The
            // rationale callback asks again with true. The dialog is dismissed right after the
            // request starts, without waiting for the outcome.
            PermissionUtils.permission(Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE)
                    .rationale(shouldRequest -> shouldRequest.again(true))
                    .callback(new PermissionUtils.FullCallback() {

                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            PictureSelector.create(FeedBackActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageFormat(".png")
                                    .setOutputCameraPath("/佑贝")
                                    .compress(true)
                                    .minimumCompressSize(100)
                                    .forResult(PictureConfig.REQUEST_CAMERA);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // Shows a toast only when some permission was denied forever. An
                            // ordinary denial does nothing, so the user can tap the camera again.
                            if (!permissionsDeniedForever.isEmpty()) {
                                ToastUtils.show(getResources().getString(R.string.account_permission_ondenied));
                            }
                        }
                    }).request();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_album).setOnClickListener(v -> {
            // Passes selectList as the preselected media, so the gallery returns the whole new
            // selection. This is why the gallery branch of onActivityResult replaces the list
            // instead of appending. Inside this lambda, this is the activity.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(MAX_PIC)
                    .isCamera(false)
                    .selectionMedia(selectList)
                    .glideOverride(160, 160)
                    .compress(true)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // getWindow can return null, so the bottom gravity, animation and full-width layout are
        // applied only when a window exists.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.account_DialogBottom);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    };

    @Override
    protected int getLayout() {
        return R.layout.account_ac_feedback;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mSubmitTv = findViewById(R.id.tv_nav_fun);
        mQuestionEt = findViewById(R.id.et_question);
        mContactEt = findViewById(R.id.et_contact);
        mRecycler = findViewById(R.id.recyclerView);
        // Lays out the attachments in a vertical grid of four columns.
        mRecycler.setLayoutManager(new FullyGridLayoutManager(FeedBackActivity.this, 4, GridLayoutManager.VERTICAL, false));
        uploadAdapter = new GridImageAdapter(FeedBackActivity.this, onAddPicClickListener);
        // Gives the adapter the current list. onActivityResult may reassign selectList, so it
        // hands the new list to the adapter again there.
        uploadAdapter.setList(selectList);
        //设置Item 点击监听
        uploadAdapter.setOnItemClickListener(this);
        uploadAdapter.setSelectMax(MAX_PIC);
        mRecycler.setAdapter(uploadAdapter);
    }

    @Override
    protected void initListener() {
        mSubmitTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_feedback);
        mSubmitTv.setText("提交");
        mSubmitTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_nav_fun) {
            submitQuestion();
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // Guards against an empty list before position is used as an index into selectList. Only
        // pictureType 1 opens the external preview; any other type is ignored.
        if (selectList.size() > 0) {
            int pictureType = PictureMimeType.pictureToVideo(selectList.get(position).getPictureType());
            switch (pictureType) {
                case 1:
                    // 预览图片
                    PictureSelector.create(FeedBackActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, selectList);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Replaces the list with the gallery result, which already contains the earlier picks
            // that were preselected.
            selectList = PictureSelector.obtainMultipleResult(data);
            uploadAdapter.setList(selectList);
            uploadAdapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.REQUEST_CAMERA) {
            // The camera returns a single shot, so only its first item is appended to the existing
            // attachments.
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            selectList.add(localMedia.get(0));
            uploadAdapter.setList(selectList);
            uploadAdapter.notifyDataSetChanged();
        }
    }

    private void submitQuestion() {
        String question = mQuestionEt.getText().toString().trim();
        String contact = mContactEt.getText().toString().trim();
        // Checks the trimmed question length, which must be 5 to 200 characters. For example,
        // "abcd" (4 characters) only shows a toast, and no request is sent.
        if (question.length() < 5 || question.length() > 200) {
            ToastUtils.show("描述内容长度不符");
            return;
        }
        // With attachments, realSubmit runs only after the upload succeeds; otherwise it runs at
        // once with an empty URL string.
        if (selectList.size() > 0) {
            uploadPic(question, contact, selectList);
        } else {
            realSubmit(question, contact, "");
        }
    }

    private void uploadPic(String question, String contact, List<LocalMedia> localMediaList) {
        // Returns without submitting anything when there are no images.
        if (localMediaList == null || localMediaList.size() == 0) {
            return;
        }

        List<File> images = new ArrayList<>();
        for (int j = 0; j < localMediaList.size(); j++) {
            // Uploads the compressed file of each item; both picker paths request compress(true).
            images.add(new File(localMediaList.get(j).getCompressPath()));
        }
        MoreApi moreApi = new MoreApi(new HttpOnNextListener<List<PicBean>>() {
            @Override
            public void onNext(List<PicBean> picBeans) {
                // Joins the returned URLs with "|" and then strips the trailing separator. For
                // example, URLs a and b give "a|b|" and then "a|b". An empty response gives "",
                // the same value as having no images.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < picBeans.size(); i++) {
                    stringBuilder.append(picBeans.get(i).getUrl());
                    stringBuilder.append("|");
                }
                String strResult = stringBuilder.toString();
                if (strResult.endsWith("|")) {
                    strResult = strResult.substring(0, strResult.length() - 1);
                }
                realSubmit(question, contact, strResult);
            }
        }, this, "FEEDBACK_IMAGE", images);
        moreApi.setShowProgress(true);
        moreApi.setCancel(false);
        HttpManager.getInstance().doHttpDeal(moreApi);
    }

    /**
     * Sends the current user's id with the question, contact and picture URLs. On success it shows
     * a thank-you toast and leaves the screen through onClickNavBack(null).
     */
    private void realSubmit(String question, String contact, String picUrls) {
        Log.d("wxx", "realSubmit");
        FeedbackApi feedbackApi = new FeedbackApi(new HttpOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                ToastUtils.show("提交成功！感谢您的宝贵意见");
                onClickNavBack(null);
            }
        }, this, UserUtils.getInstance().getUser().getUserId(), question, contact, picUrls);
        feedbackApi.setShowProgress(true);
        feedbackApi.setCancel(false);
        HttpManager.getInstance().doHttpDeal(feedbackApi);
    }

}
