/*
 * First step of adding a baby: choose a portrait and then continue to the period choice. The
 * camera image opens a bottom dialog offering the camera or the album. Both use PictureSelector,
 * and onActivityResult stores the returned compressed path in picUrl and shows it. Saving goes to
 * BabyManagePeriodActivity only once picUrl is set, passing picUrl and isFirst on. isFirst comes
 * from the "isFirst" extra through the matching ARouter injector class and hides the back button
 * when true.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.permission.wangx.PermissionUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 添加宝宝
 */
@Route(path = "/account/manage/pic")
public class BabyManagePicActivity extends AccountBaseActivity implements View.OnClickListener {

    private TextView mTitleTv;
    private TextView mSaveTv;
    private ImageView mBackImage;
    private CircleImageView mCameraImage;

    /**
     * Package-private so the ARouter injector can write it directly. It stays false unless the
     * extra says otherwise.
     */
    @Autowired(name = "isFirst")
    boolean isFirst;

    /**
     * Null until a picture comes back in onActivityResult; intoChosePeriod refuses to continue
     * while it is null.
     */
    private String picUrl;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_manage_pic;
    }

    @Override
    protected void initView() {

        mTitleTv = findViewById(R.id.tv_nav_title);
        mSaveTv = findViewById(R.id.tv_save);
        mBackImage = findViewById(R.id.iv_nav_back);
        mCameraImage = findViewById(R.id.iv_camera);

    }

    @Override
    protected void initListener() {

        mCameraImage.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        mTitleTv.setText(getResources().getString(R.string.account_baby_pic));

        // INVISIBLE rather than GONE, so the button's space in the title bar stays reserved.
        if (isFirst) {
            mBackImage.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_camera) {
            openCamera();
        }else if (view.getId() == R.id.tv_save) {
            intoChosePeriod();
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {

        // A fresh dialog is built on every tap, unlike the cached date dialog in
        // BabyManageDetailActivity.
        Dialog dialog = new Dialog(this, R.style.account_MyDialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.account_dialog_camera);

        dialog.findViewById(R.id.tv_camera).setOnClickListener(view -> {

            // Asks for the camera and storage permission groups. The rationale callback always
            // requests again, and the camera only opens in onGranted.
            PermissionUtils.permission(Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE)
                    .rationale(shouldRequest -> shouldRequest.again(true))
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            //当权限全部获取成功则进入此方法
                            PictureSelector.create(BabyManagePicActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageFormat(".png")
                                    .setOutputCameraPath("/佑贝")
                                    .compress(true)
                                    .minimumCompressSize(100)
                                    .forResult(PictureConfig.REQUEST_CAMERA);
                        }

                        // A toast appears only when some permission was denied permanently; a
                        // plain denial does nothing.
                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            //当任意权限获取失败即进入此方法
                            if (!permissionsDeniedForever.isEmpty())
                                ToastUtils.show(getResources().getString(R.string.account_permission_ondenied));
                        }
                    })
                    .request();

            // The dialog closes right after the permission request starts, without waiting for its
            // outcome.
            dialog.dismiss();

        });

        /**
         * 打开专辑
         */
        dialog.findViewById(R.id.tv_album).setOnClickListener(view -> {

            // Opens the gallery for one image with the in-gallery camera hidden. Compression is
            // on, as for the camera, which onActivityResult relies on when it reads the compressed
            // path.
            PictureSelector.create(BabyManagePicActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .isCamera(false)
                    .glideOverride(160, 160)
                    .compress(true)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);

            dialog.dismiss();

        });

        /**
         * 取消
         */
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> dialog.dismiss());

        Window window = dialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.account_DialogBottom);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the gallery and camera results are handled the same way. Cancelled or failed
        // results leave picUrl as it was.
        if ((requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) && resultCode == RESULT_OK) {
            if (data == null)  return;
            // Takes the first returned item's compressed path, which is the only item because both
            // launches allow one image.
            picUrl = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
            Glide.with(this)
                    .load(picUrl)
                    .into(mCameraImage);
        }
    }

    /**
     * 进入选择 产期
     */
    private void intoChosePeriod() {
        // Stops here with a prompt until a portrait has been chosen.
        if (picUrl == null) {
            ToastUtils.show("请先添加宝宝头像");
            return;
        }
        Intent intent = new Intent(this, BabyManagePeriodActivity.class);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("isFirst", isFirst);
        startActivity(intent);
        overridePendingTransition(R.anim.page_from_right, R.anim.page_to_left);
    }


}
