/*
 * Plays one video passed in intent extras; the URL and name are required, and a decryption key and
 * IV are optional. onCreate loads the IJK native libraries, reads the extras, builds the surface
 * and a PlaybackController, pauses music, then creates the player and starts it. Player listener
 * callbacks drive the buffering dialog, progress updates, completion and the error dialog. Key
 * events go to the controller first, which reaches togglePlayPause and playFromPosition. Back
 * opens an exit confirmation, and onRestart finishes the activity.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.player.IjkVideoPlayer;
import com.cn21.ecloud.yj.player.PlaybackController;
import com.cn21.ecloud.yj.player.VideoPlayer;
import com.cn21.ecloud.yj.tv.widget.CommonConfirmDialog;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.ProxyUtils;
import com.cn21.ecloud.yj.support.AppLog;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayerActivity extends BaseActivity implements VideoPlayer.PlayerListener {

    /**
     * Last position reported by onPositionChanged; onCompletion compares it with duration to
     * decide whether to fill the progress bar.
     */
    private int currentPosition;

    private String playUrl;

    private int duration;

    private String key;

    private String iv;

    private String downloadUrl;

    /**
     * Video identifier passed to every ActionTracker report.
     */
    String code;

    String videoName;

    private Context mContext;

    private SurfaceView mSurfaceView;
    /**
     * Set by onCompletion; the next togglePlayPause rebuilds the player instead of only resuming.
     */
    private boolean playCompleted = false;
    VideoPlayer mediaPlayer;

    private ProgressDialog bufferingDialog;

    private CommonConfirmDialog errorDialog;

    private CommonConfirmDialog exitDialog;

    PlaybackController playerController;

    int startPosition = 0;

    int pausedPosition = 0;

    private long lastSeekTime = 0L;

    /** Up and down presses counted on the error dialog by VideoKeyCountListener. */
    int upClickCount, downClickCount;

    private DialogInterface.OnKeyListener errorKeyListener = new VideoKeyCountListener(this);

    /**
     * Throwable is caught because a failed native load raises an Error, not an Exception; the
     * activity then finishes, and onCreate sees this through isFinishing().
     */
    private void loadPlayerLibraries() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(this, "so文件加载失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        mContext = this;
        loadPlayerLibraries();
        readIntentExtras();
        // Missing extras or libraries already finished the activity; nothing to play.
        if (isFinishing()) {
            return;
        }
        initViews();
        // startPlayback only calls prepareAsync; playFromPosition then calls start on the same
        // player right away.
        pauseMusicPlayer();
        startPlayback();
        playFromPosition(0L);
    }

    /**
     * The key, IV, download URL and code may be null. A missing yj_url or yj_name shows a toast
     * and finishes, leaving playUrl null.
     */
    private void readIntentExtras() {
        Intent bundle = getIntent();
        String url = bundle.getStringExtra("yj_url");
        String name = bundle.getStringExtra("yj_name");
        key = bundle.getStringExtra("yj_key");
        iv = bundle.getStringExtra("yj_iv");
        downloadUrl = bundle.getStringExtra("yj_download");
        code = bundle.getStringExtra("yj_code");
        if (url == null || name == null) {
            Toast.makeText(mContext, "参数有误，无法播放", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            playUrl = url;
            videoName = name;
        }
    }

    /**
     * Must run after readIntentExtras, since it reads videoName and playUrl.
     */
    private void initViews() {
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);

        //指定倍速。
        Button speedBtn = findViewById(R.id.set_speed);
        speedBtn.setVisibility(View.GONE);
        speedBtn.setOnClickListener(new VideoPlayerClickListener(this));

        playerController = new PlaybackController(this);
        playerController.setTitle(videoName);
        playerController.setListener(new VideoSeekCallback(this));

        // The log callback set here is static on IjkMediaPlayer, and onDestroy clears it again.
        if (playUrl.startsWith("rtsp://")) {
            setProgressHidden(true);
        } else {
            IjkMediaPlayer.setOnLogCallBackListener(new VideoLogCallback(this));
        }
    }

    /**
     * Sends the music-service pause command as a broadcast so background music does not play over
     * the video.
     */
    private void pauseMusicPlayer() {
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        sendBroadcast(i);
    }

    private void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new IjkVideoPlayer(this, mSurfaceView);
        Log.i("YJVideoPlayerActivity", "new VlcMediaPlayer((VideoView)mSurface)");
        mediaPlayer.setListener(this);
        String realUrl = playUrl;
        AppLog.info("YJVideoPlayerActivity", "playUrl: " + playUrl);
        HashMap<String, String> map = new HashMap<>();
        if(ProxyUtils.proxyEnabled) {
            String proxyPlayUrl = playUrl.replace("https://", "http://");
            proxyPlayUrl = ProxyUtils.translateProxyUrl(proxyPlayUrl);
            realUrl = proxyPlayUrl;
            AppLog.info("YJVideoPlayerActivity", "proxyPlayUrl: " + proxyPlayUrl);
        }
        // The decryption key is set only when both key and IV were supplied.
        if (key != null && iv != null){
            mediaPlayer.setKey(key, iv);
        }
        mediaPlayer.setDataSource(VideoPlayerActivity.this, Uri.parse(realUrl), map);
        mediaPlayer.setSocketTimeoutEnabled(false);
        mediaPlayer.setMediaCodecMode(0);
        mediaPlayer.prepareAsync();
        // The buffering dialog opens at 0 percent until onPrepared2 closes it with 100.
        showBufferingDialog(true, 0);
    }

    private void setProgressHidden(boolean hidden) {
        View progress = findViewById(R.id.layout_video_progress);
        if (progress != null) {
            if (hidden == false) {
                progress.setVisibility(View.VISIBLE);
            } else {
                progress.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Clearing the static log listener drops its reference to this activity before the player is
     * released and nulled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        IjkMediaPlayer.setOnLogCallBackListener(null);
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Closes the buffering dialog (100 counts as finished), lets the controller schedule its own
     * hiding and reports success code 400004.
     */
    @Override
    public void onPrepared2(VideoPlayer mediaplayer) {
        AppLog.verbose("YJVideoPlayerActivity", "onPrepared()");
        showBufferingDialog(false, 100);
        playerController.scheduleHide();

        UXVideoAction action = ActionTracker.createVideoAction(code, 0, videoName, "");
        action.t6 = System.currentTimeMillis() - action.td1;
        ActionTracker.reportVideoAction(code, 0, videoName, "", 400004, "播放成功");
    }

    /**
     * Locks the controls and marks completion. If the last reported position fell short, the bar
     * is filled: position 58000 with duration 60000 is drawn as 60000 of 60000.
     */
    @Override
    public void onCompletion(VideoPlayer mp) {
        AppLog.verbose("YJVideoPlayerActivity", "播放完成");
        playCompleted = true;
        playerController.showPauseIcon();
        playerController.setControlsLocked(true);
        if (currentPosition < duration) {
            playerController.updateProgress(duration, duration);
        }
    }

    /**
     * Shows a non-cancelable retry/exit dialog and reports the player's what code as the failure
     * code. Returning true marks the error as handled.
     */
    @Override
    public boolean onError(VideoPlayer mp, int what, int extra) {
        AppLog.verbose("YJVideoPlayerActivity", "onError:  what = " + what + "  extra = " + extra);
        View.OnClickListener retryClickListener = new VideoRestartClickListener(this);
        View.OnClickListener cancelClickListener = new VideoExitClickListener(this);
        showErrorDialog("很抱歉，不能继续播放",
                new String[]{"重试", "退出"},
                new View.OnClickListener[]{retryClickListener, cancelClickListener});
        ActionTracker.reportVideoAction(code, 0, videoName, "", what, "播放失败");
        return true;
    }

    /**
     * Every buffering update reopens the dialog unless percent floors to 100, in which case
     * showBufferingDialog dismisses it.
     */
    @Override
    public void onBufferingChanged(VideoPlayer mp, float percent) {
        Log.d("<<<<<<", "unitsdk " + mSurfaceView.getWidth() + "  " + mSurfaceView.getHeight() +
                "  " + Constant2.screenWidth + "  " + Constant2.screenHeight);
        showBufferingDialog(true, percent);
    }

    /**
     * Both values are stored unconditionally, but the controller is updated only for a
     * non-negative position and a positive duration, so an unknown duration of 0 never moves the
     * bar.
     */
    @Override
    public void onPositionChanged(VideoPlayer mp, long position) {
        int newPosition = (int) position;
        int newDuration = (int) mp.getDuration();
        Log.i(">>>>>>", "seeking, onTimeChange, " + newPosition);
        currentPosition = newPosition;
        duration = newDuration;
        if (newPosition >= 0 && newDuration > 0) {
            Log.d("chenyu","ontimeChange :" + newPosition);
            playerController.updateProgress(newPosition, newDuration);
        }
    }

    @Override
    protected void onRestart() {
        finish();
        super.onRestart();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
        }
        // Only a key-down consumed by the controller skips the default dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN || !playerController.onKeyDown(event.getKeyCode(), mediaPlayer)) {
            if (event.getAction() == KeyEvent.ACTION_UP && playerController.onKeyUp(event.getKeyCode(), mediaPlayer)) {
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            }
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * Pauses a playing video and shows a new confirmation each time. The confirm slot is labelled
     * 取消 and resumes, the cancel slot is labelled 确定 and finishes, and cancelling the dialog
     * resumes as well.
     */
    @Override
    public void onBackPressed() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
        exitDialog = CommonConfirmDialog.create(mContext, "退出播放？", null);
        Log.d("<<<<<<", "unitsdk " + mSurfaceView.getWidth() + "  " + mSurfaceView.getHeight() +
                "  " + Constant2.screenWidth + "  " + Constant2.screenHeight);
        exitDialog.setOnCancelListener(new VideoResumeCancelListener(this));
        exitDialog.setConfirmButton("取消", new VideoResumeClickListener(this));
        exitDialog.setCancelButton("确定", new VideoFinishClickListener(this));
        exitDialog.setCancelable(true);
        exitDialog.setFocusCancelOnShow(true);
        exitDialog.show();
    }

    /**
     * Reuses one dialog, dismissed first so it can be reconfigured. Both arrays need at least two
     * entries, and a button is set only when both its label and its listener are non-null.
     */
    private void showErrorDialog(String text,
                                 String[] buttons,
                                 View.OnClickListener[] onClickListeners) {
        // The buffering dialog is closed so it cannot cover the error.
        showBufferingDialog(false, 100);
        if (errorDialog == null) {
            errorDialog = new CommonConfirmDialog(mContext);
        }
        errorDialog.dismiss();
        errorDialog.setTitleText(text);
        errorDialog.setCancelable(false);
        if (buttons[0] != null && onClickListeners[0] != null) {
            errorDialog.setConfirmButton(buttons[0], onClickListeners[0]);
        }
        if (buttons[1] != null && onClickListeners[1] != null) {
            errorDialog.setCancelButton(buttons[1], onClickListeners[1]);
        }
        errorDialog.setOnKeyListener(errorKeyListener);
        errorDialog.show();
    }

    /**
     * Creates the dialog lazily, only once, and never touches it while the activity is finishing.
     */
    private void showBufferingDialog(boolean show, float percent) {
        if (this.isFinishing()) {
            return;
        }

        if (bufferingDialog == null) {
            bufferingDialog = new ProgressDialog(mContext);
            bufferingDialog.setMessage("正在缓冲");
            bufferingDialog.setOnCancelListener(new VideoPlayerCancelListener(this));
        }

        // Percent is floored, so 99.9 keeps the dialog showing and 100.0 dismisses it; show=false
        // always dismisses.
        boolean finished = (int) Math.floor(percent) == 100;
        if (show && !finished) {
            if (!bufferingDialog.isShowing()) {
                bufferingDialog.show();
            }
            // A negative percent keeps the dialog showing without resetting its message.
            if (percent >= 0) {
                bufferingDialog.setMessage("正在缓冲");
            }
        } else {
            if (bufferingDialog.isShowing()) {
                bufferingDialog.dismiss();
            }
        }
    }

    /**
     * Returns 1 when a playing video was paused, 2 when playback was resumed, and -1 when pause()
     * reports failure.
     */
    final int togglePlayPause() {
        // After completion a fresh player is built and the controls unlocked; the playing check
        // below then runs against that new player.
        if (playCompleted) {
            playCompleted = false;
            startPlayback();
            playerController.setControlsLocked(false);
        }

        Log.i(">>>>>>", "seeking, doPauseResume, " + mediaPlayer.isPlaying());
        if (mediaPlayer.isPlaying()) {
            if (mediaPlayer.pause()) {
                DeviceUtils.trackCustomEvent(this, "xz_cloudvideo_pause", null, null);
                return 1;
            }
        } else {
            Log.d("chenyu", "  resume   mLastVideoPosition is ");
            mediaPlayer.resume();
            return 2;
        }
        return -1;
    }

    /**
     * Starts the current player if one exists; onCreate and the controller both reach playback
     * through here.
     */
    final void playFromPosition(long pos) {
        AppLog.verbose("YJVideoPlayerActivity", "开始播放");
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

}
