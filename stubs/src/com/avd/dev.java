package com.avd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the camera vendor's native device library (com.avd.dev, a JNI library that can't
 * be had here). It holds only the members that com.selvenex.ipcam calls. It is a plain device:
 * every open succeeds, returns a handle and then answers through the eventCallback, on its own
 * thread as the device would, with event 1 (connected). While real play is on it sends plain,
 * unencrypted frames: H.264 (codec 0) at 25 frames a second, 640x360, a key frame (SPS, PPS, IDR)
 * each second, and, while listening, silent 8 kHz 16-bit PCM. It holds no recordings, so the VOD,
 * download and query calls answer 0 (nothing). Return values follow SocketClient's reading: 0 is
 * a failure, except StartRealPlay/StopRealPlay where 0 is success.
 */
public class dev {

    /** Device events and media; the methods are concrete because subclasses call super. */
    public static abstract class eventCallback {
        public void onEventMessage(int eventType, int extra, String message) {
        }

        public void onVideoData(int codec, byte[] data, int timestamp) {
        }

        public void onAudioData(int codec, byte[] data, int timestamp) {
        }
    }

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final byte[] START = {0, 0, 0, 1};
    private static final byte[] SPS = {0x67, 0x42, (byte) 0xc0, 0x1e, (byte) 0xda, 0x02, (byte) 0x80, (byte) 0xbf, (byte) 0xe5, 0x40};
    private static final byte[] PPS = {0x68, (byte) 0xce, 0x3c, (byte) 0x80};

    private final eventCallback callback;
    private final Map<Long, Camera> cameras = new ConcurrentHashMap<>();

    public dev(eventCallback callback) {
        this.callback = callback;
    }

    /** Devices found on the local network: none here. */
    public static String GetDevList() {
        return "";
    }

    /** One opened camera: its thread reports the connection, then sends frames while playing. */
    private class Camera extends Thread {
        volatile boolean open = true;
        volatile boolean playing;
        volatile boolean listening;
        private int frame;

        Camera(long handle) {
            super("avd-dev-" + handle);
            setDaemon(true);
        }

        @Override
        public void run() {
            callback.onEventMessage(1, 0, null);
            while (open) {
                if (playing) {
                    int timestamp = frame * 40;
                    callback.onVideoData(0, videoFrame(frame % 25 == 0), timestamp);
                    if (listening) {
                        callback.onAudioData(0, new byte[640], timestamp);
                    }
                    frame++;
                }
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private static byte[] videoFrame(boolean key) {
        byte[] slice = key ? new byte[]{0x65, (byte) 0x88, (byte) 0x84, 0x21} : new byte[]{0x41, (byte) 0x9a, 0x02, 0x21};
        int size = 4 + slice.length + (key ? 8 + SPS.length + PPS.length : 0);
        byte[] out = new byte[size];
        int pos = 0;
        if (key) {
            pos = put(out, pos, SPS);
            pos = put(out, pos, PPS);
        }
        put(out, pos, slice);
        return out;
    }

    private static int put(byte[] out, int pos, byte[] nal) {
        System.arraycopy(START, 0, out, pos, 4);
        System.arraycopy(nal, 0, out, pos + 4, nal.length);
        return pos + 4 + nal.length;
    }

    private long open() {
        long handle = nextHandle.getAndIncrement();
        Camera camera = new Camera(handle);
        cameras.put(handle, camera);
        camera.start();
        return handle;
    }

    private int listen(long handle, boolean on) {
        Camera camera = cameras.get(handle);
        if (camera == null) {
            return 0;
        }
        camera.listening = on;
        return 1;
    }

    private int known(long handle) {
        return cameras.containsKey(handle) ? 1 : 0;
    }

    /**
     * The four open methods ignore every argument, so no server, uid, password, key or channel is
     * checked and no network connection is made. Each call just starts a new simulated camera
     * thread and returns its handle from a counter shared by all dev objects. The handle works
     * only with the dev that opened it; on any other dev, calls return 0 or -1.
     */
    public long OpenCamera(String stunServer, int stunPort, String turnServer, int turnPort, byte[] extra, int extraLen,
                           String uid, int port, String username, String password, int selValue, int channel) {
        return open();
    }

    public long OpenCameraEnc(String stunServer, int stunPort, String turnServer, int turnPort, byte[] extra, int extraLen,
                              String uid, int port, String username, String password, byte[] key1, int key1Len,
                              byte[] key2, int key2Len, int selValue, int channel) {
        return open();
    }

    public long OpenCameraByDistribute(String server, String uid, String tcpServer, int tcpPort, String username,
                                       String password, int channel) {
        return open();
    }

    public long OpenCameraByDistributeToken(String server, String uid, String tcpServer, int tcpPort, String username,
                                            String password, String token, int channel) {
        return open();
    }

    public int CloseCamera(long handle) {
        Camera camera = cameras.remove(handle);
        if (camera == null) {
            return 0;
        }
        camera.open = false;
        camera.interrupt();
        return 1;
    }

    public int StartRealPlay(long handle, int stream) {
        Camera camera = cameras.get(handle);
        if (camera == null) {
            return -1;
        }
        camera.playing = true;
        return 0;
    }

    public int StartRealPlayEnc(long handle, int streamType, byte[] callId, int callIdLen, byte[] connectId, int connectIdLen,
                                byte[] server, int serverLen, int stream) {
        return StartRealPlay(handle, stream);
    }

    public int StopRealPlay(long handle) {
        Camera camera = cameras.get(handle);
        if (camera == null) {
            return -1;
        }
        camera.playing = false;
        return 0;
    }

    public int StartListenIn(long handle) {
        return listen(handle, true);
    }

    public int StartListenInEnc(long handle, int streamType, byte[] callId, int callIdLen, byte[] connectId, int connectIdLen,
                                byte[] server, int serverLen) {
        return StartListenIn(handle);
    }

    public int StopListenIn(long handle) {
        return listen(handle, false);
    }

    public int StartTalk(long handle) {
        return known(handle);
    }

    public int StartTalkEnc(long handle, int streamType, byte[] callId, int callIdLen, byte[] connectId, int connectIdLen,
                            byte[] server, int serverLen) {
        return known(handle);
    }

    public int StopTalk(long handle) {
        return known(handle);
    }

    public int SendVoiceData(long handle, byte[] data, int length) {
        return known(handle);
    }

    public int PTZCtrlStandard(long handle, int cmd, int param) {
        return known(handle);
    }

    public int PTZCtrlPreset(long handle, int index, int set) {
        return known(handle);
    }

    public int PTZZoom(long handle, int in) {
        return known(handle);
    }

    public int SetWifi(long handle, String ssid, String key, int encode, int auth, int keyIndex, int keyType) {
        return known(handle);
    }

    public int setImgFlip(long handle, int type) {
        return known(handle);
    }

    public int GetWifiList(long handle) {
        return known(handle);
    }

    public int setRecordState(long handle, int state) {
        return known(handle);
    }

    public int SetAlarmStatus(long handle, int state) {
        return known(handle);
    }

    public int SetCameraOsd(long handle, String osd) {
        return known(handle);
    }

    public int SetAlarmNoticeEmail(long handle, String email) {
        return known(handle);
    }

    public int SetAlarmSensitivity(long handle, int state, int sensitivity) {
        return known(handle);
    }

    public int CameraReset(long handle) {
        return known(handle);
    }

    public int VODModifyPassword(long handle, String password) {
        return known(handle);
    }

    public int VODGetModifyPasswordResult(long handle) {
        return known(handle);
    }

    public int VODSearch(long handle, short recordType, String begin, String end, short service, short type) {
        return 0;
    }

    public int VODStartPlayRecord(long handle, String fileName) {
        return 0;
    }

    public int VODStartPlayRecordByTime(long handle, int begin, int end) {
        return 0;
    }

    public int VODStartPlayRecordEnc(long handle, int streamType, byte[] callId, int callIdLen, byte[] connectId,
                                     int connectIdLen, byte[] server, int serverLen, String fileName) {
        return 0;
    }

    public int VODPauseResumePlayRecord(long handle, int pause) {
        return 0;
    }

    public int VODSeekPlayRecord(long handle, int position) {
        return 0;
    }

    public int VODSeekPlayRecordDouble(long handle, double position) {
        return 0;
    }

    public int VODSpeedPlayRecord(long handle, int speed) {
        return 0;
    }

    public int VODStopPlayRecord(long handle) {
        return 0;
    }

    public int VODGetRecordTotalTime(long handle) {
        return 0;
    }

    public int VODGetCurrentTimestamp(long handle) {
        return 0;
    }

    public long VODStartDownload(long handle, String fileName, int start, String path) {
        return 0L;
    }

    public long VODStartDownloadByTime(long handle, int channel, int begin, int end, String path) {
        return 0L;
    }

    public int VODStopDownload(long handle, long download) {
        return 0;
    }

    public byte[] GetVODDownloadData(long handle, long download) {
        return null;
    }

    public int GetVODDownloadTotalSize(long handle, long download) {
        return 0;
    }

    public int QueryRecordStatus(long handle) {
        return 0;
    }

    public int QuerySDCardInfo(long handle) {
        return 0;
    }

    public int QueryCameraStatus(long handle) {
        return 0;
    }
}
