package com.cn21.ecloud.yj.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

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
        Intent intent = new Intent().putExtra("yj_url", tenMinuteVideo().getPath()).putExtra("yj_name", "clip");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.mediaPlayer.isPlaying() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.mediaPlayer.isPlaying());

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

    private static void press(VideoPlayerActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An MP4 whose movie header (moov/mvhd) gives 600 s; the player reads no more of it. */
    private File tenMinuteVideo() throws Exception {
        File file = folder.newFile("clip.mp4");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            out.writeInt(8 + 28);
            out.writeBytes("moov");
            out.writeInt(28);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(1000);
            out.writeInt(600000);
        }
        return file;
    }
}
