package com.cn21.ecloud.yj.tv.widget.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * Wraps an input connection so that backspace can be swallowed. While the installed interceptor's
 * shouldIntercept returns true, deleteSurroundingText calls and DEL key-down events return true
 * without reaching the target. With no interceptor, everything passes through.
 */
public class InterceptableInputConnection extends InputConnectionWrapper {

	public interface BackspaceInterceptor{
		
		public boolean shouldIntercept();
	}
	
	private BackspaceInterceptor interceptor;
	
	public InterceptableInputConnection(InputConnection target, boolean mutable) {
		super(target, mutable);
	}
	
	
	@Override
	public boolean deleteSurroundingText(int beforeLength, int afterLength) {
		if(interceptor != null && interceptor.shouldIntercept()){
			return true;
		}
		return super.deleteSurroundingText(beforeLength, afterLength);
	}

	public void setInterceptor(BackspaceInterceptor interceptor) {
		this.interceptor = interceptor;
	}

	
	@Override
	public boolean sendKeyEvent(KeyEvent event) {
		// Only the DEL key-down is checked; the matching key-up and all other keys still go to the
		// target.
		if(event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && interceptor != null && interceptor.shouldIntercept()){
			return true;
		}
		return super.sendKeyEvent(event);
	}


}
