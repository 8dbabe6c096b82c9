/*
 * Drives one camera's live stream through a MediaFetch instance. openCamera queues an
 * OpenCameraTask on this player's own thread pool; that task builds the connection data with
 * buildVideoInfo and opens the camera. The library then reports back through MessageHandler, which
 * sets cameraConnected and forwards events to the CameraPlayerListener. startVideoPlay and
 * startSound depend on that open having succeeded and queue further tasks on the same pool.
 * releaseMedia resets the state flags under a write lock, while destroy and stopAllPlayers also
 * shut the pool down, using a static list of live players.
 */
package com.cn21.ecloud.yj.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.util.device.DeviceStore;
import com.cn21.ecloud.yj.util.crypto.CipherUtils;
import com.cn21.ecloud.yj.util.crypto.StringDecoder;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.selvenex.ipcam.Code;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.VideoInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CameraPlayer {
    static final String TAG = CameraPlayer.class.getSimpleName();
    /**
     * Every constructed player is added here. destroy removes it, and stopAllPlayers releases each
     * entry and then clears the list.
     */
    private static List<CameraPlayer> instances = new ArrayList();
    /**
     * Static, so it is shared by all players. It is cleared by either snapshot-result message and
     * by every releaseMedia call.
     */
    private static boolean snapshotPending = false;
    /**
     * Stays 0 in the shown code, so threads are named media_0_0, media_1_0 and so on: the %d is
     * the factory's own thread counter.
     */
    private int threadIndex = 0;
    private ExecutorService executor;
    private DeviceInfo deviceInfo;
    /**
     * Created by OpenCameraTask and used by the other tasks. It is null until the first open and
     * set back to null when releaseMedia closes the camera.
     */
    MediaFetch mediaFetch;
    /**
     * OpenCameraTask prefers this view when it is non-null and otherwise falls back to
     * mTextureView.
     */
    SurfaceView mSurfaceView;
    TextureView mTextureView;
    private boolean recording = false;
    private boolean soundStarted = false;
    private boolean alive = false;
    private boolean stopped = false;
    /**
     * Written by setConnected when the open-success or open-failure message arrives, and cleared
     * by releaseMedia. It decides whether startVideoPlay plays or reconnects, and whether
     * OpenCameraTask opens again.
     */
    boolean cameraConnected = false;
    /**
     * Set when a play request is queued and cleared by MSG_START_PLAY or by release. While it is
     * set, a second startVideoPlay tears the session down instead of queueing another play.
     */
    private boolean playPending = false;
    private int retries = 0;
    private boolean streaming = false;
    /**
     * True from the moment a play request is queued until release. startSound refuses to run
     * without it.
     */
    private boolean realPlayStarted = false;
    /**
     * Reset by openCamera so that exactly one success callback is sent per open, even if the
     * library reports success more than once.
     */
    private boolean cameraOpened = false;
    private boolean muted = false;
    /**
     * Only its write lock is taken, in releaseMedia, so concurrent releases run one after another.
     */
    private ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();

    CameraPlayer.CameraPlayerListener listener;
    CameraPlayer.MessageHandler handler;
    private Lock connectionLock = new ReentrantLock();
    /**
     * Bound to connectionLock. setConnected signals every thread waiting on it after each change
     * of cameraConnected.
     */
    private Condition connectedCondition;

    /**
     * Handler is built with no explicit Looper, so it binds to the Looper of the calling thread.
     * The constructor must therefore run on a thread that has one, such as the main thread.
     */
    public CameraPlayer(DeviceInfo deviceInfo, TextureView TextureView) {
        this.connectedCondition = this.connectionLock.newCondition();
        this.mTextureView=TextureView;
        this.deviceInfo = deviceInfo;

        this.initHandler();
        this.initExecutor();
        instances.add(this);
    }

    public void setListener(CameraPlayerListener l) {
        this.listener = l;
    }

    private void initHandler() {
        this.handler = new CameraPlayer.MessageHandler(this);
    }

    private void initExecutor() {
        ThreadFactory tf = (new ThreadFactoryBuilder()).setNameFormat("media_%d_" + this.threadIndex).build();
        // Three core threads and a queue bounded at 64 tasks. Extra threads, up to six, start only
        // once the queue is full. When all six are busy and the queue is full, DiscardOldestPolicy
        // silently drops the oldest queued task. On a shut-down pool it drops the new task
        // instead.
        this.executor = new ThreadPoolExecutor(3, 6, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(64), tf, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    // Decrypts the device's connection data in place and picks the DDNS server to use.
    final VideoInfo buildVideoInfo() {
        VideoInfo videoInfo = deviceInfo.getVideoInfo();
        String b = StringDecoder.decode("T2xKZGxO");
        String k = StringDecoder.decode("RkpqbEZh");

        // The same pair of derived keys decrypts all three fields below.
        String keystring1 = DeviceUtil.interleave(DeviceUtil.shiftToString(0) + b);
        String keystring2 = DeviceUtil.interleave(DeviceUtil.shiftToString(1) + k);
        String sddns = videoInfo.getDdnsServer().replace("http://", "").replace("https://", "");

        String ddns = CipherUtils.decrypt(sddns, keystring1, keystring2);
        String username = CipherUtils.decrypt(videoInfo.getUsername(), keystring1, keystring2);
        String password = CipherUtils.decrypt(videoInfo.getPassword(), keystring1, keystring2);
        videoInfo.setUsername(username);
        videoInfo.setPassword(password);
        Log.i(">>>>>>>", "ddns," + ddns);
        videoInfo.setConnectMode(false);
        videoInfo.SetDistributeType(true);

        // With no usable iptvFunction address, or the literal "defaultDNS", the server is iptvHost
        // on DeviceStore.isHunanIptv() devices and the decrypted ddns otherwise. Any other address
        // is used as given. In all three cases the scheme is stripped.
        if (Constant2.iptvFunction == null || TextUtils.isEmpty(Constant2.iptvFunction.address) || "defaultDNS".equals(Constant2.iptvFunction.address)) {
            if (DeviceStore.isHunanIptv()) {
                videoInfo.setDdnsServer(DeviceUtil.stripScheme(Constant2.iptvHost));
            } else {
                videoInfo.setDdnsServer(DeviceUtil.stripScheme(ddns));
            }
        } else {
            videoInfo.setDdnsServer(DeviceUtil.stripScheme(Constant2.iptvFunction.address));
        }

        return videoInfo;
    }

    public void openCamera() {
        AppLog.debug("<<<<<", "opencamera 1 " + this.deviceInfo + this.executor + " , " + this.mediaFetch);
        // Clearing this lets the next MSG_OPENCAMERA_SUCCESS notify the listener again.
        this.cameraOpened = false;
        // Tasks sent to a shut-down pool would be dropped silently by the discard policy, so a
        // fresh pool is built before queueing.
        if (this.executor.isShutdown()) {
            this.initExecutor();
        }
        this.executor.execute(new OpenCameraTask(this));
    }

    public void startVideoPlay(int channel) {
        // Plays only when a MediaFetch exists, the camera is connected and no play request is
        // pending.
        if (this.mediaFetch != null && this.cameraConnected && !this.playPending) {
            this.realPlayStarted = true;
            this.playPending = true;
            // After destroy the pool is shut down, so a fresh one is built to allow play again.
            if (this.executor.isShutdown()) {
                this.initExecutor();
            }
            executor.execute(new StartRealPlayTask(this, channel));
        } else {
            // When not connected, this only starts a reconnect and queues no play. The caller must
            // call startVideoPlay again after onCameraConnection(true).
            if (!this.cameraConnected){
                Log.i(TAG, "startVideoPlay: reconnect camera");
                this.openCamera();
            }else {
                // Reached when connected but either the MediaFetch is missing or a play request is
                // pending. The listener hears a failure with an empty message, and the camera is
                // fully closed.
                if (listener != null) {
                    listener.onPlayStateChanged(false, "");
                }
                this.stopPlayback(true);
            }
        }
    }

    public void startSound() {
        // Needs a MediaFetch, a started live play and no earlier sound start. A refusal is only
        // logged.
        if (this.mediaFetch == null || !this.realPlayStarted || this.soundStarted) {
            Log.e(TAG, "startSound: failed");
        }else {
            this.soundStarted = true;
            // Unlike the play and open paths, this does not rebuild a shut-down pool. After
            // destroy, the task is dropped.
            this.executor.execute(new StartAudioTask(this));
        }

    }

    /**
     * With cameraOff true, the camera is closed and mediaFetch is nulled. With false, only
     * recording and live play are stopped.
     */
    public void stopPlayback(boolean cameraOff) {
        releaseMedia(cameraOff);
    }

    public void destroy() {
        this.stopPlayback(true);
        Log.i(">>>>>>", "destroy,shutdown ----------------------");
        // Tasks already queued still run, but new ones are dropped until openCamera or
        // startVideoPlay builds another pool.
        this.executor.shutdown();
        instances.remove(this);
    }

    private void setConnected(boolean flag) {
        this.connectionLock.lock();
        try {
            this.cameraConnected = flag;
            // Wakes every thread waiting on connectedCondition so it can re-read cameraConnected.
            this.connectedCondition.signalAll();
        } finally {
            this.connectionLock.unlock();
        }
    }

    /**
     * Runs under the write lock. Recording is stopped before live play. Any exception from the
     * library is printed and swallowed, and the lock is always released in finally.
     */
    private void releaseMedia(boolean cameraOff) {
        this.stateLock.writeLock().lock();

        try {
            if (this.mediaFetch != null) {
                if (this.recording) {
                    this.recording = false;
                    this.mediaFetch.VODStopPlayRecord();
                }

                if (this.realPlayStarted) {
                    this.realPlayStarted = false;
                    this.playPending = false;
                    this.mediaFetch.StopRealPlay();
                } else {
                    this.cameraConnected = false;
                    this.realPlayStarted = false;
                    this.playPending = false;
                }

                // A full close clears every flag, so the next openCamera starts from a clean
                // state.
                if (cameraOff) {
                    this.mediaFetch.closecamera();
                    this.mediaFetch = null;
                    this.realPlayStarted = false;
                    this.streaming = false;
                    this.recording = false;
                    this.cameraConnected = false;
                    this.soundStarted = false;
                    this.stopped = false;
                    this.snapshotPending = false;
                    this.playPending = false;
                }
            } else {
                this.realPlayStarted = false;
                this.streaming = false;
                this.recording = false;
                this.cameraConnected = false;
                this.soundStarted = false;
                this.stopped = false;
                this.snapshotPending = false;
                this.playPending = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.stateLock.writeLock().unlock();
        }

    }

    public static void stopAllPlayers() {
        if (instances != null) {
            if (instances.size() > 0) {
                // Each player is released and its pool shut down inside its own try, so one
                // failure does not stop the rest. The list is cleared only after the loop, which
                // avoids modifying it during iteration.
                Iterator iterator = instances.iterator();

                while (iterator.hasNext()) {
                    CameraPlayer player;
                    if ((player = (CameraPlayer) iterator.next()) != null) {
                        try {
                            player.releaseMedia(true);
                            player.executor.shutdown();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                instances.clear();
            }

        }
    }

    class MessageHandler extends Handler {
        /**
         * handleMessage reads the player through this reference and ignores messages once it has
         * been cleared.
         */
        WeakReference<CameraPlayer> owner;

        public MessageHandler(CameraPlayer owner) {
            this.owner = new WeakReference(owner);
        }

        /**
         * Runs on the Looper thread the handler was built on, so listener callbacks from here
         * arrive on that thread.
         */
        public void handleMessage(Message msg) {
            CameraPlayerListener callback;
            CameraPlayer currentInstance = this.owner.get();
            if (currentInstance == null){
                return;
            }
            System.out.println("msg.what==>" + msg.what);
            String msg_content;
            switch (msg.what) {
                case Code.MSG_START_PLAY:
                    // Clearing the pending flag allows the next startVideoPlay to queue a play.
                    currentInstance.playPending = false;
                    Log.d(">>>>>>>", "MSG_START_PLAY ------------------------");
                    if (currentInstance.listener != null) {
                        currentInstance.listener.onPlayStateChanged(true, null);
                    }
                    break;
                case Code.MSG_INFO:
                    msg_content = "";
                    if (msg.obj != null) {
                        msg_content = msg.obj.toString();
                    }
                    Log.i(TAG, "handleMessage: MSG_INFO-" + msg_content);
                    if (currentInstance.listener != null) {
                        // Empty messages are dropped. Two marker phrases route the text to
                        // onSnapshotResult, as failure or success, and clear the static snapshot
                        // flag. Two others route it to onRecordResult. Any other text goes to
                        // onInfo. The failure phrases are checked before the saved phrases.
                        if (msg_content != null && !msg_content.isEmpty()) {
                            if (msg_content.contains("截图失败")) {
                                CameraPlayer.snapshotPending = false;
                                callback = currentInstance.listener;
                                callback.onSnapshotResult(false, msg_content);
                            } else if (msg_content.contains("图片已保存到")) {
                                CameraPlayer.snapshotPending = false;
                                callback = currentInstance.listener;
                                callback.onSnapshotResult(true, msg_content);
                            } else if (msg_content.contains("录像失败")) {
                                callback = currentInstance.listener;
                                callback.onRecordResult(false, msg_content);
                            } else if (msg_content.contains("录像已保存到")) {
                                callback = currentInstance.listener;
                                callback.onRecordResult(true, msg_content);
                            } else {
                                currentInstance.listener.onInfo(msg_content);
                            }
                        }
                    }
                    break;
                case Code.MSG_ERROR:
                    msg_content = "";
                    if (msg.obj != null) {
                        msg_content = msg.obj.toString();
                    }

                    // The camera is fully closed before the listener is told, so onError always
                    // sees a released player.
                    currentInstance.stopPlayback(true);
                    Log.e(TAG, "handleMessage: MSG_ERROR-" + msg_content);
                    if (currentInstance.listener != null) {
                        callback = currentInstance.listener;
                        callback.onError(msg_content);
                    }

                    return;
                case Code.MSG_OPENCAMERA_SUCCESS:
                    Log.i(TAG, "摄像机连接成功," + cameraOpened);
                    // Connection state and the callback are set only for the first success after
                    // each openCamera.
                    if (!cameraOpened) {
                        currentInstance.setConnected(true);
                        if (currentInstance.listener != null) {
                            callback = currentInstance.listener;
                            callback.onCameraConnection(true, "摄像机连接成功");
                        }

                        cameraOpened = true;
                    }
                    break;
                case Code.MSG_OPENCAMERA_FAILURE:
                // Both codes fall through to the same handling: the player is marked disconnected
                // and the listener gets a failure.
                case Code.MSG_OPENCAMERA_VERIFY_FAILED:
                    Log.e(TAG, "摄像机连接失败");
                    currentInstance.setConnected(false);
                    if (currentInstance.listener != null) {
                        callback = currentInstance.listener;
                        callback.onCameraConnection(false, "摄像机连接失败");
                    }
            }

        }
    }

    /**
     * Most callbacks come from MessageHandler or from tasks posted to it.
     * onPlayStateChanged(false, "") also comes from startVideoPlay on the caller's thread.
     */
    public interface CameraPlayerListener {
        void onCameraConnection(boolean connected, String message);

        void onPlayStateChanged(boolean started, String message);

        void onSnapshotResult(boolean success, String message);

        void onRecordResult(boolean success, String message);

        void onError(String message);

        void onInfo(String message);
    }
}
