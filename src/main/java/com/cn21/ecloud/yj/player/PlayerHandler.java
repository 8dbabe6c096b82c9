/*
 * Runs IjkVideoPlayer's position poll on the looper it is given: message 1 calls pollPosition and
 * re-posts itself one second later, looping until message 1 is removed.
 */
package com.cn21.ecloud.yj.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlayerHandler extends Handler {
    final IjkVideoPlayer player;

    PlayerHandler(IjkVideoPlayer outerClass, Looper looper) {
        super(looper);
        player = outerClass;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
            player.pollPosition();
            player.handler.sendEmptyMessageDelayed(1, 1000);
            break;
        }
        }
    }
}
