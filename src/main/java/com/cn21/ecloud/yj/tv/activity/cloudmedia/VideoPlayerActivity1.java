/*
 * Full-screen video player screen, opened through start2 with the file's parameters as string
 * extras. onCreate loads the native libraries, passes the extras to VideoPlayerViewModel, builds a
 * PlaybackController and an IjkVideoPlayer on the SurfaceView, and has the view model start
 * playback. The activity is the player's listener, so player callbacks drive the buffering dialog,
 * the progress bar, the completion lock and an error dialog offering retry or exit. Key events
 * reach the controller before normal dispatch. The separate listener classes receive this activity
 * and act on its player, view model and dialogs.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.player.IjkVideoPlayer;
import com.cn21.ecloud.yj.player.PlaybackController;
import com.cn21.ecloud.yj.player.VideoPlayer;
import com.cn21.ecloud.yj.tv.activity.BaseActivity;
import com.cn21.ecloud.yj.tv.viewmodel.VideoPlayerViewModel;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.tv.widget.CommonConfirmDialog;
import com.cn21.ecloud.yj.support.AppLog;

/**
 * 播放器页面
 */

public class VideoPlayerActivity1 extends BaseActivity implements VideoPlayer.PlayerListener {
    /**
     * Holds the current player. createPlayer replaces it and onDestroy releases it and sets it to
     * null.
     */
    com.cn21.ecloud.yj.player.VideoPlayer mediaPlayer;
    VideoPlayerViewModel viewModel;

    private CommonConfirmDialog exitDialog;

    private ProgressDialog bufferingDialog;

    /**
     * Set by onCompletion. The next togglePlayPause clears it and builds a fresh player before
     * toggling.
     */
    private boolean completed = false;

    /**
     * Created on the first error and reused, reconfigured, for every later one.
     */
    private CommonConfirmDialog errorDialog;

    int upClickCount = 0;
    int downClickCount = 0;

    private long lastActionTime = 0L;

    /**
     * Handles the title, the progress bar, auto-hide and key presses for the player.
     */
    com.cn21.ecloud.yj.player.PlaybackController playerController;
    private Context mContext;

    private SurfaceView mSurfaceView;

    /**
     * Launch helper. The yj_* keys must match those in readIntentExtras, and a null url or name
     * makes the screen close at once.
     */
    public static void start2(Context context, String code, String url, String name, String key, String iv, String download){
        Intent intent = new Intent(context, VideoPlayerActivity1.class);
        intent.putExtra("yj_code",code);
        intent.putExtra("yj_url",url);
        intent.putExtra("yj_name",name);
        intent.putExtra("yj_key",key);
        intent.putExtra("yj_iv",iv);
        intent.putExtra("yj_download",download);
        context.startActivity(intent);
    }

    /**
     * Order matters here. readIntentExtras fills the view model before initViews reads
     * viewModel.fileName for the title, and createPlayer hands the player to the view model before
     * startPlay runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        mContext = this;
        viewModel = new VideoPlayerViewModel(ApplicationEx.instance);
        // When the native libraries fail to load, a toast is shown and finish is requested, but
        // onCreate goes on until the isFinishing check.
        if(!viewModel.loadLibraries()){
            Toast.makeText(this,"so文件加载失败",Toast.LENGTH_SHORT).show();
            finish();
        }
        readIntentExtras();
        // Missing extras or libraries already finished the activity; nothing to play.
        if (isFinishing()) {
            return;
        }
        initViews();
        if(viewModel.setupLogCallback()){
            setProgressHidden(true);
        }
        pauseOtherMusic();
        createPlayer();
        viewModel.startPlay();
    }

    /**
     * All six extras reach setParams before any check, so null values are passed too. Only url and
     * name are validated here.
     */
    private void readIntentExtras() {
        String id = getIntent().getStringExtra("yj_code");
        String title = getIntent().getStringExtra("yj_name");
        String url = getIntent().getStringExtra("yj_url");
        String key = getIntent().getStringExtra("yj_key");
        String iv = getIntent().getStringExtra("yj_iv");
        String download = getIntent().getStringExtra("yj_download");
        viewModel.setParams(id, url, title, key, iv, download);

        if(url == null || title == null){
            Toast.makeText(mContext, "参数有误，无法播放", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Requires readIntentExtras to have run, since the title comes from viewModel.fileName.
     */
    private void initViews() {
        mSurfaceView = findViewById(R.id.surface_view);
        playerController = new PlaybackController(this);
        playerController.setTitle(viewModel.fileName);
        playerController.setListener(new VideoSeekListener(this));
    }

    /**
     * Attached to the error dialog in showErrorDialog to handle its key presses.
     */
    private DialogInterface.OnKeyListener dialogKeyListener = new PlayerKeyListener(this);

    /**
     * Any previous player is stopped and released before the new one takes its place, so at most
     * one player exists. The new player reports to this activity, goes to the view model, is
     * started, and the buffering dialog opens at 0%.
     */
    void createPlayer(){
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new IjkVideoPlayer(this, mSurfaceView);
        Log.i("YJVideoPlayerActivity1", "new VlcMediaPlayer((VideoView)mSurface)");
        mediaPlayer.setListener(this);
        viewModel.setPlayer(mediaPlayer);
        viewModel.play();
        showBuffering(true, 0);
    }

    /**
     * Passing false with 100 always dismisses the buffering dialog. The controller then starts its
     * auto-hide timer and success is reported.
     */
    @Override
    public void onPrepared2(VideoPlayer player) {
        AppLog.verbose("YJVideoPlayerActivity1", "onPrepared()");
        showBuffering(false,100);
        playerController.scheduleHide();
        viewModel.reportPlaySuccess();
    }

    /**
     * Percentages whose floor is 100 dismiss the dialog instead of showing it. For example, 99.9
     * keeps it up and 100.0 hides it.
     */
    @Override
    public void onBufferingChanged(VideoPlayer player, float bufferPercentage) {
        showBuffering(true, bufferPercentage);
    }

    @Override
    public void onPositionChanged(VideoPlayer player, long position) {
        // The long position and duration are narrowed to int.
        int time = (int) position;
        int duration = (int) player.getDuration();
        Log.i(">>>>>>", "seeking, onTimeChange, " + time);
        // lastPosition and duration are kept here, and
        // onCompletion reads them back.
        viewModel.lastPosition = time;
        viewModel.duration = duration;
        // A duration of 0, for example before the length is known, still stores the values but
        // leaves the progress bar untouched.
        if(time >= 0 && duration > 0){
            Log.d(">>>>>>","ontimeChange :" + time);
            playerController.updateProgress(time,duration);
        }
    }

    /**
     * Locks the controls and shows the pause icon. The next play/pause toggle then rebuilds the
     * player.
     */
    @Override
    public void onCompletion(VideoPlayer player) {
        AppLog.verbose("YJVideoPlayerActivity1", "播放完成");
        completed = true;
        playerController.showPauseIcon();
        playerController.setControlsLocked(true);
        // Snaps the bar to full when the last reported position fell short. For example, 118000 of
        // 120000 becomes 120000/120000.
        if(viewModel.lastPosition < viewModel.duration){
            playerController.updateProgress(viewModel.duration, viewModel.duration);
        }
    }

    /**
     * Each error rebuilds the retry and exit listeners, shows the shared error dialog and reports
     * the error code to the view model. The method always returns true.
     */
    @Override
    public boolean onError(VideoPlayer player, int what, int extra) {
        AppLog.verbose("YJVideoPlayerActivity1", "onError:  what = " + what + "  extra = " + extra);
        PlayerRetryClickListener retry = new PlayerRetryClickListener(this);
        PlayerExitClickListener exit = new PlayerExitClickListener(this);
        showErrorDialog("很抱歉，不能继续播放", new String[]{"重试", "退出"}, new View.OnClickListener[]{retry, exit});
        viewModel.onError(what);
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handler = true;
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){

        }
        // A key-down the controller consumes returns true without further dispatch. Every other
        // event, including key-ups, goes to the superclass, and the result of onKeyUp does not
        // change that.
        if (event.getAction() != KeyEvent.ACTION_DOWN || !playerController.onKeyDown(event.getKeyCode(), mediaPlayer)) {
            if (event.getAction() == KeyEvent.ACTION_UP && playerController.onKeyUp(event.getKeyCode(), mediaPlayer)) {
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            }
            handler = super.dispatchKeyEvent(event);
        }
        return handler;
    }

    /**
     * Coming back to this screen from the stopped state closes it instead of resuming playback.
     */
    @Override
    protected void onRestart() {
        finish();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the process-wide IjkMediaPlayer log listener so it no longer refers to this
        // screen.
        tv.danmaku.ijk.media.player.IjkMediaPlayer.setOnLogCallBackListener(null);
        if (bufferingDialog != null)
            bufferingDialog.dismiss();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Sends the standard music service command broadcast with command "pause" so a listening music
     * player stops before video plays.
     */
    private void pauseOtherMusic(){
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // Pauses playback while the exit dialog is open.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
        exitDialog = CommonConfirmDialog.create(mContext, "退出播放？", null);
        Log.d("<<<<<<","unitsdk "+mSurfaceView.getWidth() +"  "+mSurfaceView.getHeight() +"  "+
                        Constant2.screenWidth + "  " + Constant2.screenHeight);
        exitDialog.setOnCancelListener(new PlayerCancelListener(this));
        // The confirm slot carries the 取消 label and the cancel slot the 确定 label. What each does
        // is decided by the attached listeners, not by the slot names.
        exitDialog.setConfirmButton("取消", new PlayerResumeClickListener(this));
        exitDialog.setCancelButton("确定", new PlayerBackClickListener(this));
        //设置是否可以按返回键取消
        exitDialog.setCancelable(true);
        exitDialog.setFocusCancelOnShow(true);
        exitDialog.show();
    }

    /**
     * Expects both arrays to have at least two entries, since index 1 is read. A null label or
     * listener leaves that button unset. The dialog is hidden before being reconfigured, and the
     * buffering dialog is dismissed so the two never overlap.
     */
    private void showErrorDialog(String tip, String[] tag, View.OnClickListener[] onClickListeners) {
        showBuffering(false, 100);
        if(errorDialog == null) {
            errorDialog = new CommonConfirmDialog(mContext);
        }
        errorDialog.dismiss();
        errorDialog.setTitleText(tip);
        errorDialog.setCancelable(false);
        if(tag[0] != null && onClickListeners[0] != null) {
            errorDialog.setConfirmButton(tag[0], onClickListeners[0]);
        }
        if(tag[1] != null && onClickListeners[1] != null) {
            errorDialog.setCancelButton(tag[1], onClickListeners[1]);
        }
        errorDialog.setOnKeyListener(dialogKeyListener);
        errorDialog.show();
    }

    /**
     * INVISIBLE keeps the layout's space. If the view is missing, nothing happens.
     */
    private void setProgressHidden(boolean isHidden){
        View progress = findViewById(R.id.layout_video_progress);
        if(progress != null){
            if(!isHidden){
                progress.setVisibility(View.VISIBLE);
            }else{
                progress.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Does nothing once the activity is finishing. The dialog is created lazily and then reused.
     * The floor of the percentage decides: any show request not flooring to 100 displays it, and
     * everything else dismisses it.
     */
    private void showBuffering(boolean show, float bufferPercentage) {
        if(!isFinishing()){
            if (bufferingDialog == null) {
                bufferingDialog = new ProgressDialog(mContext);
                bufferingDialog.setMessage("正在缓冲");
                bufferingDialog.setOnCancelListener(new PlayerDismissListener(this));
            }
            int percent = (int) Math.floor(bufferPercentage);
            if (show && percent != 100) {
                if (!bufferingDialog.isShowing())
                    bufferingDialog.show();
                if (bufferPercentage >= 0)
                    bufferingDialog.setMessage("正在缓冲");
            } else {
                if (bufferingDialog.isShowing())
                    bufferingDialog.dismiss();
            }
        }
    }

    /**
     * After completion, a new player is built and the controls unlocked before the view model
     * toggles the pause state. The view model's result is returned unchanged.
     */
    final int togglePlayPause() {
        if (completed) {
            completed = false;
            createPlayer();
            playerController.setControlsLocked(false);
        }
        return viewModel.togglePause();
    }
}
