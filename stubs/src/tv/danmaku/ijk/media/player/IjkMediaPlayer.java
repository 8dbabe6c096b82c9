package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (the app's modified build, with setKey and the cn21log
 * callback), whose native decoder can't be had or run here. A plain player with no decoding and
 * no picture: prepareAsync opens the source on a thread of its own (a TCP connection to the
 * URL's host and port, an HTTP GET for http(s), the file itself for a path) and reports prepared,
 * or an error when it can't be opened; then, once started, rendering start. The duration is read
 * from an MP4 source's movie header; a live stream (rtsp, or a source without one) has none and
 * never completes. The position advances with the clock while playing, and completion comes at
 * the end of the duration. Every listener is called on the main looper.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int IJK_LOG_DEBUG = 3;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** ijkplayer's error code, with the ffmpeg error (a negative errno) as extra. */
    private static final int MEDIA_ERROR_IJK_PLAYER = -10000;
    private static final int ENOENT = -2, ETIMEDOUT = -110, ECONNREFUSED = -111, EIO = -5;

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, COMPLETED = 6, STOPPED = 7, ERROR = 8, RELEASED = 9;

    private static OnLogCallBackListener logListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> options = new HashMap<>();
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    /**
     * Never called in this stub, which also sends no buffering start or end info, unlike
     * ijkplayer, which reports both while its stream buffers.
     */
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private int state = IDLE;
    /** Raised by reset, stop, release and a new source, so answers of an earlier open are dropped. */
    private int session;
    private Context context;
    private Uri uri;
    private Map<String, String> headers;
    private SurfaceHolder display;
    private String key, iv;
    private float leftVolume = 1, rightVolume = 1;
    private long duration;
    private long basePosition;
    private long playingSince;
    private boolean renderingStarted;
    /** start() was called while preparing. */
    private boolean startAsked;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            basePosition = duration;
            state = COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public interface OnLogCallBackListener {
        void onLogCallBack(String log);
    }

    /** The native libraries: there are none to load. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /**
     * The level is ignored in this stub, whereas ijkplayer passes it to its native logging.
     */
    public static void native_setLogLevel(int level) {
    }

    public static void setOnLogCallBackListener(OnLogCallBackListener listener) {
        logListener = listener;
    }

    /**
     * Options are only stored here, and only start-on-prepared, mediacodec and stimeout are ever
     * read back, whereas ijkplayer hands each option to its native player and ffmpeg.
     */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    /** Key and iv of an encrypted stream; this player decodes nothing, so they are only kept. */
    public void setKey(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        this.context = context;
        this.uri = uri;
        this.headers = headers;
        state = INITIALIZED;
    }

    /**
     * The holder is only kept and nothing is ever drawn on its surface, whereas ijkplayer renders
     * decoded video to it.
     */
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    /**
     * Only stored, since no audio is played here, unlike ijkplayer, which applies the volumes to
     * its audio output.
     */
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void prepareAsync() throws IllegalStateException {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        startAsked = false;
        final int mySession = ++session;
        final Uri source = uri;
        final Map<String, String> sourceHeaders = headers;
        final int timeout = connectTimeout();
        new Thread("IjkMediaPlayer-open") {
            @Override
            public void run() {
                long begin = SystemClock.uptimeMillis();
                int error = 0;
                long length = 0;
                try {
                    length = open(source, sourceHeaders, timeout);
                } catch (SocketTimeoutException e) {
                    error = ETIMEDOUT;
                } catch (java.net.ConnectException e) {
                    error = ECONNREFUSED;
                } catch (java.io.FileNotFoundException e) {
                    error = ENOENT;
                } catch (IOException | RuntimeException e) {
                    error = EIO;
                }
                OnLogCallBackListener log = logListener;
                if (log != null && error == 0) {
                    log.onLogCallBack("cn21log:avformat_open_input:" + (SystemClock.uptimeMillis() - begin));
                }
                final int result = error;
                final long sourceLength = length;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mySession == session) {
                            onOpened(result, sourceLength);
                        }
                    }
                });
            }
        }.start();
    }

    private void onOpened(int error, long sourceLength) {
        if (error != 0) {
            state = ERROR;
            boolean handled = onErrorListener != null
                    && onErrorListener.onError(this, MEDIA_ERROR_IJK_PLAYER, error);
            if (!handled && onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
            return;
        }
        duration = sourceLength;
        basePosition = 0;
        renderingStarted = false;
        state = PREPARED;
        int mySession = session;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
        Object startOnPrepared = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
        if (mySession == session && state == PREPARED
                && (startAsked || startOnPrepared == null || !startOnPrepared.equals(0L))) {
            start();
        }
    }

    public void start() throws IllegalStateException {
        if (state == PREPARING) {
            // Asked before prepared: playback begins once it is.
            startAsked = true;
            return;
        }
        if (state != PREPARED && state != PAUSED && state != COMPLETED && state != STARTED) {
            return;
        }
        if (state == COMPLETED) {
            basePosition = 0;
        }
        if (state != STARTED) {
            state = STARTED;
            playingSince = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        // Posted right after start with no frame drawn, whereas ijkplayer sends rendering start
        // once its first video frame is shown.
        if (!renderingStarted) {
            renderingStarted = true;
            final int mySession = session;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mySession == session && onInfoListener != null) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public void pause() throws IllegalStateException {
        if (isPlaying()) {
            basePosition = getCurrentPosition();
            state = PAUSED;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(long msec) throws IllegalStateException {
        if (state < PREPARED || state > COMPLETED) {
            return;
        }
        basePosition = duration > 0 ? Math.max(0, Math.min(msec, duration)) : 0;
        playingSince = SystemClock.uptimeMillis();
        if (state == COMPLETED) {
            state = PAUSED;
        }
        if (isPlaying()) {
            scheduleCompletion();
        }
    }

    public void stop() throws IllegalStateException {
        if (state == IDLE || state == RELEASED) {
            return;
        }
        basePosition = getCurrentPosition();
        session++;
        handler.removeCallbacks(completion);
        state = STOPPED;
    }

    public void reset() {
        session++;
        handler.removeCallbacks(completion);
        state = IDLE;
        uri = null;
        headers = null;
        duration = 0;
        basePosition = 0;
    }

    public void release() {
        reset();
        state = RELEASED;
        display = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public long getCurrentPosition() {
        if (!isPlaying()) {
            return basePosition;
        }
        long position = basePosition + SystemClock.uptimeMillis() - playingSince;
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public long getDuration() {
        return duration;
    }

    /** 2 when the mediacodec option asked for hardware decoding, else 1 (the software codec). */
    public int getVideoDecoder() {
        Object mediacodec = options.get(OPT_CATEGORY_PLAYER + ":mediacodec");
        return Long.valueOf(1).equals(mediacodec) ? 2 : 1;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (duration > 0) {
            handler.postDelayed(completion, Math.max(0, duration - getCurrentPosition()));
        }
    }

    /** Opens the source as the decoder would, and gives its duration in ms (0 when it has none). */
    private long open(Uri source, Map<String, String> headers, int timeout) throws IOException {
        String scheme = source == null ? null : source.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            String path = source == null ? null : source.getPath();
            if (path == null || !new File(path).isFile()) {
                throw new java.io.FileNotFoundException(String.valueOf(path));
            }
            try (InputStream in = new FileInputStream(path)) {
                return readMp4Duration(in);
            }
        }
        if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                return readMp4Duration(in);
            }
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source.toString()).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return readMp4Duration(in);
            } finally {
                connection.disconnect();
            }
        }
        int port = source.getPort();
        if (port < 0) {
            port = "rtmp".equals(scheme) ? 1935 : 554;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(source.getHost(), port), timeout);
        }
        return 0;
    }

    /** stimeout (µs) when set, as ijkplayer reads it for rtsp, else 15 s. */
    private int connectTimeout() {
        Object stimeout = options.get(OPT_CATEGORY_FORMAT + ":stimeout");
        return stimeout instanceof Long ? (int) ((Long) stimeout / 1000) : 15000;
    }

    /** The duration in the movie header (moov/mvhd) of an MP4 stream, or 0 when there is none. */
    private static long readMp4Duration(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        boolean first = true;
        try {
            while (true) {
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                if (first && type != 0x66747970 && type != 0x6d6f6f76) {
                    return 0; // neither ftyp nor moov first: not an MP4 file (a live stream)
                }
                first = false;
                if (type == 0x6d6f6f76) { // moov: read on into its boxes
                    continue;
                }
                if (type == 0x6d766864) { // mvhd
                    int version = in.readInt() >>> 24;
                    in.skipBytes(version == 1 ? 16 : 8);
                    long timescale = in.readInt() & 0xffffffffL;
                    long units = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale > 0 ? units * 1000 / timescale : 0;
                }
                if (size < header) {
                    return 0;
                }
                for (long left = size - header; left > 0; ) {
                    long skipped = in.skip(left);
                    if (skipped <= 0) {
                        return 0;
                    }
                    left -= skipped;
                }
            }
        } catch (EOFException e) {
            return 0;
        }
    }
}
