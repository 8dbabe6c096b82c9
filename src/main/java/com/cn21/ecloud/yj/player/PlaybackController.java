/*
 * Drives the on-screen controls of a video Activity: the title, time labels, seek bar and an
 * operation icon, all found by resource id in the constructor. In onKeyDown, up/down reveal the
 * controls and center/enter toggle playback through PlaybackCallback. Left/right pause a playing
 * video, start seek tracking and set the seek bar's key step, and onKeyUp then commits the seek
 * through SeekListener. Auto-hide is a delayed hideMessageId handled by ControllerHandler,
 * suppressed while pausedByUser.
 */
package com.cn21.ecloud.yj.player;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.util.DeviceUtils;

import java.util.Formatter;
import java.util.Locale;

public class PlaybackController {
    private Activity mActivity;
    private TextView titleView;
    TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * ControllerHandler hides the controls on hideMessageId, 1500 ms after scheduling.
     */
    static final int hideMessageId = 11;
    static final int hideDelayMillis = 1500;
    /**
     * Created without a Looper, so the controller must be constructed on a thread that has one,
     * such as the UI thread.
     */
    Handler mHandler = new ControllerHandler(this);
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekListener(this);
    PlaybackCallback listener;

    ImageView operationIcon;
    View controlLayout;

    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; stops updateProgress from moving the
     * bar during a seek.
     */
    boolean seeking = false;

    /**
     * Set only by center/enter. While true, the controls are neither scheduled to hide nor hidden
     * by ControllerHandler.
     */
    boolean pausedByUser = false;
    /**
     * Blocks only the up/down reveal of the controls.
     */
    private boolean controlsLocked = false;
    private boolean controlsVisible = true;

    /**
     * In onKeyDown, a togglePlayPause result of 1 sets pausedByUser; any other value clears it.
     */
    public interface PlaybackCallback {
        int togglePlayPause();

        /**
         * Receives seek bar progress, in the units updateProgress supplies; formatTime treats them
         * as milliseconds.
         */
        void seekTo(int position);
    }

    public PlaybackController(Activity activity) {
        mActivity = activity;
        controlLayout = mActivity.findViewById(R.id.video_control_layout);

        operationIcon = (ImageView)mActivity.findViewById(R.id.img_operation);

        titleView = (TextView) mActivity.findViewById(R.id.txt_video_name);

        currentTimeView = (TextView) mActivity.findViewById(R.id.current_time_textview);

        totalTimeView = (TextView) mActivity.findViewById(R.id.total_time_textview);

        seekBar = (SeekBar) mActivity.findViewById(R.id.seek_bar);
        seekBar.setProgress(0);
        seekBar.setEnabled(true);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    public void setListener(PlaybackCallback listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
    }

    public void setControlsLocked(boolean locked) {
        this.controlsLocked = locked;
    }


    /**
     * Skipped while seeking, for a negative position or for a non-positive duration. Max is set
     * before progress because SeekBar clamps progress to the current max.
     */
    public void updateProgress(int position, int duration) {
        if (!seeking) {
            if (position >= 0 && duration > 0) {
                Log.i(">>>>>>", "seeking, " + position + ", updateVideoPosition");
                currentTimeView.setText(formatTime(position));
                totalTimeView.setText(formatTime(duration));
                if (seekBar.getMax() != duration) {
                    seekBar.setMax(duration);
                }
                seekBar.setProgress(position);
            }
        }

    }

    /**
     * Rounds a partial second up, then prints h:mm:ss from one hour on, else mm:ss. E.g. 3,661,500
     * ms becomes 3662 s and prints 1:01:02; 59,001 ms becomes 60 s and prints 01:00.
     */
    final String formatTime(int timeMs) {
        int totalSeconds = (timeMs % 1000 > 0 ? 1 : 0) + timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Releasing left/right commits the seek via SeekListener, which acts only if onKeyDown started
     * tracking. Returns true for every key.
     */
    public boolean onKeyUp(int keyCode, VideoPlayer player) {
        switch (keyCode) {
            case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
                seekBarListener.onStopTrackingTouch(null);
                break;
            case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
                seekBarListener.onStopTrackingTouch(null);
                break;
        }
        return true;
    }

    public boolean onKeyDown(int keyCode, VideoPlayer player) {
        boolean handled = false;

        switch (keyCode) {
            case android.view.KeyEvent.KEYCODE_DPAD_UP:
            case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
                // The pending hide is cancelled first so the new 1500 ms delay starts fresh.
                if (!pausedByUser && !controlsLocked) {
                    mHandler.removeMessages(hideMessageId);
                    operationIcon.setVisibility(View.GONE);
                    controlLayout.setVisibility(View.VISIBLE);
                    scheduleHide();
                    handled = true;
                }
                break;
            case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
            case android.view.KeyEvent.KEYCODE_ENTER:
                if (listener != null) {

                    // Any state other than 1 leaves imgRes 0, which hides the icon and clears
                    // pausedByUser; 1 shows the pause icon and sets pausedByUser.
                    int imgRes = 0;
                    int state = listener.togglePlayPause();
                    if (state == 1) {

                        imgRes = R.drawable.yj_video_player_pause;
                    }
                    pausedByUser = imgRes == R.drawable.yj_video_player_pause;
                    handled = true;
                    showOperationIcon(imgRes);
                }
                break;
            case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
                // Without a positive duration the key is dropped. Left/right leave handled false,
                // so the focused seek bar still receives the key and steps by the increment set
                // below.
                long duration = player.getDuration();
                if (duration <= 0) {
                    Log.d("wangchl", "duration < 0" + duration);
                    break;
                }
                // A playing video is paused for the seek; HideControlsTask toggles it back after
                // SeekListener commits.
                if (player.isPlaying() && listener != null) {
                    listener.togglePlayPause();
                }
                seekBarListener.onStartTrackingTouch(null);
                showOperationIcon(R.drawable.backoff);
                setSeekStep(false, player);
                DeviceUtils.trackCustomEvent(mActivity, "xz_cloudvideo_fastrewind", null, null);
                break;
            case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
                duration = player.getDuration();
                if (duration <= 0) {
                    Log.d("wangchl", "duration2 < 0  " + duration);
                    break;
                }
                if (player.isPlaying() && listener != null) {
                    listener.togglePlayPause();
                }
                seekBarListener.onStartTrackingTouch(null);
                showOperationIcon(R.drawable.forward);
                setSeekStep(true, player);
                DeviceUtils.trackCustomEvent(mActivity, "xz_cloudvideo_fastforward", null, null);
                break;
        }

        return handled;
    }

    /**
     * Cancels a pending hide and focuses the seek bar so d-pad keys reach it, then schedules a new
     * hide.
     */
    private void showOperationIcon(int imgRes) {
        mHandler.removeMessages(hideMessageId);
        if (!seekBar.hasFocus()) {
            seekBar.requestFocus();
        }

        if (imgRes > 0 && imgRes != 2) {
            operationIcon.setImageResource(imgRes);
            controlLayout.setVisibility(View.VISIBLE);
            operationIcon.setVisibility(View.VISIBLE);
        } else {
            operationIcon.setVisibility(View.GONE);
        }

        scheduleHide();
    }

    private int count;

    /**
     * Picks the step from the length in whole minutes: over 60 gives 10 s, 20 to 60 gives 5 s,
     * under 20 gives 3 s, and 0 otherwise. E.g. 2,700,000 ms is 45 min, giving 5000.
     */
    private void setSeekStep(boolean isRight, VideoPlayer player) {
        long duration = player.getDuration();
        int step = 0;
        long ds = duration / 1000 / 60;
        if (ds > 60) {
            step = 10000;
        } else if (ds <= 60 && ds >= 20) {
            step = 5000;
        } else if (duration > 0 && ds < 20) {
            step = 3000;
        }

        ++count;
        if (!isRight) {
            Log.i(">>>>>", "seeking, " + (-step) + ", " + player.getCurrentPosition() + ", " + count);
            // AbsSeekBar stores the increment's absolute value, so the sign doesn't choose the
            // direction; the key pressed does.
            seekBar.setKeyProgressIncrement(-step);
        } else {
            Log.i(">>>>>", "seeking, " + step + ", " + player.getCurrentPosition() + ", " + count);
            seekBar.setKeyProgressIncrement(step);
        }
    }

    /**
     * Doesn't cancel an earlier hide itself; the callers shown here remove hideMessageId first.
     */
    public void scheduleHide() {
        if (!pausedByUser) {
            mHandler.sendEmptyMessageDelayed(hideMessageId, hideDelayMillis);
        }
    }

    /**
     * Unlike showOperationIcon, schedules no hide, so the controls stay up until another hide
     * message arrives.
     */
    public void showPauseIcon() {
        mHandler.removeMessages(hideMessageId);
        if (!seekBar.hasFocus()) {
            seekBar.requestFocus();
        }
        operationIcon.setImageResource(R.drawable.yj_video_player_pause);
        controlLayout.setVisibility(View.VISIBLE);
        operationIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the layout's real visibility, so it reflects hides done by ControllerHandler.
     */
    public boolean isControlsVisible() {
        return controlLayout.getVisibility() == View.VISIBLE;
    }

}
