/*
 * Dialog fragment that asks for a code, reading a password string from its arguments bundle under
 * the key "password". onAttach keeps the success and verification callbacks when the host context
 * implements them; onViewCreated binds the code view, schedules the soft keyboard to open after
 * 100 ms, and attaches listeners for input completion, the refresh button and the forgot-password
 * text. It also sets a key listener on the activity's root view for as long as its view exists,
 * clearing it in onDestroyView.
 */
package com.cn21.ecloud.yj.tv.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.tv.widget.callback.ClickCallback;
import com.cn21.ecloud.yj.tv.widget.view.VerificationCodeView;

public class VerificationDialogFragment2 extends DialogFragment {
    private Button refreshButton;
    private TextView forgetPasswordView;
    /**
     * Package-visible so ShowSoftInputRunnable can reach its edit text.
     */
    VerificationCodeView codeView;
    String password;
    SuccessCallback successCallback;
    VerificationCallback verificationCallback;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the fixed width is reapplied whenever the dialog becomes visible
        // again; the height keeps the style's value.
        Window window = getDialog().getWindow();
        int width = getResources().getDimensionPixelOffset(R.dimen.yj_verification_dialog_width);
        WindowManager.LayoutParams params = window.getAttributes();
        //设置窗口宽度
        params.width = width;
        //将属性设置给窗体
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity provides the callbacks (see SuccessCallback below).
        if (context instanceof SuccessCallback) {
            successCallback = (SuccessCallback) context;
        }
        // Checked independently of SuccessCallback, so a host may implement either, both or
        // neither, and each field stays null when not implemented.
        if (context instanceof VerificationCallback) {
            verificationCallback = (VerificationCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, using the platform Holo light dialog theme.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yj_main_input_password, container,false);
        Bundle bundle = this.getArguments();
        // Requires an arguments bundle; without one getArguments returns null and this line
        // throws.
        password = bundle.getString("password");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeView = (VerificationCodeView) view.findViewById(R.id.icv);
        refreshButton = (Button) view.findViewById(R.id.refresh_btn);
        forgetPasswordView = (TextView) view.findViewById(R.id.forget_psw);
        // The keyboard request runs 100 ms later on the code view's handler, after onViewCreated
        // has returned.
        codeView.postDelayed(new ShowSoftInputRunnable(this), 100);
        codeView.setInputCompleteListener(new CodeVerifyListener(this));
        refreshButton.setOnClickListener(new ResendClickListener(this));
        forgetPasswordView.setOnClickListener(new DismissClickListener(this));
        // Replaces any key listener already on the root view; onDestroyView sets it back to null
        // rather than restoring an earlier one.
        getActivity().getWindow().getDecorView().getRootView().setOnKeyListener(new KeyLogListener(this));
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view is torn down so the activity's root view stops calling into this
        // fragment.
        getActivity().getWindow().getDecorView().getRootView().setOnKeyListener(null);
        super.onDestroyView();
    }

    //提供 activity 接口给 fragment
    public interface SuccessCallback{
        void onSuccess();
    }

    /**
     * Implemented by the host activity; onAttach stores it only when the context implements it, so
     * the field can be null.
     */
    public interface VerificationCallback{
        void onVerifyDialog(ClickCallback clickCallback);
        void onForgetPassword();
    }

}
