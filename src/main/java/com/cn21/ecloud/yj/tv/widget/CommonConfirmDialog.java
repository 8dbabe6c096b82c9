/*
 * Builds a titled message dialog with confirm and cancel buttons from a fixed layout, binding the
 * four views once in the constructor. Callers usually go through create to fill title and message,
 * then call setConfirmButton and setCancelButton, which reveal each button and wrap its listener
 * so any click dismisses the dialog first. show sizes the window to a fraction of the screen
 * width, centres it and can move focus to cancel, and it does nothing when the context is a
 * finishing Activity.
 */
package com.cn21.ecloud.yj.tv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.smart.tv.yj.R;

/**
 * 通用确认弹窗
 */
public class CommonConfirmDialog extends Dialog {

    private Context mContext;

    private Button confirmButton;
    private Button cancelButton;
    private TextView titleText;
    private TextView messageText;

    /**
     * Fraction of display width applied in show; 0.36 on a 1920-pixel-wide screen gives a
     * 691-pixel window (691.2 truncated by the int cast).
     */
    private float widthRatio = 0.36f; // default
    /**
     * Read only in show, after super.show(), so it must be set before show is called to take
     * effect.
     */
    private boolean focusCancelOnShow;

    public CommonConfirmDialog(Context context) {
        super(context, R.style.yj_dialog);
        mContext = context;

        // The content view has to be set before initViews, because findViewById looks the views up
        // in this layout.
        setContentView(R.layout.yj_common_confirm_dialog);
        initViews();
    }

    public static CommonConfirmDialog create(Context context, String title, String message) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(context);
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

    /**
     * Null hides the title view entirely instead of leaving an empty line; an empty string keeps
     * it visible.
     */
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

    /**
     * Calling this again replaces the earlier listener; a null text keeps whatever label the
     * layout gives the button.
     */
    public void setConfirmButton(String text, android.view.View.OnClickListener clickListener) {
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new CommonConfirmClickListener(this, clickListener));
        if (text != null) {
            confirmButton.setText(text);
        }
    }

    public void setCancelButton(String text, android.view.View.OnClickListener clickListener) {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new CommonCancelClickListener(this, clickListener));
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
        // Non-Activity contexts always proceed; an Activity context proceeds only while it is not
        // finishing, so no window is added to an Activity that is going away.
        if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
            Window w = getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            Display d = w.getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            d.getSize(screenSize);
            // A ratio of zero falls back to 0.4 so the window is not given zero width.
            if (widthRatio == 0) {
                widthRatio = 0.4f;
            }
            // Only the width is changed; the height stays as the style and layout give it.
            lp.width = (int) (screenSize.x * widthRatio);
            w.setAttributes(lp);
            w.setGravity(Gravity.CENTER);
            super.show();

            // Focus is requested after super.show() so the cancel button is already in a visible
            // window.
            if (focusCancelOnShow) {
                cancelButton.requestFocus();
            }
        }
    }
}
