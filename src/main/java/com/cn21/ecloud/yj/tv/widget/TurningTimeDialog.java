/*
 * Lets the user cycle through a fixed list of time values with key presses and confirm one. create
 * seeds the button text and selectedIndex from a given time; the host then feeds key codes into
 * handleKey, which moves the index with wrap-around only while the time button has focus, swaps
 * the arrow images and returns the value now shown. show puts focus on the time button so stepping
 * works at once. timeOptions and selectedIndex are public state that callers can read or change
 * directly.
 */
package com.cn21.ecloud.yj.tv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;

/**
 * 时间选择弹窗
 */
public class TurningTimeDialog extends Dialog {

    private Context mContext;

    private Button confirmButton;
    private TextView titleText;
    private Button timeButton;
    private ImageView leftArrow;
    private ImageView rightArrow;
    /**
     * Cached result of the last isTimeFocused call; focus changes alone do not update it.
     */
    public boolean timeFocused;
    /**
     * The order defines stepping: one key moves forward and the other backward through this list,
     * both wrapping at the ends.
     */
    public int[] timeOptions = {20, 60, 120, 180, 240};
    /**
     * Index into timeOptions; it must stay in bounds because handleKey reads
     * timeOptions[selectedIndex] before anything else.
     */
    public int selectedIndex = 0;

    private float widthRatio = 0.36f; // default

    public TurningTimeDialog(Context context) {
        super(context, R.style.yj_dialog);
        mContext = context;

        setContentView(R.layout.yj_turning_time_dialog);
        initViews();
    }

    public static TurningTimeDialog create(Context context,int time) {
        TurningTimeDialog dialog = new TurningTimeDialog(context);
        // The text shows the given time even when it is not in timeOptions; then selectedIndex
        // stays 0, so with time 90 the text is "90" and the first 10002 press moves to index 1 and
        // shows 60.
        dialog.timeButton.setText(time+"");
        // The loop has no break, so a repeated value would select its last position; the default
        // list has no repeats.
        for (int i = 0; i < dialog.timeOptions.length; i++) {
            if (dialog.timeOptions[i] == time) {
                dialog.selectedIndex = i;
            }
        }
        return dialog;
    }

    /**
     * Refreshes timeFocused from the button's current focus on each call before returning it.
     */
    public boolean isTimeFocused() {
        timeFocused = timeButton.isFocused();
        return timeFocused;
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.yj_turning_dialog_title);
        confirmButton = (Button) findViewById(R.id.yj_turning_dialog_confirm_btn);
        timeButton = (Button) findViewById(R.id.yj_turning_dialog_time);
        leftArrow = (ImageView) findViewById(R.id.yj_turning_dialog_left_time);
        rightArrow = (ImageView) findViewById(R.id.yj_turning_dialog_right_time);
    }

    public int handleKey(int keyCode) {
        // Any key code other than 10001 and 10002, and either of those without focus on the time
        // button, returns the current option unchanged.
        int time = timeOptions[selectedIndex];
        switch (keyCode) {
            case 10000:
                leftArrow.setImageResource(R.drawable.yj_turning_dialog_left_selected);
                rightArrow.setImageResource(R.drawable.yj_turning_dialog_right_selected);
                break;
            //按下向左键
            case 10001:
                if(timeButton.isFocused()) {
                    leftArrow.setImageResource(R.drawable.yj_turning_dialog_left_click);
                    rightArrow.setImageResource(R.drawable.yj_turning_dialog_right_selected);
                    // Wraps from the first option to the last: index 0 becomes 4, so the shown
                    // value changes from 20 to 240.
                    if (selectedIndex == 0) {
                        selectedIndex = timeOptions.length - 1;
                    } else {
                        selectedIndex--;
                    }
                    time = timeOptions[selectedIndex];
                }
                break;
            //按下向右键
            case 10002:
                if(timeButton.isFocused()) {
                    leftArrow.setImageResource(R.drawable.yj_turning_dialog_left_selected);
                    rightArrow.setImageResource(R.drawable.yj_turning_dialog_right_click);
                    // Wraps from the last option to the first: index 4 becomes 0, so 240 changes
                    // to 20.
                    if (selectedIndex == timeOptions.length - 1) {
                        selectedIndex = 0;
                    } else {
                        selectedIndex++;
                    }
                    time = timeOptions[selectedIndex];
                }
                break;
            case 10003:
                leftArrow.setImageResource(R.drawable.yj_turning_dialog_left_normal);
                rightArrow.setImageResource(R.drawable.yj_turning_dialog_right_normal);
                break;
        }
        // Runs for every key code, so after create with a value outside the list the first call
        // replaces that text with timeOptions[selectedIndex].
        timeButton.setText(time + "");
        return time;
    }

    public void setConfirmButton(String text, android.view.View.OnClickListener clickListener) {
        confirmButton.setOnClickListener(new TurningTimeConfirmClickListener(this, clickListener));
        // A null or empty text keeps the layout's label; unlike the other dialogs, the button's
        // visibility is not changed here.
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
    }

    @Override
    public void show() {
        // Non-Activity contexts always proceed; an Activity context proceeds only while it is not
        // finishing.
        if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
            Window w = getWindow();
            if (w == null) return;
            WindowManager.LayoutParams lp = w.getAttributes();
            Display d = w.getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            d.getSize(screenSize);
            if (widthRatio == 0) {
                widthRatio = 0.4f;
            }
            super.show();
            // Focus goes to the time button so the stepping branches of handleKey take effect
            // without the user moving focus first.
            timeButton.requestFocus();
        }
    }
}
