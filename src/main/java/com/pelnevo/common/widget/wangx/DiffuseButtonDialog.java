/*
 * Shows a bottom-anchored, undimmed dialog over a blurred copy of the host activity's window,
 * where round buttons grow outward from the central mAdd button along circular constraints.
 * onCreate decides from the current baby's pregnancy value whether mYong takes part, and
 * onCreateView then wires the views, starts the opening animation, sets click handlers and sizes
 * the window. Opening and closing both come from getValueAnimator, which scales each button's
 * circle radius and size together, and a closing run hides the buttons and dismisses the dialog
 * when it ends. mSearch, mQuestion and mYong route through RouterUtils and then dismiss, while
 * mPai first requests camera and storage permissions.
 */
package com.pelnevo.common.widget.wangx;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.pelnevo.common.R;
import com.pelnevo.common.utils.CommonUtil;
import com.pelnevo.common.utils.wangx.BabyUtils;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.permission.wangx.PermissionUtils;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zarouter.RouterUtils;

import java.util.List;

public class DiffuseButtonDialog extends DialogFragment {
    private BlurringView mBlurImage;
    private boolean isShowYongYiYong;   //是否显示用药用医

    /**
     * Full button size in pixels (62dp), set in onCreateView; every animator scales each button's
     * width and height toward this value.
     */
    private int width;
    private ImageView mAdd;
    private ImageView mSearch;
    private ImageView mQuestion;
    private ImageView mYong;
    private ImageView mPai;

    /**
     * Holds the most recently started open or close set; a new set is built for each run rather
     * than reusing the old one.
     */
    private AnimatorSet animatorSet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.common_MyDialog);
        // Only the value BORN, compared ignoring case, enables mYong; any other value, including
        // null, leaves it hidden, because the literal is the receiver of equalsIgnoreCase.
        if ("BORN".equalsIgnoreCase(BabyUtils.getInstance().getBaby().getPregnantOrNot())) {
            isShowYongYiYong = true;
        } else {
            isShowYongYiYong = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.common_diffuse_button_dialog, container, false);
        mBlurImage = inflate.findViewById(R.id.blurring_view);
        // The activity's decor view is the source that the blur view draws blurred behind the
        // dialog's buttons.
        mBlurImage.setBlurredView(getActivity().getWindow().getDecorView(), -1);
        mBlurImage.invalidate();

        width = CommonUtil.INSTANCE.dp2px(getActivity(), 62);

        mAdd = inflate.findViewById(R.id.fab_add);
        mSearch = inflate.findViewById(R.id.iv_search);
        mQuestion = inflate.findViewById(R.id.iv_ask);
        mYong = inflate.findViewById(R.id.iv_yong);
        mPai = inflate.findViewById(R.id.iv_pai);
        mAdd.setColorFilter(Color.GRAY);
        // Without mYong, mQuestion gets fresh params placing it at angle 0 on a 100dp circle
        // around fab_add; its WRAP_CONTENT size is overwritten by the animator on the first frame.
        if (!isShowYongYiYong) {
            mYong.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.circleAngle = 0;
            params.circleConstraint = R.id.fab_add;
            params.circleRadius = CommonUtil.INSTANCE.dp2px(getActivity(), 100);
            mQuestion.setLayoutParams(params);
        }

        // mSearch's visibility serves as the open or closed flag, also read by the mAdd click
        // handler, so the opening set runs only while mSearch is not yet visible.
        if (mSearch.getVisibility() != View.VISIBLE) {
            animatorSet = new AnimatorSet();
            // mSearch and mPai travel out to a 120dp radius, while mQuestion and mYong stop at
            // 100dp.
            ValueAnimator animator1 = getValueAnimator(mSearch, false, CommonUtil.INSTANCE.dp2px(getActivity(), 120), null);
            ValueAnimator animator2 = getValueAnimator(mQuestion, false, CommonUtil.INSTANCE.dp2px(getActivity(), 100), null);
            // animator3 stays null when mYong is hidden, so the set is then built from three
            // animators instead of four.
            ValueAnimator animator3 = null;
            if (isShowYongYiYong) {
                animator3 = getValueAnimator(mYong, false, CommonUtil.INSTANCE.dp2px(getActivity(), 100), null);
            }
            ValueAnimator animator4 = getValueAnimator(mPai, false, CommonUtil.INSTANCE.dp2px(getActivity(), 120), null);
            if (animator3 == null) {
                animatorSet.playTogether(animator1, animator2, animator4);
            } else {
                animatorSet.playTogether(animator1, animator2, animator3, animator4);
            }
            animatorSet.start();
        }

        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When open, the same animators run in reverse, and each one's end callback hides
                // its button and dismisses; when already closed, the dialog is dismissed at once.
                if (mSearch.getVisibility() == View.VISIBLE) {
                    animatorSet = new AnimatorSet();
                    ValueAnimator animator1 = getValueAnimator(mSearch, true, CommonUtil.INSTANCE.dp2px(getActivity(), 120), null);
                    ValueAnimator animator2 = getValueAnimator(mQuestion, true, CommonUtil.INSTANCE.dp2px(getActivity(), 100), null);
                    ValueAnimator animator3 = null;
                    if (isShowYongYiYong) {
                        animator3 = getValueAnimator(mYong, true, CommonUtil.INSTANCE.dp2px(getActivity(), 100), null);
                    }
                    ValueAnimator animator4 = getValueAnimator(mPai, true, CommonUtil.INSTANCE.dp2px(getActivity(), 120), null);
                    if (animator3 == null) {
                        animatorSet.playTogether(animator1, animator2, animator4);
                    } else {
                        animatorSet.playTogether(animator1, animator2, animator3, animator4);
                    }
                    animatorSet.start();
                } else {
                    dismiss();
                }
            }
        });

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each destination button routes to its target and closes the dialog straight
                // away, without the closing animation.
                RouterUtils.Companion.transition(RouterConstant.OPERATION_SEARCH);
                dismiss();
            }
        });

        mQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.Companion.transition(RouterConstant.OPERATION_ASK);
                dismiss();
            }
        });

        mYong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.Companion.transition(RouterConstant.OPERATION_USE);
                dismiss();
            }
        });

        mPai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for the camera and storage permission groups; whenever a rationale is due,
                // the request is simply made again.
                PermissionUtils.permission(Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE)
                        .rationale(new PermissionUtils.OnRationaleListener() {
                            @Override
                            public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                shouldRequest.again(true);
                            }
                        })
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                // The selector is created from getActivity(), so the camera result
                                // reaches the host activity's onActivityResult, not this dialog,
                                // which is dismissed right after launching.
                                PictureSelector.create(getActivity())
                                        .openCamera(PictureMimeType.ofImage())
                                        .imageFormat(".png")// 拍照保存图片格式后缀
                                        .setOutputCameraPath("/佑贝")// 自定义拍照保存路径
                                        .compress(true)// 是否压缩
                                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                                        .forResult(PictureConfig.REQUEST_CAMERA);//结果回调onActivityResult code
                                dismiss();
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                // Only a permanent denial shows the settings hint; a plain denial
                                // shows nothing and leaves the dialog open.
                                if (!permissionsDeniedForever.isEmpty()) {
                                    ToastUtils.show("权限被禁止，请到设置里开启权限");
                                }
                            }
                        })
                        .request();
            }
        });

        // Window setup runs last in onCreateView, once getDialog() is available.
        setDialogParam();
        return inflate;
    }

    /**
     * Builds a 300 ms decelerating animator for one button, with the factor going from 1 to 0 when
     * closing and from 0 to 1 otherwise. Each frame sets circleRadius to factor times radius and
     * the size to factor times width; for example, factor 0.5 with a 120dp radius gives a 60dp
     * radius and a 31dp button.
     */
    private ValueAnimator getValueAnimator(final ImageView button, final boolean isClose, final int radius, final Integer color) {

        ValueAnimator valueAnimator;
        if (isClose) {
            valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        } else {
            valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override

            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (Float) animation.getAnimatedValue();
                // The cast requires each button to sit in a ConstraintLayout, and re-setting the
                // params is what triggers the new layout pass.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) button.getLayoutParams();
                layoutParams.circleRadius = (int) (factor * radius);
                layoutParams.width = (int) (factor * width);
                layoutParams.height = (int) (factor * width);
                button.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new SimpleAnimation() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so a GONE button shows while it grows.
                button.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only closing runs hide the button and dismiss, so dismiss is called from the end
                // of each closing animator in the set.
                if (isClose) {
                    button.setVisibility(View.GONE);
                    dismiss();
                }

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        return valueAnimator;
    }

    /**
     * Listener base with empty bodies, so getValueAnimator overrides only the start and end
     * callbacks.
     */
    abstract class SimpleAnimation implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * 设置窗体的宽高
     */
    private void setDialogParam() {
        // Bottom-gravity, full-width window with no decor padding and no default dim. Its height
        // is the activity's visible frame, or MATCH_PARENT when getContextRect returns 0.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.common_DialogBottom_fast);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        int contextRect = getContextRect(getActivity());
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, contextRect == 0 ? WindowManager.LayoutParams.MATCH_PARENT : contextRect);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0f;                      //关闭 window 默认的遮罩
        dialogWindow.setAttributes(lp);
    }

    //取窗口可见区域的高度
    private int getContextRect(Activity activity) {
        Rect outRect = new Rect();
        // The visible display frame leaves out system bars, so the returned height can be smaller
        // than the screen.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.height();
    }

}
