/*
 * Stand-in for PLDroidPlayer's PLMediaPlayer (com.pili.pldroid.player): plays through the system's
 * android.media.MediaPlayer and hands its events to the PLDroid listeners. The system player gives
 * no decoded frames or snapshots, so the frame and image listeners are never called.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PLMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();

    /**
     * The options are ignored here, while PLDroidPlayer applies them to the player it builds.
     */
    public PLMediaPlayer(Context context, AVOptions options) {
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setOnPreparedListener(PLOnPreparedListener l) {
        // This always reports a prepare time of 0, while PLDroidPlayer reports how long
        // preparation took.
        player.setOnPreparedListener(mp -> l.onPrepared(0));
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        player.setOnInfoListener((mp, what, extra) -> {
            l.onInfo(what, extra);
            return true;
        });
    }

    public void setOnErrorListener(PLOnErrorListener l) {
        player.setOnErrorListener((mp, what, extra) -> l.onError(what));
    }

    public void setOnCompletionListener(PLOnCompletionListener l) {
        player.setOnCompletionListener(mp -> l.onCompletion());
    }

    public void setOnVideoFrameListener(PLOnVideoFrameListener l) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener l) {
        player.setOnVideoSizeChangedListener((mp, w, h) -> l.onVideoSizeChanged(w, h));
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener l) {
        player.setOnSeekCompleteListener(mp -> l.onSeekComplete());
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener l) {
        player.setOnBufferingUpdateListener((mp, percent) -> l.onBufferingUpdate(percent));
    }

    public void setOnImageCapturedListener(PLOnImageCapturedListener l) {
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }
}
