/*
 * One layout serves three update screens, chosen by view visibility: createConfirm shows title and
 * message with two buttons, createProgress shows a progress bar and text with one wide button
 * labelled cancel, and createResult shows an image with a caption picked by a type code.
 * Two-button mode and the wide button exclude each other, and each set*Button call reapplies that
 * split while wrapping the listener so a click dismisses first. setProgress and setProgressText
 * update the progress screen while it shows. show centres the window and can move focus, doing
 * nothing when the host Activity is finishing.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.tv.widget.view.ProgressView;

/**
 * 升级相关确认弹窗
 */
public class UpdateDialog extends Dialog {

    private Context mContext;

    private Button confirmButton;
    private Button cancelButton;
    /**
     * The single wide button used when two-button mode is off; it is shown only in place of
     * confirm and cancel.
     */
    private Button longButton;
    private TextView titleText;
    private TextView imageText;
    private TextView progressText;
    private ImageView imageView;
    private ProgressView progressView;
    private TextView messageText;

    private float widthRatio = 0.36f; // default
    private boolean focusCancelOnShow;
    private boolean focusLongButton;

    public UpdateDialog(Context context) {
        super(context, R.style.yj_dialog);
        mContext = context;

        setContentView(R.layout.yj_update_confirm_dialog);
        initViews();
    }

    public static UpdateDialog createConfirm(Context context, String title, String message) {
        UpdateDialog dialog = new UpdateDialog(context);

        // Confirm mode hides image, caption and progress views; the title and message visibility
        // is then decided by the null checks in their setters.
        dialog.imageView.setVisibility(View.GONE);
        dialog.imageText.setVisibility(View.GONE);
        dialog.progressText.setVisibility(View.GONE);
        dialog.progressView.setVisibility(View.GONE);
        dialog.setTwoButtonMode(true);

        dialog.setTitleText(title);
        dialog.setMessageText(message);
        return dialog;
    }

    public static UpdateDialog createProgress(Context context) {
        UpdateDialog dialog = new UpdateDialog(context);

        // Progress mode hides title and message directly, since no setter is called for them here.
        dialog.progressView.setVisibility(View.VISIBLE);
        dialog.progressText.setVisibility(View.VISIBLE);
        dialog.imageText.setVisibility(View.GONE);
        dialog.imageView.setVisibility(View.GONE);
        dialog.titleText.setVisibility(View.GONE);
        dialog.messageText.setVisibility(View.GONE);

        dialog.setTwoButtonMode(false);
        // Only the label is set here; setLongButton installs the click handler that dismisses the
        // dialog.
        dialog.longButton.setText(R.string.yj_dialog_cancel);

        return dialog;
    }

    public static UpdateDialog createResult(Context context, int type) {
        UpdateDialog dialog = new UpdateDialog(context);

        dialog.imageView.setVisibility(View.VISIBLE);
        dialog.imageText.setVisibility(View.VISIBLE);
        dialog.titleText.setVisibility(View.GONE);
        dialog.messageText.setVisibility(View.GONE);
        dialog.progressText.setVisibility(View.GONE);
        dialog.progressView.setVisibility(View.GONE);

        // Each of the three known codes sets an image, a caption and a button mode; any other
        // value leaves the image and caption visible but unset and the buttons as the layout
        // defines them.
        switch (type) {
            case 10000:
                dialog.imageView.setImageResource(R.drawable.yj_update_fail);
                dialog.imageText.setText(R.string.yj_dialog_update_fail);
                dialog.setTwoButtonMode(true);
                break;

            case 10001:
                dialog.imageView.setImageResource(R.drawable.yj_update_no_network);
                dialog.imageText.setText(R.string.yj_dialog_update_no_network);
                dialog.setTwoButtonMode(true);
                break;

            case 10002:
                dialog.imageView.setImageResource(R.drawable.yj_update_success);
                dialog.imageText.setText(R.string.yj_dialog_update_success);
                // Only the yj_update_success case switches to the single wide button labelled
                // confirm; the other two cases keep confirm and cancel.
                dialog.setTwoButtonMode(false);
                dialog.longButton.setText(R.string.yj_dialog_confirm);
                break;
        }
        return dialog;
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.yj_update_confirm_title);
        messageText = (TextView) findViewById(R.id.yj_update_confirm_text);
        imageText = (TextView) findViewById(R.id.yj_update_confirm_image_text);
        confirmButton = (Button) findViewById(R.id.yj_update_confirm_btn_sure);
        cancelButton = (Button) findViewById(R.id.yj_update_confirm_btn_cancel);
        longButton = (Button) findViewById(R.id.yj_update_confirm_btn_long);
        imageView = (ImageView) findViewById(R.id.yj_update_confirm_image);
        progressView = (ProgressView) findViewById(R.id.yj_update_confirm_progress);
        progressText = (TextView) findViewById(R.id.yj_update_confirm_progress_text);
    }

    public void setTitleText(String text) {
        if (text != null) {
            titleText.setText(text);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    /**
     * Null hides the caption; non-null text overrides any caption set by createResult.
     */
    public void setImageText(String text) {
        if (text != null) {
            imageText.setText(text);
            imageText.setVisibility(View.VISIBLE);
        } else {
            imageText.setVisibility(View.GONE);
        }
    }

    public void setProgressText(String text) {
        if (text != null) {
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(text);
        } else {
            progressText.setVisibility(View.GONE);
        }
    }

    /**
     * Passed straight to ProgressView.setWholeProgress; its accepted range is whatever that view
     * expects.
     */
    public void setProgress(float progress) {
        progressView.setWholeProgress(progress);
    }

    public void setMessageText(String text) {
        if (text != null) {
            // 以分号为分隔，换行
            String[] messages = text.split(";");
            String content = "";
            for (int i = 0; i < messages.length; i++) {
                content += messages[i] + "\n";
            }
            messageText.setText(content);
            messageText.setVisibility(View.VISIBLE);
        } else {
            messageText.setVisibility(View.GONE);
        }
    }

    /**
     * true shows confirm and cancel and hides the wide button; false does the reverse, so exactly
     * one layout of buttons is visible after this call.
     */
    public void setTwoButtonMode(boolean isTwoButton) {
        if (isTwoButton) {
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            longButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            longButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Showing confirm hides the wide button but leaves cancel as it is; setCancelButton is needed
     * as well for the full two-button layout.
     */
    public void setConfirmButton(String text, android.view.View.OnClickListener clickListener) {
        confirmButton.setVisibility(View.VISIBLE);
        longButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(new UpdateConfirmClickListener(this, clickListener));
        if (text != null) {
            confirmButton.setText(text);
        }
    }

    public void setCancelButton(String text, android.view.View.OnClickListener clickListener) {
        cancelButton.setVisibility(View.VISIBLE);
        longButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new UpdateCancelClickListener(this, clickListener));
        if (text != null) {
            cancelButton.setText(text);
        }
    }

    /**
     * Hides both small buttons so only this one remains; a later setConfirmButton or
     * setCancelButton hides it again.
     */
    public void setLongButton(String text, android.view.View.OnClickListener clickListener) {
        longButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        longButton.setOnClickListener(new UpdateLongClickListener(this, clickListener));
        if (text != null) {
            longButton.setText(text);
        }
    }

    @Override
    public void show() {
        // Non-Activity contexts always proceed; an Activity context proceeds only while it is not
        // finishing.
        if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
            Window w = getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            Display d = w.getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            d.getSize(screenSize);
            if (widthRatio == 0) {
                widthRatio = 0.4f;
            }
            w.setAttributes(lp);
            w.setGravity(Gravity.CENTER);
            super.show();

            // Both focus checks run; when both apply the wide button ends up focused because it is
            // requested last.
            if (focusCancelOnShow) {
                cancelButton.requestFocus();
            }
            // Requires the wide button to be visible, since focus cannot land on a view that is
            // gone.
            if (focusLongButton && longButton.getVisibility() == View.VISIBLE) {
                longButton.requestFocus();
            }
        }
    }
}
