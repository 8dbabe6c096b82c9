/*
 * Wraps an IjkMediaPlayer behind VideoPlayer, attaches it to a SurfaceView and sets native options
 * at construction. Native callbacks go to the listener classes registered in initListeners, which
 * read this class's package-private fields and forward to the PlayerListener. Position updates
 * come from a poll: message 1 on a main-looper PlayerHandler calls pollPosition and re-posts
 * itself every second. pause and seekTo remove it, and resume restarts it. After release the
 * player field is null and the null-checked methods do nothing.
 */
package com.cn21.ecloud.yj.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Map;

import com.cn21.ecloud.yj.support.AppLog;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoPlayer implements VideoPlayer{
    private byte initialState = 3;
    private byte currentState = initialState;

    IjkMediaPlayer player = null;
    VideoPlayer.PlayerListener listener;
    boolean surfaceDestroyed = false;
    private Context mContext;
    /**
     * Wall-clock millis of the last start(); InfoListener resets it to 0 at the first rendered
     * frame.
     */
    long mStartTime;
    private SurfaceView  mSurfaceView;
    SurfaceHolder mSurfaceHolder ;
    /**
     * Last reported position, so a stalled position produces no repeat callback.
     */
    private long lastPosition = 0l;
    private long lastBufferTime=0l;
    private long lastSeekTime =0l;
    /**
     * Bound to the main looper, so polling and its listener callbacks run on the UI thread
     * whichever thread builds the player.
     */
    Handler handler = new PlayerHandler(this, Looper.getMainLooper());

    
    public IjkVideoPlayer(Context context, SurfaceView surfaceView) {
        this.mContext = context;
        this.mSurfaceView = surfaceView;
        this.mSurfaceHolder = this.mSurfaceView.getHolder();
        SurfaceCallback surfaceCallback  = new SurfaceCallback(this);
        this.mSurfaceHolder.addCallback(surfaceCallback);

        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 0);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");


        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration",3000);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf",1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch",0);  // 设置变速播放
        player = ijkMediaPlayer;
        // Registered after player is assigned, since initListeners calls setters on that field.
        initListeners();
    }


    @Override
    public void setSocketTimeoutEnabled(boolean isTimeout) {
        // Only true sets stimeout (20,000,000 µs, i.e. 20 s); false leaves earlier options as they
        // were.
        if (isTimeout) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "stimeout", 20000000);
        }

    }


    /**
     * One value drives both generic and HEVC MediaCodec decoding; PreparedListener logs the
     * decoder actually chosen.
     */
    @Override
    public void setMediaCodecMode(int value) {
        //enable MediaCodec
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", value);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", value);// 打开HEVC硬解码
        Log.d(">>>>>>", "mediaCodec " + value);
    }

    private void initListeners() {
        player.setOnPreparedListener(new PreparedListener(this));
        player.setOnCompletionListener(new CompletionListener(this));
        player.setOnErrorListener(new ErrorListener(this));
        player.setOnBufferingUpdateListener(new BufferingListener(this));
        player.setOnInfoListener(new InfoListener(this));

    }

    /**
     * Called by PlayerHandler each second. It reports only while playing and only when the
     * position changes, and pairs each position with a 100% buffering report. E.g. reads of 5000,
     * 5000, 6000 report 5000 and 6000.
     */
    final void pollPosition() {
        if (listener != null && player != null && player.isPlaying()) {
            long newPos = player.getCurrentPosition();
            if (newPos != lastPosition) {
                    lastPosition = newPos;
                    listener.onPositionChanged(this, newPos);
                    listener.onBufferingChanged(this, 100f);
            }
        }
    }

    final void onBufferingProgress(float progress) {
    }


    /**
     * Resets and then releases the native player. Nulling it turns the guarded methods into
     * no-ops, and clearing the handler ends the poll chain, which would otherwise keep re-posting.
     */
    @Override
    public void release() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public void mute() {
        if(player != null) {
            player.setVolume(0, 0);
        }
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }


    @Override
    public void setKey(String key, String value) {
        player.setKey(key, value);
    }

    /**
     * Failures are printed and swallowed, so the caller isn't told. The display is attached here
     * as well as in SurfaceCallback.surfaceCreated.
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        try {
            player.setDataSource(context, uri, headers);
            player.setDisplay(mSurfaceHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareAsync() {
        if (player != null) {
            player.prepareAsync();
        }
    }

    /**
     * Doesn't start polling; PreparedListener does that after prepare, and it also calls start on
     * the native player itself.
     */
    @Override
    public void start() {
        if (player != null) {
            //开始统计从start到播放时间
            mStartTime = System.currentTimeMillis();
            player.start();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public boolean pause() {
        if (player != null) {
            handler.removeMessages(1);
            player.pause();
            return true;
        }
        return false;
    }

    @Override
    public void resume() {
        if (player != null) {
            player.start();
            handler.removeMessages(1);
            // Each handled message posts the next, so the old one is removed first to keep a
            // single poll chain; polling resumes after one second.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void seekTo(long msec) {
        // Negative targets clamp to 0, e.g. -500 seeks to 0.
        long target = 0;
        if (msec >= 0) {
            target = msec;
        }
        if (player != null) {
            Log.i(">>>>>>", "seeking, " + msec + ", onStopTrackingTouch");
            // Polling stays off after a seek until resume() or a new onPrepared restarts it.
            handler.removeMessages(1);
            player.seekTo(target);
        }
    }

    @Override
    public void setHttpProxy(String value) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http_proxy", value);
    }

    @Override
    public void setSocks5Proxy(String value) {
        AppLog.debug(">>>>>", "setSockedProxy " + value);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "socks5_proxy", value);
    }

    @Override
    public void setPacketBufferingMode(int value) {
        if (player != null) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", value);
        }
    }

    @Override
    public void setFastFindInfoEnabled(boolean isEnableFastFind) {
        if (player != null && isEnableFastFind) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fast_find_info", 1);
        }
    }

    @Override
    public void setListener(VideoPlayer.PlayerListener listener) {
        this.listener = listener;
    }
}
