/*
 * Tracks and commits seeks on the controller's seek bar. Starting sets controller.seeking, user
 * moves record lastProgress and update the time label, and stopping passes lastProgress to
 * PlaybackCallback.seekTo. If the user hadn't paused, it then posts HideControlsTask and
 * re-schedules the hide.
 */
package com.cn21.ecloud.yj.player;

import android.util.Log;
import android.widget.SeekBar;

import com.android.smart.tv.yj.R;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlaybackController controller;

    SeekListener(PlaybackController outerClass) {
        controller = outerClass;
        lastProgress = 0;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controller.seeking = true;
    }

    int lastProgress;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user moves count, d-pad steps on the focused bar included; updateProgress calls
            // don't.
            lastProgress = progress;
            controller.currentTimeView.setText(controller.formatTime(progress));
            Log.i(">>>>>>", "seeking, " + lastProgress + ", onProgressChanged");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Without a prior start (e.g. left/right with no duration), this only clears seeking.
        if (controller.seeking && controller.listener != null) {
            controller.listener.seekTo(lastProgress);
            if (controller.pausedByUser) {
                controller.operationIcon.setImageResource(R.drawable.yj_video_player_pause);
            } else if (controller.listener != null) {
                // Clearing all messages drops any earlier HideControlsTask, so playback is toggled
                // once.
                controller.mHandler.removeCallbacksAndMessages(null);
                controller.mHandler.postDelayed(new HideControlsTask(this), 1000);
                controller.mHandler.sendEmptyMessageDelayed(PlaybackController.hideMessageId, PlaybackController.hideDelayMillis);

            }

        }
        controller.seeking = false;
    }

}
