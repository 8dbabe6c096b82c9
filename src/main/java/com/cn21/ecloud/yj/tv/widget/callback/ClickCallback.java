package com.cn21.ecloud.yj.tv.widget.callback;

/**
 * What a VerificationDialogFragment2.VerificationCallback is handed when the host is asked to open
 * the verify dialog. Its users call nothing on it yet.
 */
public interface ClickCallback {
}
