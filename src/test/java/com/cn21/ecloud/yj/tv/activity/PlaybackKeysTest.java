package com.cn21.ecloud.yj.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static standin.TestSupport.await;
import static standin.TestSupport.press;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.android.smart.tv.yj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.ServerMain;

/**
 * The player screen's keys, through PlaybackController and its PlaybackCallback: OK pauses, and
 * DPAD right and left seek by the step the duration gives (3 s for the server stand-in's 10-minute
 * recording R1003).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackKeysTest {

    @Test
    public void okPausesAndRightAndLeftSeek() throws Exception {
        Intent intent = new Intent().putExtra("yj_url", ServerMain.shared().baseUrl() + "files/record/R1003.mp4")
                .putExtra("yj_name", "clip");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        await(() -> activity.mediaPlayer.isPlaying());

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_operation).getVisibility());

        // A seek starts from where the seek bar stands.
        int shown = ((SeekBar) activity.findViewById(R.id.seek_bar)).getProgress();
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(shown + 3000, activity.mediaPlayer.getCurrentPosition());
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(shown, activity.mediaPlayer.getCurrentPosition());
    }
}
