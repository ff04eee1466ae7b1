/*
 * Plays one course video on a SurfaceView through PLMediaPlayer, in an abstract activity whose
 * remaining page content is filled in by subclasses through initYeWuLayout. onCreate sizes the
 * video box, wires the listeners, then requests the video details over HTTP; the response supplies
 * the path, which prepares the player asynchronously, and is then passed to the subclass hook.
 * videoPlayState is the shared state that player callbacks, the play/pause button, the seek bar,
 * touches and lifecycle methods all read and advance. Touching the video toggles the overlay
 * controls, and a Timer task hides them seven seconds after release by posting back through
 * mHandler. Fullscreen swaps the box dimensions and forces landscape; leaving it restores a 16:9
 * portrait box.
 */
package com.pelnevo.college.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.tools.DateUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pelnevo.college.R;
import com.pelnevo.college.api.VideoDeatilApi;
import com.pelnevo.college.model.VideoBean;
import com.pelnevo.common.utils.NetWorkUtil;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.common.widget.wangx.MyWebView;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频详情
 */

public abstract class BaseVideoActivity extends RxAppCompatActivity implements View.OnTouchListener, View.OnClickListener {
    public static final String TAG = "BaseVideoActivity";
    protected String mVideoPath;
    /**
     * Holds one of the CURRENT_STATE_VIDEO_* values below; playVideo, onTouch and onPause branch
     * on it, so every place that starts, pauses or finishes playback must also update it.
     */
    protected int videoPlayState = CURRENT_STATE_VIDEO_NORMAL;
    public static final int CURRENT_STATE_VIDEO_NORMAL = 0; //初始状态
    public static final int CURRENT_STATE_VIDEO_PREPARED = 1; //准备就绪
    public static final int CURRENT_STATE_VIDEO_PLAYING = 2; //开始播放
    public static final int CURRENT_STATE_VIDEO_PAUSE = 3; //手动暂停
    public static final int CURRENT_STATE_VIDEO_COMPLETE = 4; //播放完成
    MyWebView wv;
    RelativeLayout mVideoRl;
    SurfaceView mSurfaceView;
    SeekBar mVideoSeekBar;
    LinearLayout mTopBar;
    ImageView mPlayPauseIv;
    ImageView mThumbIv;
    TextView mVideoTitleTv;
    SmartRefreshLayout mSmartView;
    TextView mVideoTimeTv;
    TextView mVideoTotalTv;
    LinearLayout mVideoBottomLl;
    RelativeLayout mVideoTopRl;
    TextView mRestartTv;
    ProgressBar mPlayLoadingPb;
    ImageView FullscreenBackIv;
    /**
     * mCleanTimer and mCleanTask are created together in onTouch and torn down together, so a
     * non-null timer always implies a non-null task; each teardown cancels the task, purges and
     * cancels the timer, then nulls both.
     */
    private Timer mCleanTimer;
    private TimerTask mCleanTask;
    private PLMediaPlayer mMediaPlayer;
    /**
     * True while the video box fills the screen in landscape; back presses and the fullscreen-back
     * button exit fullscreen first instead of closing the page.
     */
    private boolean isFullscreenState;
    /**
     * Set to true in onCreate; onClickPlayPause reads it to decide whether to play directly or ask
     * first, and the dialog's positive button flips it.
     */
    private boolean not_wifi_play;
    /**
     * Screen size captured once in onCreate, in the orientation the activity starts in;
     * changeScreenState swaps the two values to size the landscape box.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Created in onCreate on the main thread, so Runnables posted from the player's frame callback
     * or the Timer thread run on the UI thread.
     */
    protected Handler mHandler;
    /**
     * Built lazily by getVideoOptions and reused, so a second call returns the same option set.
     */
    private AVOptions mAVOptions;
    /**
     * Playback does not start here: the player is only marked prepared, and the user's tap on the
     * play button starts it through playVideo.
     */
    private PLOnPreparedListener mOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int i) {

            videoPlayState = CURRENT_STATE_VIDEO_PREPARED;
            // Seek bar progress and max both come from the player, so the bar's range matches the
            // player's position units; the frame callback later writes its timestamp into the same
            // bar.
            mVideoTimeTv.setText(DateUtils.timeParse(mMediaPlayer.getCurrentPosition()));
            mVideoTotalTv.setText(DateUtils.timeParse(mMediaPlayer.getDuration()));
            mVideoSeekBar.setProgress((int) mMediaPlayer.getCurrentPosition());
            mVideoSeekBar.setMax((int) mMediaPlayer.getDuration());

            // 第一次加载，还未开始播放
            mPlayLoadingPb.setVisibility(View.INVISIBLE);
            // Swaps the loading spinner for the play button so the first tap can start playback.
            mPlayPauseIv.setVisibility(View.VISIBLE);
        }
    };
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int i1) {

            // Codes are matched as the log lines describe: the two buffering codes show and hide
            // the spinner, and the first-frame code also hides the thumbnail so the picture shows
            // through.
            switch (what) {
                case 701: // 缓冲开始
                    Log.d(TAG, "开始缓冲");
                    mPlayLoadingPb.setVisibility(View.VISIBLE);
                    break;
                case 702: // 缓冲结束
                    Log.d(TAG, "停止缓冲");
                    mPlayLoadingPb.setVisibility(View.INVISIBLE);
                    break;
                case 3: // 第一帧渲染
                    Log.d(TAG, "第一帧视频已成功渲染");
                    mThumbIv.setVisibility(View.GONE);
                    mPlayLoadingPb.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int i) {

            // Only logs the listed codes; the method returns true for every code, listed or not,
            // and changes neither the UI nor videoPlayState.
            switch (i) {
                case -2:
                    Log.d(TAG, "播放器打开失败");
                    break;
                case -3:
                    Log.d(TAG, "网络异常,SDK尝试重新连接");
                    break;
                case -4:
                    Log.d(TAG, "拖动失败");
                    break;
            }
            return true;
        }
    };
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            // Cancelling the pending hide task here stops it from running after the restart
            // controls below are shown.
            if (mCleanTimer != null) {
                mCleanTask.cancel();
                mCleanTimer.purge();
                mCleanTimer.cancel();
                mCleanTimer = null;
                mCleanTask = null;
            }
            // Ending in fullscreen returns to the portrait layout so the restart button appears in
            // the normal page.
            if (isFullscreenState) {
                quitFullscreen();
            }
            mVideoTopRl.setVisibility(View.GONE);
            mVideoBottomLl.setVisibility(View.GONE);
            mThumbIv.setVisibility(View.VISIBLE);
            mPlayPauseIv.setVisibility(View.VISIBLE);
            mPlayPauseIv.setImageResource(R.drawable.icon_media_restart);
            mRestartTv.setVisibility(View.VISIBLE);

            // COMPLETE makes the next play tap seek to zero and start again, in playVideo's last
            // branch.
            videoPlayState = CURRENT_STATE_VIDEO_COMPLETE;
        }
    };
    private PLOnVideoFrameListener mOnVideoFrameListener = new PLOnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] bytes, int i, int i1, int i2, int i3, final long timestamp) {

            // The callback carries a timestamp for each decoded frame; posting it keeps the
            // TextView and SeekBar updates on the UI thread, and the null check skips the update
            // if the views are not set.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mVideoTimeTv != null) {
                        mVideoTimeTv.setText(DateUtils.timeParse(timestamp));
                        mVideoSeekBar.setProgress((int) timestamp);
                    }
                }
            });
        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int i, int i1) {
        }
    };

    private PLOnSeekCompleteListener mOnSeekCompleteListener = new PLOnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
        }
    };
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int i) {
        }
    };
    private PLOnImageCapturedListener mOnImageCapturedListener = new PLOnImageCapturedListener() {
        @Override
        public void onImageCaptured(byte[] bytes) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the views, and the screen size must be
        // read before initView uses mScreenWidth.
        setContentView(R.layout.college_video_detail);
        not_wifi_play = true;
        mHandler = new Handler();

        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;

        // Views first, then listeners that refer to them, then the network request whose response
        // touches those views and creates the player.
        initView();
        initListener();
        initData();
    }


    private void initView() {
        mVideoRl = findViewById(R.id.rl_video);
        mSurfaceView = findViewById(R.id.SurfaceView);
        mVideoSeekBar = findViewById(R.id.videoSeekBar);
        mTopBar = findViewById(R.id.top_bar);
        mPlayPauseIv = findViewById(R.id.iv_PlayPause);
        mThumbIv = findViewById(R.id.iv_thumb);
        mVideoTitleTv = findViewById(R.id.tv_videoTitle);
        mSmartView = findViewById(R.id.smartView);
        mVideoTimeTv = findViewById(R.id.tv_videoTime);
        mVideoTotalTv = findViewById(R.id.tv_videoTotal);
        mVideoBottomLl = findViewById(R.id.ll_videoBottom);
        mVideoTopRl = findViewById(R.id.rl_videoTop);
        mRestartTv = findViewById(R.id.tv_restart);
        mPlayLoadingPb = findViewById(R.id.pb_PlayLoading);
        FullscreenBackIv = findViewById(R.id.iv_FullscreenBack);
        wv = findViewById(R.id.webview);

        // Portrait box is full width and 16:9 by integer division, e.g. a 1080-pixel-wide screen
        // gives 1080 * 9 / 16 = 607 pixels high.
        ViewGroup.LayoutParams params = mVideoRl.getLayoutParams();
        params.width = mScreenWidth;
        params.height = mScreenWidth * 9 / 16;
        mVideoRl.setLayoutParams(params);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Touches on the video box drive the show/hide logic in onTouch.
        mVideoRl.setOnTouchListener(this);
        // The surface can be created before or after the player exists; videoPrepare attaches the
        // holder when it builds the player, and these callbacks reattach or detach it when the
        // surface comes and goes.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mMediaPlayer != null)
                    mMediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mMediaPlayer != null)
                    mMediaPlayer.setDisplay(null);
            }
        });

        mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the time label here; programmatic progress from the frame
                // callback sets the label itself.
                if (fromUser) {
                    mVideoTimeTv.setText(DateUtils.timeParse(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback so the position does not move under the thumb.
                if (mMediaPlayer != null) {
                    mMediaPlayer.pause();
                    mPlayPauseIv.setImageResource(R.drawable.icon_media_play);
                    videoPlayState = CURRENT_STATE_VIDEO_PAUSE;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the player seeks to the thumb position and always resumes, even if it
                // was paused before the drag began.
                int progress = seekBar.getProgress();
                if (mMediaPlayer != null) {
                    mMediaPlayer.seekTo(progress);
                    mMediaPlayer.start();
                    mPlayPauseIv.setImageResource(R.drawable.icon_media_pause);
                    videoPlayState = CURRENT_STATE_VIDEO_PLAYING;
                }
            }
        });

        FullscreenBackIv.setOnClickListener(this);
        findViewById(R.id.iv_nav_back).setOnClickListener(this);
        findViewById(R.id.iv_PlayFullscreen).setOnClickListener(this);
        mPlayPauseIv.setOnClickListener(this);
    }

    private void initData() {

        // Both ids come from the launching intent and are sent with the current user's id in the
        // detail request.
        String id = getIntent().getStringExtra(RouterConstant.STRING_KEY);
        String courseId = getIntent().getStringExtra(RouterConstant.STRING_KEY2);

        VideoDeatilApi videoDeatilApi = new VideoDeatilApi(new
                HttpOnNextListener<VideoBean>() {
                    @Override
                    public void onNext(VideoBean videoBean) {

                        // The video layout is set up before the subclass hook, so the player is
                        // being prepared before subclass content is built.
                        initVideoLayout(videoBean);
                        initYeWuLayout(videoBean);
                    }
                }, this, id, courseId, UserUtils.getInstance().getUser().getUserId());

        HttpManager.getInstance().doHttpDeal(videoDeatilApi);
    }

    /**
     * Receives the same VideoBean as the player setup so a subclass can build the rest of the page
     * from it.
     */
    protected abstract void initYeWuLayout(VideoBean videoBean);

    @Override
    protected void onPause() {
        // Only a playing video is paused; the state becomes PAUSE, so playback stays paused until
        // the user taps play again.
        if (videoPlayState == CURRENT_STATE_VIDEO_PLAYING && mMediaPlayer != null) {
            mMediaPlayer.pause();
            mPlayPauseIv.setImageResource(R.drawable.icon_media_play);
            videoPlayState = CURRENT_STATE_VIDEO_PAUSE;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stopping the hide timer first keeps its task from posting to a handler that is about to
        // be cleared.
        if (mCleanTimer != null) {
            mCleanTask.cancel();
            mCleanTimer.purge();
            mCleanTimer.cancel();
            mCleanTimer = null;
            mCleanTask = null;
        }
        // Player is stopped and released before the reference is dropped.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        // Passing null removes every pending callback and message, including frames and hide tasks
        // already posted.
        if (mHandler != null) {

            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // The WebView is cleared and removed from its parent before destroy is called on it.
        if (wv!= null){
            wv.clearHistory();
            ((ViewGroup) wv.getParent()).removeView(wv);
            wv.destroy();
            wv = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen; otherwise it closes the page with the
        // slide-out animation.
        if (isFullscreenState) {
            quitFullscreen();
        } else {
            onClickBack();
        }
    }


    /**
     * Stores the path used by videoPrepare and shows the directory name as the title.
     */
    private void initVideoLayout(VideoBean videoBean) {

        mVideoPath= videoBean.getVideoPath();
        Log.d("kzhou", "mVideoPath=" + mVideoPath);
        mVideoTitleTv.setText(videoBean.getDirectoryName());
        videoPrepare();
    }


    private void videoPrepare() {

        // An existing player is only reattached to the surface; it is not rebuilt for a new path.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            return;
        }
        try {
            // All listeners are registered before prepareAsync so the prepared and info callbacks
            // cannot be missed.
            mMediaPlayer = new PLMediaPlayer(this, getVideoOptions());
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnVideoFrameListener(mOnVideoFrameListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setOnImageCapturedListener(mOnImageCapturedListener);
            // Uses a partial wake lock through the application context while the player runs.
            mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mMediaPlayer.setDataSource(mVideoPath);
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            // Preparation runs in the background; onPrepared later sets the PREPARED state and
            // duration.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A player without a source never prepares: it is dropped and the failure shown.
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPlayLoadingPb.setVisibility(View.INVISIBLE);
            Toast.makeText(this, "视频加载失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the options once on first call and caches them in mAVOptions; the cache directory is
     * resolved at that moment.
     */
    private AVOptions getVideoOptions() {

        if (mAVOptions == null) {
            mAVOptions = new AVOptions();
            // 准备超时时间
            mAVOptions.setInteger("timeout", 10000);
            // 解码加速开关  0(软解) 1(硬解)
            mAVOptions.setInteger("mediacodec", 0);
            //直播模式
            mAVOptions.setInteger("live-streaming", 0);
            // 0: 起播不加速，1: 起播加速
            mAVOptions.setInteger("fast-open", 1);
            // 精确seek
            mAVOptions.setInteger("accurate-seek", 1);
            // URL连接重试次数
            mAVOptions.setInteger("open-retry-times", 5);
            // Log 输出等级
            mAVOptions.setInteger("log-level", 4);
            //设置首选缓冲区大小
            mAVOptions.setInteger("cache-buffer-duration", 2000);
            //设置最大缓冲区大小
            mAVOptions.setInteger("max-cache-buffer-duration", 10 * 1000);
            //缓冲磁盘上的缓存目录
            mAVOptions.setString("cache-dir", getDiskCacheDir(this) + "/PLDroidPlayer");
            // 异步获取视频帧, 1:打开
            mAVOptions.setInteger("video-data-callback", 1);
        }
        return mAVOptions;
    }

    /**
     * Uses the external cache directory when storage is mounted or not removable and that
     * directory exists, otherwise the internal cache directory.
     */
    private String getDiskCacheDir(Context context) {

        String cachePath;
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
                && context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    @Override
    public void onClick(View v) {
        // The fullscreen-back icon behaves like the system back button: it exits fullscreen first,
        // else closes the page.
        if (v.getId() == R.id.iv_FullscreenBack) {
            if (isFullscreenState) {
                quitFullscreen();
            } else {
                onClickBack();
            }
        } else if (v.getId() == R.id.iv_nav_back) {
            onClickBack();
        } else if (v.getId() == R.id.iv_PlayPause) {
            onClickPlayPause();
        } else if (v.getId() == R.id.iv_PlayFullscreen) {
            onClickPlayFullScreen();
        }
    }


    /**
     * The transition override comes right after finish so the closing animation applies to this
     * exit.
     */
    public void onClickBack() {
        finish();
        overridePendingTransition(R.anim.page_from_left, R.anim.page_to_right);
    }


    /**
     * With a connection reported, the video plays at once; otherwise the flag decides between
     * playing and asking the user first.
     */
    public void onClickPlayPause() {
        if (NetWorkUtil.isNetworkConnected(this)) {
            playVideo();
        } else {
            if (not_wifi_play)
                playVideo();
            else {
                //非wifi状态下播放视频
                new AlertDialog.Builder(this).setMessage("您当前正在使用移动网络,继续播放将消耗流量").
                        setNegativeButton("停止播放", null).
                        setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Flipping the flag means later taps in this session skip the
                                // dialog.
                                not_wifi_play = !not_wifi_play;
                                playVideo();
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }


    /**
     * Advances the state machine by one step per tap; with no player nothing happens, and in the
     * NORMAL state only the overlay is hidden.
     */
    private void playVideo() {
        if (mMediaPlayer != null) {
            // The first start hides the play button and shows the spinner until the first-frame
            // info callback hides it again.
            if (videoPlayState == CURRENT_STATE_VIDEO_PREPARED) {

                mPlayPauseIv.setVisibility(View.INVISIBLE);
                mPlayLoadingPb.setVisibility(View.VISIBLE);
                mMediaPlayer.start();
                mPlayPauseIv.setImageResource(R.drawable.icon_media_pause);
                videoPlayState = CURRENT_STATE_VIDEO_PLAYING;

            } else if (videoPlayState == CURRENT_STATE_VIDEO_PLAYING) {

                // Playing goes to pause and the icon switches back to the play image.
                mMediaPlayer.pause();
                mPlayPauseIv.setImageResource(R.drawable.icon_media_play);
                videoPlayState = CURRENT_STATE_VIDEO_PAUSE;

            } else if (videoPlayState == CURRENT_STATE_VIDEO_PAUSE) {

                // Paused resumes from the current position without reshowing the spinner.
                mMediaPlayer.start();
                mPlayPauseIv.setImageResource(R.drawable.icon_media_pause);
                videoPlayState = CURRENT_STATE_VIDEO_PLAYING;

            } else if (videoPlayState == CURRENT_STATE_VIDEO_COMPLETE) {

                // Completed restarts from position zero and hides the restart label and thumbnail
                // shown by onCompletion.
                mMediaPlayer.seekTo(0);
                mMediaPlayer.start();
                mPlayPauseIv.setVisibility(View.INVISIBLE);
                mRestartTv.setVisibility(View.INVISIBLE);
                mPlayPauseIv.setImageResource(R.drawable.icon_media_pause);
                mThumbIv.setVisibility(View.GONE);
                videoPlayState = CURRENT_STATE_VIDEO_PLAYING;
            }
            // Each transition ends by hiding the overlay controls, so a tap on the play button
            // also dismisses them.
            cleanVideoUi();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onClickPlayFullScreen() {
        if (!isFullscreenState) {
            enterFullscreen();
        } else {
            quitFullscreen();
        }
    }

    /**
     * Hides the page's top bar and refresh area so the video box can take the whole screen.
     */
    private void enterFullscreen() {
        isFullscreenState = true;
        mTopBar.setVisibility(View.GONE);
        mSmartView.setVisibility(View.GONE);
        // The top overlay is shown only when the bottom controls are already visible, keeping both
        // overlays in step.
        if (mVideoBottomLl.getVisibility() == View.VISIBLE)
            mVideoTopRl.setVisibility(View.VISIBLE);
        changeScreenState();
    }

    /**
     * The top overlay is always hidden in portrait; onTouch also keeps it hidden outside
     * fullscreen.
     */
    private void quitFullscreen() {
        isFullscreenState = false;
        mTopBar.setVisibility(View.VISIBLE);
        mSmartView.setVisibility(View.VISIBLE);
        mVideoTopRl.setVisibility(View.GONE);
        changeScreenState();
    }

    /**
     * Sizes the box first, then requests the orientation and toggles the window fullscreen flag to
     * match isFullscreenState.
     */
    private void changeScreenState() {
        ViewGroup.LayoutParams params = mVideoRl.getLayoutParams();
        if (isFullscreenState) {
            // Swapped portrait dimensions fill the landscape screen, e.g. 1080x1920 captured at
            // start gives a 1920x1080 box.
            params.width = mScreenHeight;
            params.height = mScreenWidth;
        } else {
            params.width = mScreenWidth;
            params.height = mScreenWidth * 9 / 16;
        }
        mVideoRl.setLayoutParams(params);

        // Landscape goes with the fullscreen window flag; portrait clears the flag again.
        if (isFullscreenState) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for the video box consumes ACTION_DOWN, which is what lets the matching
        // ACTION_UP reach this listener.
        if (v.getId() == R.id.rl_video) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Overlays toggle only while playing or paused; before preparation or after
                    // completion a touch changes nothing.
                    if (videoPlayState == CURRENT_STATE_VIDEO_PLAYING ||
                            videoPlayState == CURRENT_STATE_VIDEO_PAUSE) {
                        // The top overlay is toggled only in fullscreen and forced hidden in
                        // portrait.
                        if (isFullscreenState) {
                            if (mVideoTopRl.getVisibility() == View.VISIBLE) {
                                mVideoTopRl.setVisibility(View.GONE);
                            } else {
                                mVideoTopRl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mVideoTopRl.setVisibility(View.GONE);
                        }
                        // Bottom bar and play button flip independently of each other based on
                        // their own current visibility.
                        if (mVideoBottomLl.getVisibility() == View.VISIBLE) {
                            mVideoBottomLl.setVisibility(View.GONE);
                        } else {
                            mVideoBottomLl.setVisibility(View.VISIBLE);
                        }


                        if (mPlayPauseIv.getVisibility() == View.VISIBLE) {
                            mPlayPauseIv.setVisibility(View.INVISIBLE);
                        } else {
                            mPlayPauseIv.setVisibility(View.VISIBLE);
                        }

                        // A new touch cancels any pending hide, so the countdown restarts from the
                        // next ACTION_UP.
                        if (mCleanTimer != null) {
                            mCleanTask.cancel();
                            mCleanTimer.purge();
                            mCleanTimer.cancel();
                            mCleanTimer = null;
                            mCleanTask = null;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (videoPlayState == CURRENT_STATE_VIDEO_PLAYING ||
                            videoPlayState == CURRENT_STATE_VIDEO_PAUSE) {
                        // A timer is scheduled only when none is pending, so one release creates
                        // one seven-second hide task.
                        if (mCleanTimer == null) {
                            // 7秒后自动隐藏控制栏
                            mCleanTimer = new Timer();
                            mCleanTask = new CleanUITimerTask();
                            mCleanTimer.schedule(mCleanTask, 7000L);
                        }
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the Timer's background thread, so it only posts cleanVideoUi to mHandler rather than
     * touching views directly.
     */
    private class CleanUITimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    cleanVideoUi();
                }
            });
        }
    }

    /**
     * Hides the top overlay, bottom bar and play button; the null checks let it run safely when
     * views are not set, and the play button becomes INVISIBLE so it keeps its space in the
     * layout.
     */
    private void cleanVideoUi() {
        if (mVideoTopRl != null && mVideoTopRl.getVisibility() == View.VISIBLE)
            mVideoTopRl.setVisibility(View.GONE);
        if (mVideoBottomLl != null && mVideoBottomLl.getVisibility() == View.VISIBLE)
            mVideoBottomLl.setVisibility(View.GONE);
        if (mPlayPauseIv != null && mPlayPauseIv.getVisibility() == View.VISIBLE)
            mPlayPauseIv.setVisibility(View.INVISIBLE);
    }

}
