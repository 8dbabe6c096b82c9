/*
 * Confirm dialog that shows a single button unless the caller explicitly sets a cancel button.
 * Setters fill the title, message and buttons, wrapping each button listener so a click dismisses
 * first, and setCancelButton records that cancel was configured. On show, an unconfigured cancel
 * button is hidden and the confirm button is resized to a fixed dimension, then the window width
 * is set to a share of the screen before the dialog appears and focus is placed. setCancelButton
 * must therefore be called before show to keep two buttons.
 */
package com.cn21.ecloud.yj.tv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.smart.tv.yj.R;

/**
 * 通用单按钮确认弹窗
 */
public class SingleButtonDialog extends Dialog {

    private Context mContext;

    private Button confirmButton;
    private Button cancelButton;
    private TextView titleText;
    private TextView messageText;

    /**
     * Share of display width applied in show; 0.36 of a 1280-pixel screen gives 460 (460.8
     * truncated).
     */
    private float widthRatio = 0.36f; // default
    private boolean focusCancelOnShow;
    /**
     * Checked before focusCancelOnShow in show, so it takes precedence when both are true.
     */
    private boolean focusConfirmOnShow;
    /**
     * Set only by setCancelButton and never cleared; show uses it to decide whether the cancel
     * button is removed.
     */
    private boolean cancelButtonSet = false;

    public SingleButtonDialog(Context context) {
        super(context, R.style.yj_dialog);
        mContext = context;

        // Uses its own layout, which must contain the same four view ids that initViews binds.
        setContentView(R.layout.yj_common_confirm_dialog2);
        initViews();
    }

    public static SingleButtonDialog create(Context context, String title, String message) {
        SingleButtonDialog dialog = new SingleButtonDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        return dialog;
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.txt_dialog_title);
        messageText = (TextView) findViewById(R.id.txt_dialog_detail_msg);
        confirmButton = (Button) findViewById(R.id.btn_dialog_confirm);
        cancelButton = (Button) findViewById(R.id.btn_dialog_cancel);
    }

    public void setTitleText(String text) {
        if (text != null) {
            titleText.setText(text);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    public void setMessageText(String text) {
        if (text != null) {
            messageText.setText(text);
            messageText.setVisibility(View.VISIBLE);
        } else {
            messageText.setVisibility(View.GONE);
        }
    }

    public void setConfirmButton(String text, android.view.View.OnClickListener clickListener) {
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new SingleButtonConfirmClickListener(this, clickListener));
        if (text != null) {
            confirmButton.setText(text);
        }
    }

    /**
     * Hiding cancel and resizing confirm go together, leaving one button at the width
     * yj_common_confirm_dialog_single_btn_width.
     */
    private void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
        applySingleButtonWidth();
    }

    // 仅展示一个按钮时，优化显示
    private void applySingleButtonWidth() {
        // getDimension returns pixels as a float; the cast truncates, so 240.75 becomes 240.
        int newWidth = (int) mContext.getResources().getDimension(R.dimen.yj_common_confirm_dialog_single_btn_width);
        // Reuses the button's existing params so margins and other fields are kept and only the
        // width changes.
        ViewGroup.LayoutParams lp = confirmButton.getLayoutParams();
        lp.width = newWidth;
        confirmButton.setLayoutParams(lp);
    }

    public void setCancelButton(String text, android.view.View.OnClickListener clickListener) {
        cancelButton.setVisibility(View.VISIBLE);
        // Must be set before show, which otherwise hides the cancel button and narrows the layout
        // to one button.
        cancelButtonSet = true;
        cancelButton.setOnClickListener(new SingleButtonCancelClickListener(this, clickListener));
        if (text != null) {
            cancelButton.setText(text);
        }
    }

    /**
     * 设置弹窗显示时自动设置cancel按钮为焦点
     */
    public void setFocusCancelOnShow(boolean focusCancelOnShow) {
        this.focusCancelOnShow = focusCancelOnShow;
    }

    @Override
    public void show() {
        if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
            // Runs on every show while no cancel button was set; a later setCancelButton makes the
            // button visible again for the next show.
            if (!cancelButtonSet) {
                hideCancelButton();
            }

            Window w = getWindow();
            // Returns without showing the dialog when it has no window.
            if (w == null) return;
            WindowManager.LayoutParams lp = w.getAttributes();
            Display d = w.getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            d.getSize(screenSize);
            // A zero ratio falls back to 0.4 so the window is not given zero width.
            if (widthRatio == 0) {
                widthRatio = 0.4f;
            }
            lp.width = (int) (screenSize.x * widthRatio);
            w.setAttributes(lp);
            super.show();

            // Focus is requested after super.show(); if cancel was hidden, focusCancelOnShow
            // cannot move focus to it because a view that is gone cannot take focus.
            if (focusConfirmOnShow) {
                confirmButton.requestFocus();
            } else if (focusCancelOnShow) {
                cancelButton.requestFocus();
            }
        }
    }
}
