/*
 * An edit text that gives the IME one reusable InterceptableInputConnection wrapping the
 * framework's connection. A BackspaceInterceptor set through setBackSpaceListener therefore
 * applies to whichever connection is current.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class PwdEditText extends AppCompatEditText {
    private InterceptableInputConnection backSpaceConnection;

    public PwdEditText(Context context) {
        super(context);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Created once with no target; the target is filled in each time an input connection is
        // requested.
        backSpaceConnection = new InterceptableInputConnection(null, true);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection orig = super.onCreateInputConnection(outAttrs);
        // Retargeting the same wrapper keeps an interceptor that was set earlier in place when the
        // connection is re-created.
        backSpaceConnection.setTarget(orig);
        return backSpaceConnection;
    }

    public void setBackSpaceListener(InterceptableInputConnection.BackspaceInterceptor interceptor) {
        backSpaceConnection.setInterceptor(interceptor);
    }
}
