/*
 * Drives the whole app from the test thread in steps of STEP_MS. Each step sleeps in real time and
 * advances the main looper by the same amount. It then starts every activity requested since the
 * last step, removes finished ones, and prints the top screen. stack mirrors the back stack. start
 * and finishDone make the lifecycle calls that a push or a pop makes on a device. shown and toasts
 * remember what was printed last, so output appears only when something changes.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.ServerMain;

/**
 * The app's start (README): runs the server stand-in, creates the manifest's launcher activity,
 * runs its lifecycle and the main looper in step with the clock, starts each activity the app asks
 * for as Android would, and prints what each screen shows (with its dialog and toasts), for
 * RUN_SECONDS (the yj.runSeconds property, 30 by default). Not a test: the normal test run skips it; run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Long.getLong reads a system property, and an unset or non-numeric value gives 30.
     */
    private static final long RUN_SECONDS = Long.getLong("yj.runSeconds", 30);
    /**
     * Each step takes 50 ms of wall time and 50 ms of looper time.
     */
    private static final long STEP_MS = 50;

    /** The activities on the back stack, the top last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The last printed screen text, which print compares against to avoid printing the same screen
     * twice.
     */
    private String shown = "";
    /**
     * The number of toasts already seen.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        ServerMain server = ServerMain.shared();
        System.out.println("server stand-in at " + server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The intent for the manifest's launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        long end = System.currentTimeMillis() + RUN_SECONDS * 1000;
        // Ends when the time runs out or when the last activity has finished.
        while (System.currentTimeMillis() < end && !stack.isEmpty()) {
            Thread.sleep(STEP_MS);
            // idleFor runs the main-looper tasks that fall due within the next 50 ms, keeping
            // posted delays in step with wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Intent next;
            // Each call takes the next recorded startActivity intent, so a chain of activities
            // started in one step is fully started before finished ones are removed.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
            }
            finishDone();
            print();
        }
        System.out.println("== end after " + RUN_SECONDS + " s ==");
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        // Loads the activity class named by the intent's explicit component.
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> top = top();
        if (top != null) {
            // Follows the order on a device: the old top pauses, setup creates, starts and resumes
            // the new one, and then the old top stops.
            top.pause();
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        if (top != null) {
            top.stop();
        }
    }

    /** Destroys the activities that finished, and brings back the one under a finished top. */
    private void finishDone() {
        boolean topGone = false;
        // Walks from the top down, so remove(i) never shifts an index that is still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                // True if a finished activity was the last entry when it was reached. This also
                // covers a top and the ones just under it finishing together.
                topGone |= i == stack.size() - 1;
                // Runs the remaining lifecycle steps in order before dropping the controller.
                c.pause().stop().destroy();
                stack.remove(i);
            }
        }
        if (topGone && !stack.isEmpty()) {
            // The newly exposed top goes through restart, start and resume, as when a user returns
            // to a stopped activity.
            top().restart().start().resume();
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void print() {
        // Only the latest toast text is printed, so two toasts within one step show up as a single
        // line.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (stack.isEmpty()) {
            return;
        }
        Activity a = top().get();
        StringBuilder sb = new StringBuilder("== " + a.getClass().getSimpleName() + " ==\n");
        describe(a.getWindow().getDecorView(), sb);
        // getLatestDialog is the most recently created dialog, and it is described only while it
        // is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("  -- dialog --\n");
            describe(dialog.getWindow().getDecorView(), sb);
        }
        // Prints only when the combined screen and dialog text differs from the last output.
        if (!sb.toString().equals(shown)) {
            shown = sb.toString();
            System.out.print(shown);
        }
    }

    /** One line for each visible text and each visible image view that shows something. */
    private static void describe(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), sb);
            }
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Replaces newlines so that each view stays on one line, in the form "  TextView id:
            // text".
            sb.append("  ").append(v.getClass().getSimpleName()).append(' ').append(name(v)).append(": ")
                    .append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        } else if (v instanceof ImageView && shows(((ImageView) v).getDrawable())) {
            sb.append("  image ").append(name(v)).append('\n');
        }
    }

    private static boolean shows(Drawable d) {
        // A BitmapDrawable counts only if it has a bitmap, while any other non-null drawable
        // counts.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() != null : d != null;
    }

    private static String name(View v) {
        // A view without an id, or whose id has no resource entry, is printed with an empty name.
        if (v.getId() == View.NO_ID) {
            return "";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
