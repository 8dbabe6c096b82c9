/*
 * Playback contract implemented by IjkVideoPlayer: callers set options and a data source, call
 * prepareAsync, and get events through PlayerListener.
 */
package com.cn21.ecloud.yj.player;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface VideoPlayer {

    interface PlayerListener {

        /**
         * IjkVideoPlayer calls this before starting playback itself, and only if a listener is
         * set.
         */
        void onPrepared2(VideoPlayer playerWrapper);

        void onCompletion(VideoPlayer playerWrapper);

        /**
         * ErrorListener returns this value to ijkplayer.
         */
        boolean onError(VideoPlayer playerWrapper, int what, int extra);

        /**
         * A percentage: 0 at buffering start, and 100 when buffering ends, frames render or the
         * position advances.
         */
        void onBufferingChanged(VideoPlayer playerWrapper, float progress);

        /**
         * Fires on a changed position while playing, polled each second, and once with 0 after
         * prepare.
         */
        public void onPositionChanged(VideoPlayer playerWrapper, long newPos);
    }

    void setListener(PlayerListener listener);

    /**
     * 设置是否开启socket超时监听
     * @param isTimeout  true表示开启
     */
    void setSocketTimeoutEnabled(boolean isTimeout);

    /**
     * 设置是否开启fast_find_info
     * @param isEnableFastFind true表示开启
     */
    void setFastFindInfoEnabled(boolean isEnableFastFind);

    /**
     *  设置http代理
     */
    void setHttpProxy(String value);

    /**
     *  设置socks5代理
     */
    void setSocks5Proxy(String value);

    /**
     *  设置缓冲模式
     */
    void setPacketBufferingMode(int value);

    /**
     *  设置硬解码模式
     */
    void setMediaCodecMode(int value);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setKey(String key, String value);

    void setDataSource(Context context, Uri uri, Map<String, String> headers);

    void prepareAsync();

    void start();

    void mute();

    void stop();

    boolean pause();

    void resume();

    /**
     * IjkVideoPlayer clamps negative positions to 0.
     */
    void seekTo(long position);

    void release();
}
