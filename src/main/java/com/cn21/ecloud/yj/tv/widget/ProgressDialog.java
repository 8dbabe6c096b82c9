/*
 * Shows a loading indicator with an optional text line, using a layout inflated by hand so the
 * views exist before any show. The constructor inflates and binds the views, makes the window wrap
 * its content and applies the still-empty message; show then starts the frame animation taken from
 * the icon's background each time the dialog appears. setMessage works before or after show.
 */
package com.cn21.ecloud.yj.tv.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;

public class ProgressDialog extends Dialog {

    /**
     * Layout and the view id that setMessage writes into; changing the layout requires both ids to
     * match it.
     */
    private int layoutId = R.layout.yj_common_prodialog_default;
    private int titleViewId = R.id.progress_title_tv;
    private String message;
    private LayoutInflater mInflater;
    private View contentView;
    private TextView messageView;
    private TextView titleView;
    private ImageView loadingIcon;
    /**
     * Taken from the icon's background, so the layout must give that icon an animation drawable or
     * the cast fails.
     */
    private AnimationDrawable loadingAnimation;

    public ProgressDialog(Context context) {
        super(context, R.style.yj_indicator_dialog);
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        mInflater = getLayoutInflater();
        // Inflated without a parent, so the root's layout size attributes are not applied; the
        // window size comes from wrapContent below.
        contentView = mInflater.inflate(layoutId, null);
        titleView = (TextView) contentView.findViewById(R.id.progress_title_tv);
        messageView = (TextView) contentView.findViewById(R.id.progress_text_tv);
        loadingIcon = (ImageView) contentView.findViewById(R.id.loading_icon);
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
        setContentView(contentView);
        wrapContent();
        // message is still null at this point, so this call hides the text view until setMessage
        // is called with text.
        setMessage(message);
    }

    @Override
    public void show() {
        super.show();
        // Null when the icon has no background; the dialog then shows without animating.
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    /**
     * 使弹窗体积大小适应内容
     */
    private void wrapContent() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 设置对话框显示的提示文字
     *
     * @param msg
     */
    public void setMessage(String msg) {
        // Null becomes "" so that TextUtils.isEmpty treats null and empty alike and hides the
        // line.
        this.message = msg == null ? "" : msg;
        // Guards calls made before initViews has assigned contentView; the text is kept in message
        // either way.
        if (contentView != null) {
            // The view is looked up through titleViewId, and that is the view that receives the
            // message text.
            TextView msgTV = (TextView) contentView.findViewById(titleViewId);
            if (!TextUtils.isEmpty(message)) {
                msgTV.setText(message);
                msgTV.setVisibility(View.VISIBLE);
            } else {
                msgTV.setVisibility(View.GONE);
            }
        }
    }
}
