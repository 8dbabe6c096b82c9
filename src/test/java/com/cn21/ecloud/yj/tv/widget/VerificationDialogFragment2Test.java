/*
 * Shows VerificationDialogFragment2 in a host activity that counts success callbacks, and types
 * digits as key events on the dialog. With password 123456, typing 123450 must give every input
 * box the error background, report nothing and keep the dialog open. After 800 ms of fake time the
 * input must be empty. Typing 123456 then reports one success, and after 100 ms more the fragment
 * is gone.
 */
package com.cn21.ecloud.yj.tv.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.android.smart.tv.yj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The device password dialog as a host activity shows it: the right code reports success and
 * closes it, a dialog one marks every box and is cleared after the delay.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationDialogFragment2Test {

    /**
     * Implementing SuccessCallback lets the dialog report to its activity; successes counts those
     * reports.
     */
    public static class HostActivity extends FragmentActivity implements VerificationDialogFragment2.SuccessCallback {
        int successes;

        @Override
        public void onSuccess() {
            successes++;
        }
    }

    private static VerificationDialogFragment2 show(HostActivity host) {
        VerificationDialogFragment2 dialog = new VerificationDialogFragment2();
        Bundle args = new Bundle();
        args.putString("password", "123456");
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "verify");
        // Showing a dialog fragment is queued; 200 ms of main-looper time lets it attach and build
        // its views before keys are sent.
        idle(200);
        return dialog;
    }

    private static void type(VerificationDialogFragment2 dialog, String code) {
        for (char c : code.toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so the digit's offset picks its key: '5'
            // gives KEYCODE_0 + 5.
            int keyCode = KeyEvent.KEYCODE_0 + (c - '0');
            // Both down and up are sent, so the dialog sees a whole key press for each digit.
            dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void rightCodeSucceedsAndClosesWrongCodeIsMarkedAndCleared() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();

        VerificationDialogFragment2 dialog = show(host);
        type(dialog, "123450");
        ViewGroup boxes = (ViewGroup) dialog.codeView.findViewById(R.id.container_et);
        // Backgrounds are compared by ConstantState, since each box can hold its own Drawable
        // instance made from the same resource.
        Object error = host.getResources().getDrawable(R.drawable.yj_input_error).getConstantState();
        for (int i = 0; i < boxes.getChildCount(); i++) {
            assertSame(error, boxes.getChildAt(i).getBackground().getConstantState());
        }
        assertEquals(0, host.successes);
        assertTrue(dialog.getDialog().isShowing());
        // After 800 ms the clearing has run; both the code view's content and its edit text must
        // be empty.
        idle(800);
        assertEquals("", dialog.codeView.getInputContent());
        assertEquals("", dialog.codeView.getEditText().getText().toString());
        type(dialog, "123456");
        assertEquals(1, host.successes);
        // Dismissal does not happen at once; 100 ms lets the fragment's removal run.
        idle(100);
        assertFalse(dialog.isAdded());
    }
}
