package com.cn21.ecloud.yj.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static standin.TestSupport.await;
import static standin.TestSupport.press;
import static standin.TestSupport.tenMinuteVideo;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.android.smart.tv.yj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The player screen's keys, through PlaybackController and its PlaybackCallback: OK pauses, and
 * DPAD right and left seek by the step the duration gives (3 s for a 10-minute video).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackKeysTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void okPausesAndRightAndLeftSeek() throws Exception {
        Intent intent = new Intent().putExtra("yj_url", tenMinuteVideo(folder).getPath()).putExtra("yj_name", "clip");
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
