package com.cn21.ecloud.yj.tv.widget;

import com.cn21.ecloud.yj.tv.widget.view.VerificationCodeView;

/**
 * Checks the code once every box is filled. A match reports success and closes the dialog; a
 * wrong code shows the error state, and the code view then clears itself.
 */
class CodeVerifyListener implements VerificationCodeView.InputCompleteListener {

    final VerificationDialogFragment2 fragment;

    CodeVerifyListener(VerificationDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int validateInput(String content) {
        if (content.length() < fragment.codeView.getEtNumber()) {
            return -1;
        }
        if (content.equals(fragment.password)) {
            if (fragment.successCallback != null) {
                fragment.successCallback.onSuccess();
            }
            fragment.dismiss();
            return -1;
        }
        fragment.codeView.setErrorState();
        return 0;
    }

    @Override
    public void onInputCleared() {
    }
}
