/*
 * Plays recordings from the shared server in VideoPlayerActivity1, launched through its static
 * start2 as the cloud screens launch it. The start2 helper builds a plain host activity and calls
 * start2 on it, then builds the player from the intent the host recorded. title reads a dialog's
 * title view. One test pauses and resumes with the centre key and leaves through the exit prompt.
 * The other hits a missing file, checks the error dialog's buttons, and then starts the player
 * with no URL.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestSupport.await;
import static standin.TestSupport.press;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.smart.tv.yj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.ServerMain;

/**
 * Playback in the player the cloud screens start, VideoPlayerActivity1.start2: a recording
 * served by the server stand-in, the remote's keys, the exit prompt and the error dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivity1Test {

    /**
     * Robolectric only records started activities, so the intent start2 sends from the host is
     * taken with getNextStartedActivity and passed to buildActivity, whose setup runs the player's
     * lifecycle.
     */
    private static VideoPlayerActivity1 start2(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The same url is passed as both the second and the last argument.
        VideoPlayerActivity1.start2(from, "YJ0001", url, "20240312080000-20240312081500.mp4",
                "0123456789abcdef", "fedcba9876543210", url);
        return Robolectric.buildActivity(VideoPlayerActivity1.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txt_dialog_title)).getText().toString();
    }

    @Test
    public void aRecordingPlaysOkPausesAndResumesAndBackAsksBeforeLeaving() throws Exception {
        VideoPlayerActivity1 activity = start2(ServerMain.shared().baseUrl() + "files/record/R1001.mp4");
        // Playback starts asynchronously, so the test polls isPlaying before pressing any key.
        await(() -> activity.mediaPlayer.isPlaying());

        // The first centre press pauses and shows the operation icon; the second resumes, so the
        // key toggles playback.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_operation).getVisibility());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.mediaPlayer.isPlaying());

        // Back pauses and only asks; the cancel button of the exit prompt is what finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.mediaPlayer.isPlaying());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("退出播放？", title(exit));
        exit.findViewById(R.id.btn_dialog_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingRecordingOffersRetryAndExitAndNoUrlPlaysNothing() throws Exception {
        VideoPlayerActivity1 activity = start2(ServerMain.shared().baseUrl() + "files/record/NONE.mp4");
        // getLatestDialog is null until some dialog has shown, so the null check comes before
        // reading its title.
        await(() -> ShadowDialog.getLatestDialog() != null
                && "很抱歉，不能继续播放".equals(title(ShadowDialog.getLatestDialog())));
        Dialog error = ShadowDialog.getLatestDialog();
        // handled, the error is not followed by a completion that shows the pause icon
        assertEquals(View.GONE, activity.findViewById(R.id.img_operation).getVisibility());
        // The confirm button reads retry, while cancel finishes the player.
        assertEquals("重试", ((TextView) error.findViewById(R.id.btn_dialog_confirm)).getText().toString());
        error.findViewById(R.id.btn_dialog_cancel).performClick();
        assertTrue(activity.isFinishing());

        // With a null url the player finishes during setup and never creates its media player.
        VideoPlayerActivity1 noUrl = start2(null);
        assertTrue(noUrl.isFinishing());
        assertNull(noUrl.mediaPlayer);
    }
}
