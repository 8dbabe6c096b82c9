/*
 * Runnable that starts the fragment's login on behalf of its text watcher once code entry
 * completes.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

class CodeCompleteRunnable implements Runnable {
    final CodeTextWatcher watcher;

    CodeCompleteRunnable(CodeTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        watcher.fragment.onLoginClick();
    }
}
