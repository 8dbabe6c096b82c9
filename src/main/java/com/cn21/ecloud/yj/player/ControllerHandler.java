/*
 * Hides the controller's control layout when the delayed hideMessageId arrives, except while
 * pausedByUser, so a user pause keeps the controls on screen.
 */
package com.cn21.ecloud.yj.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ControllerHandler extends Handler {
    final PlaybackController controller;

    ControllerHandler(PlaybackController outerClass) {
        controller = outerClass;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message ids are ignored.
        switch (msg.what) {
        // hide message
        case PlaybackController.hideMessageId: {
            // keep show while pause
            if (!controller.pausedByUser) {
                controller.controlLayout.setVisibility(View.GONE);
            }
            break;
        }
        }
    }
}
