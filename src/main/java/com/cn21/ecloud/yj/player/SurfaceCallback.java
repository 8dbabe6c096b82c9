/*
 * Keeps IjkVideoPlayer in step with its SurfaceView: creation stores the new holder and sets it as
 * the display, while destruction only raises surfaceDestroyed without detaching.
 */
package com.cn21.ecloud.yj.player;

import android.util.Log;
import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final IjkVideoPlayer player;

    SurfaceCallback(IjkVideoPlayer outerClass) {
        player = outerClass;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        player.surfaceDestroyed = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.mSurfaceHolder = holder;
        player.surfaceDestroyed = false;
        // Requires that release() has not been called, since release nulls player.player.
        player.player.setDisplay(player.mSurfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.surfaceDestroyed = true;
        Log.d("<<<<<<", "surfaceDestory ");
    }
}
