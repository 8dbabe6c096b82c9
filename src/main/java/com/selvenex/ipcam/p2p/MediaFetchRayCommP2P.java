/*
 * Bridges one camera to the app's player over a P2P session held in a SocketClient. Opening first
 * fetches device details over HTTP into mVideoInfo, then takes either the distributed TCP path or
 * the TURN/STUN path. Device events, video and audio come back through mEventCallback: events
 * become handler messages or stored strings, and media goes into an AVPlayer that is created
 * lazily. The boolean flags are shared state between the public calls and those callbacks, so a
 * start method sets them before it asks the socket for a stream. Talk audio is captured on a
 * separate TalkThread, and recordings can be downloaded on a polling thread.
 */
package com.selvenex.ipcam.p2p;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.avd.dev;
import com.selvenex.ipcam.Code;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MyLog;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.http.HttpApiClient;
import com.selvenex.ipcam.mediaplayer.AVPlayer;

import network.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaFetchRayCommP2P extends MediaFetch
{
    private static final String TAG = "MediaFetchRayCommP2P";

    /**
     * Channel index taken from VideoInfo in the constructor and passed to every open call.
     */
    private int mChannalID = 0;

    /**
     * Gates audio. onAudioData pushes and counts audio bytes only while this is true, and a newly
     * created player starts audio when it is set.
     */
    boolean bAudioStart = false;
    private boolean bRecordStart = false;
    /**
     * True while a recorded file is playing back; event 8 uses it to choose between a playback
     * failure and a live-video failure message.
     */
    boolean bRecordPlay = false;
    /**
     * Makes MSG_START_PLAY fire once per start: it is set after the first push that leaves the
     * player in play status 1, and each start call clears it.
     */
    boolean bPlayNotify = false;
    /**
     * Set by the seek calls; onVideoData then drops frames until a key frame arrives and clears
     * it.
     */
    boolean bSeekPlay = false;

    private boolean bTalkStart = false;
    /**
     * At most one talk thread exists; startTalk creates it only when this is null and endTalk
     * closes it and nulls it.
     */
    private TalkThread tthread;
    /**
     * Captures 8 kHz mono 16-bit PCM from the microphone and hands each buffer to sendTalkData
     * until close() is called.
     */
    private class TalkThread extends Thread {
        protected AudioRecord m_in_rec;
        /**
         * The 1024 start value is replaced in the constructor by AudioRecord's minimum buffer size
         * in bytes.
         */
        private int m_in_size = 1024;
        private byte[] m_in_bytes;
        private boolean m_keep_running;

        // Constructor
        public TalkThread() {
            // construct and initialize the input audio pipeline
            m_in_size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // If the AudioRecord constructor throws IllegalArgumentException, m_in_rec stays null
            // and run() returns at once, so no audio is sent.
            try {
                if (AcousticEchoCanceler.isAvailable()) {
                    // this is the microphone fitted with an acoustic echo canceler
                    m_in_rec = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, m_in_size);
                } else {
                    // Without an echo canceler the plain MIC source is used, with the same format
                    // and buffer size.
                    m_in_rec = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, m_in_size);
                }

                //更换通话时的音频;
                if(avPlayer!=null){
                    // The player's audio is restarted on the recorder's audio session id, in place
                    // of the -1 used elsewhere, so the playback belongs to the same session as the
                    // capture.
                    avPlayer.endAudio();
                    avPlayer.startAudio(m_in_rec.getAudioSessionId());
                }

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // The buffer has the same length that each read in run() asks for.
            m_in_bytes = new byte[m_in_size];

            // start running the audio pipeline
            m_keep_running = true;
        }

        // thread loop: record microphone audio and send it to the device
        @Override
        public void run() {
            // A null recorder means construction failed; the thread ends without touching it.
            if (m_in_rec == null)
                return;
            try {
                m_in_rec.startRecording();

                // Each pass blocks in read until a full buffer arrives and then sends the whole
                // array. The same array is reused, so sendTalkData gets a buffer that the next
                // read overwrites.
                while (m_keep_running) {
                    m_in_rec.read(m_in_bytes, 0, m_in_size);

                    sendTalkData(m_in_bytes);// 把音频通过P2P 发送
                }
                // Stop is reached only after close() clears m_keep_running; an exception in the
                // loop skips it and ends the thread.
                m_in_rec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // stops the thread loop and releases the recorder
        public void close() {
            // Clearing the flag ends the loop after the read in progress returns; join waits for
            // that, so release below runs only once run() no longer reads.
            m_keep_running = false;
            try {
                join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (m_in_rec != null)
                m_in_rec.release();
        }
    }

    /**
     * Forwards each decoded frame to whichever mYuvDataCallback is set at that moment; if none is
     * set the frame is dropped.
     */
    AVPlayer.yuvDataCallback mYUVCallback = new AVPlayer.yuvDataCallback() {
        @Override
        public void onData(int width, int height, byte[] data) {
            if (mYuvDataCallback != null)
                mYuvDataCallback.onData(width, height, data);
        }
    };

    /**
     * Receives session events and media from SocketClient. Events become handler messages through
     * sendMessage or fill stored strings that the getters return; media feeds avPlayer.
     */
    private dev.eventCallback mEventCallback = new dev.eventCallback() {
        @Override
        public void onEventMessage(int eventType, int extentcontent, String message) {
            super.onEventMessage(eventType, extentcontent, message);
            switch (eventType) {
                // Event 1 reports a successful open; the UI learns of it only through this
                // message.
                case 1: {
                    MyLog.i(TAG, "handler.obtainMessage(Code.MSG_OPENCAMERA_SUCCESS, null)");
                    sendMessage(Code.MSG_OPENCAMERA_SUCCESS, 0, 0, null);
                    break;
                }
                case 2: {
                    MyLog.i(TAG, "Receive connect failed event ntf.");

                    // Event 2 passes extentcontent through as arg1 of the failure message.
                    sendMessage(Code.MSG_OPENCAMERA_FAILURE, extentcontent, 0, "服务器错误，可能已断开......");
                    break;
                }
                // Event 0 also posts MSG_OPENCAMERA_FAILURE, but with arg1 0 and a different text
                // from event 2.
                case 0:
                {
                    MyLog.i(TAG, "Receive session break event ntf.");

                    sendMessage(Code.MSG_OPENCAMERA_FAILURE, 0, 0, "连接失败，用户名密码错误或设备离线!");
                	break;
                }
                // Events 3, 4, 5 and 14 are only logged and send no message.
                case 3: {
                    MyLog.i(TAG, "Receive open camera success event ntf.");
                    break;
                }
                case 4: {
                    MyLog.i(TAG, "Receive open camera listen success event ntf.");
                    break;
                }
                case 5: {
                    MyLog.i(TAG, "Receive open camera talk success event ntf.");
                    break;
                }
                case 6: {
                    sendMessage(Code.MSG_RECORD_DOWNLOAD_START, 0, 0, null);
                    break;
                }
                case 7: {
                    sendMessage(Code.MSG_RECORD_START_PLAY_SUCCESS, 0, 0, null);
                    break;
                }
                case 22: {
                    MyLog.i(TAG, "Video data decrypt failed.");
                    sendMessage(Code.MSG_DECRYPT_VIDEO_FAILED, 0, 0, null);
                    break;
                }
                case 14: {
                    MyLog.i(TAG, "Receive vodplay end event ntf.");
                    break;
                }
                case 8: {
                    MyLog.i(TAG, "Receive open camera failed event ntf.");
                    // The failure message depends on bRecordPlay, which the VODStartPlayRecord
                    // methods set before they call the socket, so a failure during playback start
                    // is reported as a playback failure.
                    if (bRecordPlay) {
                        sendMessage(Code.MSG_RECORD_START_PLAY_FAILED, extentcontent, 0, null);
                    } else {
                        sendMessage(Code.MSG_RECORD_START_VIDEO_FAILED, extentcontent, 0, "打开视频错误，可能已断开......");
                    }
                    break;
                }
                case 9: {
                    MyLog.i(TAG, "Receive open camera listen failed event ntf.");
                    sendMessage(Code.MSG_INFO, 0, 0, "打开摄像头监听失败......");
                    break;
                }
                case 10: {
                    MyLog.i(TAG, "Receive open camera talk failed event ntf.");
                    sendMessage(Code.MSG_INFO, 0, 0, "打开摄像头对讲失败......");
                    break;
                }
                case 11:
                    sendMessage(Code.MSG_INFO, 0, 0, "下载录像文件失败");
                    break;
                // Events 12 and 13 both query the modify-password result first; only the info text
                // differs.
                case 12: {
                    GetModifyPasswordResult();
                    sendMessage(Code.MSG_INFO, 0, 0, "修改密码成功");
                    break;
                }
                case 13: {
                    GetModifyPasswordResult();
                    sendMessage(Code.MSG_INFO, 0, 0, "修改密码失败");
                    break;
                }
                case 15: {
                    MyLog.i(TAG, "Receive set alarm notice email success event ntf.");
                    sendMessage(Code.MSG_SET_ALARM_NOTICE_EMAIL_SUCCESS, 0, 0, null);
                    break;
                }
                case 16: {
                    MyLog.i(TAG, "Receive set alarm notice email failed event ntf.");
                    sendMessage(Code.MSG_SET_ALARM_NOTICE_EMAIL_FAILED, 0, 0, null);
                    break;
                }
                // Event 17 hands extentcontent to the UI as arg1 of the verify-failure message.
                case 17: {
                    MyLog.i(TAG, "Receive user or password check failed event ntf.");
                    sendMessage(Code.MSG_OPENCAMERA_VERIFY_FAILED, extentcontent, 0, null);
                    break;
                }
                // Event 20 stores the SD card text for later reads and also pushes it to the
                // callback given to GetSDCardInfo, if any.
                case 20: {
                    mSDCardInfo = message;
                    if (mSDCardInfoCallback != null) {
                        mSDCardInfoCallback.onSDCardInfo(message);
                    }
                    MyLog.i(TAG, "Receive sd info event ntf.");
                    break;
                }
                // Event 18 fills the result that getVODSearchData returns; VODSearch clears it
                // first, so a null means no answer has arrived yet.
                case 18: {
                    mSearchResult = message;
                    if (mVodSearchCallback != null) {
                        mVodSearchCallback.onVODSearchData(message);
                    }
                    MyLog.i(TAG, "Receive search result event ntf.");
                    break;
                }
                // Event 19 fills the value that GetRecordStatus returns; QueryRecordStatus clears
                // it first.
                case 19: {
                    mRecordStatus = message;
                    MyLog.i(TAG, "Receive record status event ntf.");
                    break;
                }
                default: {
                    MyLog.i(TAG, "Receive Unknown event type "+eventType);
                    break;
                }
            }
        }

        @Override
        public void onVideoData(int codeID, byte[] data, int timestamp) {
            super.onVideoData(codeID, data, timestamp);
            // An empty or null frame closes and drops the player; the next real frame builds a new
            // one.
            if (null == data || 0 == data.length){
                if (avPlayer != null) {
                    avPlayer.close();
                    avPlayer = null;
                }
                return;
            }
            MyLog.v(TAG, "onVideoData datalen " + data.length);

            // A change of codec id or target view closes the player, so the one created below
            // matches the current stream and view.
            if (avPlayer!=null
                    &&(avPlayer.getCodec() != codeID || avPlayer.getView() != mView)){
                avPlayer.close();
                avPlayer = null;
            }

            if (avPlayer == null) {
                // The decoder type comes from mVideoInfo, and codec and view come from this frame.
                // A new player gets audio started only if audio is already wanted, because
                // startAudio ran earlier against a player that may not have existed.
                avPlayer = AVPlayer.create(mVideoInfo.getDecoderType(),codeID, mView, mYUVCallback);
                if (bAudioStart) {
                    avPlayer.startAudio(-1);
                }
            }

            if (avPlayer != null) {

                // After a seek, frames are dropped until a key frame. Codec id 0 is checked with
                // the H264 test and any other id with the H265 test; a result of 1 means key frame
                // and clears the flag.
                if(bSeekPlay){
                	MyLog.d(TAG, "bSeekPlay is true, need IFrame");
                    if(codeID == 0){
                        if(avPlayer.isKeyFrameH264(data) != 1)
                            return;
                        else{
                        	bSeekPlay = false;
                        	MyLog.d(TAG, "Got H264 IFrame");
                    	}
                    }else{
                        if(avPlayer.isKeyFrameH265(data) != 1)
                            return;
                        else{
                        	bSeekPlay = false;
                        	MyLog.d(TAG, "Got H265 IFrame");
                    	}
                    }
                }

                try {
                    // The first argument selects the stream kind: 0 here for video and 1 in
                    // onAudioData for audio.
                    avPlayer.push(0, codeID, data, timestamp);

                    if (!bPlayNotify && avPlayer.getPlayStatus() == 1) {
                        bPlayNotify = true;
                        sendMessage(Code.MSG_START_PLAY, 0, 0, null);
                        MyLog.i(TAG, "handler sendMessage MSG_START_PLAY");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Video bytes are counted even when the player could not be created; getSumSize
            // reports this total.
            socket.sumSize += data.length;
        }

        @Override
        public void onAudioData(int codeID, byte[] data, int timestamp) {
            super.onAudioData(codeID, data, timestamp);
            if (null == data || 0 == data.length)
                return;

            // Audio is dropped, and not counted, unless bAudioStart is set.
            if (bAudioStart) {
                MyLog.v(TAG, "onAudioData datalen " + data.length);

                if (avPlayer != null) {
                    try {
                        avPlayer.push(1, 0, data, timestamp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                socket.sumSize += data.length;

            }
        }
    };

    /**
     * The single P2P session object. It is created in the constructor, and closecamera closes it;
     * no method here makes a new one.
     */
    SocketClient socket;

    public MediaFetchRayCommP2P(Handler h, View view, VideoInfo videoInfo)
    {
        super(h, view, videoInfo);
        // The socket gets the DDNS server, DDNS name, credentials and this event callback, so all
        // events for the session arrive in mEventCallback.
        socket = new SocketClient(videoInfo.getDdnsServer(), videoInfo.getDdnsname(), videoInfo.getUsername(), videoInfo.getPassword(), mEventCallback);
        mChannalID = videoInfo.getChannelId();
    }

    @Override
    public int preGo(int idx) {
        int ret = 0;
        // Only positive preset indexes are sent; 0 or a negative index returns 0 and only logs. A
        // return of 1 means the command was sent, whatever the device replies.
        if( 0 < idx)
        {
            ret = 1;
            socket.ptzctrlControl(idx, 0);
        }else
        {
            MyLog.e(TAG, "Device ptz ctrl go failed.");
        }

        return ret;
    }
    @Override
    public int preSet(int idx) {
        int ret = 0;
        if( 0 < idx)
        {
            ret = 1;
            // preSet sends the same command as preGo with second argument 1 instead of 0.
            socket.ptzctrlControl(idx, 1);
        }else
        {
            MyLog.e(TAG, "Device ptz ctrl go failed.");
        }

        return ret;
    }
    @Override
    public int ptzGo(int operation) {
        // Maps UI operation codes to device commands: 0 to 3 move, 6 stops, 9 and 10 zoom with
        // setZoom(1) and setZoom(0), 13 and 14 toggle direction. Any other code is ignored, and 1
        // is returned in every case.
        switch (operation) {
            case 0:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_UP);
                break;
            case 1:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_DOWN);
                break;
            case 2:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFT);
                break;
            case 3:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHT);
                break;
            case 6:
                ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP);
                break;
            case 9:
                socket.setZoom(1);
                break;
            case 10:
                socket.setZoom(0);
                break;
            case 13:
                ptzControl(SocketClient.COM_AVD_DEV_DIRECTON_ON);
                break;
            case 14:
                ptzControl(SocketClient.COM_AVD_DEV_DIRECTON_OFF);
                break;
            default:
                break;
        }
        return 1;
    }

    private void ptzControl(int operation)
    {
        // Every standard control goes out with 0 as the second argument.
        socket.ptzctrlstandard(operation, 0);
    }

    @Override
    public void sendTalkData(byte[] data) {
        // Called from the TalkThread for each captured buffer, so it runs off the caller's thread.
        socket.sendvoicedata(data);
    }

    @Override
    public int startAudio() {
        // The flag is set even without a player, so a player created later in onVideoData starts
        // audio itself.
        bAudioStart = true;
        if (avPlayer != null) {
            avPlayer.startAudio(-1);
        }
        return 1;
    }

    @Override
    public int endAudio() {
        bAudioStart = false;
        if (avPlayer != null) {
            avPlayer.endAudio();
        }
        return 1;
    }

    @Override
    public int startTalk() {
        int ret = 1;

        // The device must accept the voice channel before capture starts; on failure no thread is
        // made and bTalkStart stays as it was.
        if (0 == socket.startvoice()) {
            MyLog.e(TAG, "打开摄像头对讲失败......");
            ret = 0;
        } else {
            // A second successful start while a thread exists keeps that thread, so only one
            // capture loop runs.
            if(null == tthread){
                tthread = new TalkThread();
                tthread.start();
            }
            bTalkStart = true;
        }
        return ret;
    }

    @Override
    public int startTalk(int selvalue, byte[] data, byte[] mediaKey, byte[] audioKey) {
        int ret = 1;

        // Same flow as startTalk(), with the selection value and keys passed on to the socket's
        // voice start.
        if (0 == socket.startvoice(selvalue, data, mediaKey, audioKey)) {
            MyLog.e(TAG, "打开摄像头对讲失败......");
            ret = 0;
        } else {
            if(null == tthread){
                tthread = new TalkThread();
                tthread.start();
            }
            bTalkStart = true;
        }
        return ret;
    }

    @Override
    public int endTalk() {
        int ret = 0;
        bTalkStart = false;
        // The capture thread is stopped and joined before stopvoice, so no more sendTalkData calls
        // reach the socket after the voice channel closes.
        if(null != tthread){
            tthread.close();
            tthread = null;
        }

        // The return value reflects only stopvoice: 1 if it returned nonzero, 0 otherwise.
        if (0 == socket.stopvoice()) {
            MyLog.e(TAG, "关闭摄像头对讲失败......");
        } else {
            ret = 1;
        }
        return ret;
    }

    @Override
    public int snap(String strSavePath) {
        int ret = 0;
        // A null or empty path returns 0 with no message.
        if (strSavePath == null || strSavePath.length() == 0) {
            MyLog.e(TAG, "strSavePath error");
            return ret;
        }
        MyLog.i(TAG, "snap " + strSavePath);

        File file =  new File(strSavePath);
        // An existing file at the target path is deleted first; if deletion fails the snapshot is
        // abandoned with an error message.
        if(file.exists()){
            if (!file.delete()) {
                sendMessage(Code.MSG_ERROR, 0, 0, "截图失败，该图片已存在");
                MyLog.e(TAG, "snap file already exist");
                return ret;
            }
        }

        // The path must contain '/'. The parent directory is the text before the last slash, so
        // for a path ending in /shots/a.jpg it is the part up to /shots.
        String directorPath = strSavePath.substring(0, strSavePath.lastIndexOf("/"));
        File directory = new File(directorPath);

        if (directory.exists()){
            // Without a player there is no frame to save; 0 is returned with no message.
            if (avPlayer == null) {
                MyLog.e(TAG, "avPlayer is null");
                return ret;
            }

            if (avPlayer.snapShot(strSavePath) == 0) {
                if("cn21Arm7".contains("cn21")){
                    sendMessage(Code.MSG_INFO, 0, 0, "图片已保存到"+strSavePath);
                    MyLog.i(TAG, "picture saved "+strSavePath);
                }
            }
            else {
                sendMessage(Code.MSG_ERROR, 0, 0, "截图失败");
                MyLog.i(TAG, "snap failed");
            }
            // Once the directory exists and a player is present, 1 is returned even when snapShot
            // failed; that failure reaches the UI only through the MSG_ERROR message.
            ret = 1;
        }else{
            if("cn21Arm7".contains("cn21")){
                sendMessage(Code.MSG_ERROR, 0, 0, "截图失败，保存路径不存在");
            }
            MyLog.e(TAG, "directory not exist "+directory);
        }
        return ret;
    }

    @Override
    public int getSumSize() {
        // Bytes counted by the callbacks since the last reset in StartRealPlay or
        // VODStartPlayRecord.
        return socket.sumSize;
    }

    @Override
    public int setCameraDirection(int option) {
        socket.setImgFlip(option);
        return 1;
    }

    @Override
    public int getCameraDirection() {
        return 0;
    }

    @Override
    public void light(boolean on) {
        if (true == on) {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_ON, 0);
        } else {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF, 0);
        }

    }

    @Override
    public void aircondition(boolean on) {
        if(true == on)
        {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_ON, 0);
        }
        else
        {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_OFF, 0);
        }

    }

    @Override
    public void curtain(int operation) {
        // 0 closes, 1 opens and any other value stops the curtain.
        if(0 == operation)
        {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_CLOSE, 0);
        }
        else if(1 == operation)
        {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_OPEN, 0);
        }
        else
        {
            socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_STOP, 0);
        }
    }

    /**
     * Fetches device details from the DDNS HTTP API and copies them into mVideoInfo, where
     * opencamera reads port, turn and stun. Returns 0 on success and -1 on an IO error, a non-200
     * status, a body that is not JSON or a negative device status.
     */
    private int getdeviceinfo(String strDDNSServer, String strDDNSName){
        int ret = -1;
        try {
            HttpResponse res = new HttpApiClient(strDDNSServer).getDeviceInfo(strDDNSName, "2", "1");
            MyLog.i(TAG, "Http getDeviceInfo result " + res.getStatusCode() + ", body = " + (String) res.getBody());

            if (res.getStatusCode() != 200) {
                MyLog.e(TAG,"httpGet response is error "+res.getStatusCode());
                return ret;
            }

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject((String) res.getBody());
                // Any body that parses as JSON gives 0. When result is not 1, mVideoInfo keeps its
                // earlier values.
                if (jsonObject.getInt("result") == 1) {
                    JSONObject device = jsonObject.getJSONObject("device");
                    int status = device.optInt("status");
                    // A negative status returns -1 before any field is written.
                    if (status < 0) {
                        Log.i(TAG, "httpGet status is error " + status);
                        return ret;
                    }
                    mVideoInfo.setLinkTypeId(device.optInt("linkTypeId"));
                    mVideoInfo.setFactoryTypeId(device.optInt("factoryTypeId"));
                    mVideoInfo.setDeviceTypeId(device.optInt("deviceTypeId"));
                    mVideoInfo.setWebPort(device.optInt("webPort"));
                    mVideoInfo.setStatus(device.optInt("status"));
                    mVideoInfo.setIp(device.optString("ip"));
                    mVideoInfo.setPort(device.optInt("port"));
                    mVideoInfo.setRtmpPort(device.optInt("rtmpPort"));

                    // The server object is read in its own try: if it is missing, the device
                    // fields above are still kept and turn and stun keep their earlier values.
                    try{
                        JSONObject server = jsonObject.getJSONObject("server");
                        mVideoInfo.setTurn(server.optString("turn"));
                        mVideoInfo.setStun(server.optString("stun"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ret = 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }
	/**
	 * Resolves the TCP server for the distributed path in two HTTP steps: the DDNS server names a
	 * dispatcher as host:port, and that dispatcher returns the final host:port. The result goes
	 * into mVideoInfo's TCP server and port; 0 means success and -1 failure.
	 */
	private int gettcpinfo(String strDDNSServer, String strDDNSName){
		int ret = -1;
        try{
            HttpResponse res = new HttpApiClient(strDDNSServer).getTcpServer(strDDNSName);
            MyLog.i(TAG,"Http getTcpServer result "+res.getStatusCode());

            if (res.getStatusCode() != 200) {
                MyLog.e(TAG,"httpGet response is error "+res.getStatusCode());
                return -1;
            }

            String speCharStr = ",";
            // Commas are removed before matching, and the substring below assumes {result=ok}
            // starts the body. A parse failure in parseInt or split throws and is not caught here.
            String tcpInfo= ((String) res.getBody()).replace(speCharStr, "");
            if(!tcpInfo.contains("{result=ok}"))
                return -1;

            // the text after the "{result=ok}" prefix is host:port
            String tcpIPPort = tcpInfo.substring("{result=ok}".length());
            // Port offset example: a dispatcher port of 10080 gives 10080 - 9999 = 81; a port of
            // 9999 or below gives 0.
            int iLocalPort = Integer.parseInt(tcpIPPort.split(":")[1]);
            if(iLocalPort > 9999){
                // ports above 9999 carry an offset that is added to the port from getTcpInfo
                iLocalPort = iLocalPort - 9999;
            }else{
                iLocalPort = 0;
            }

            // The second request goes to the dispatcher's own host:port over plain http.
            String addr = "http://"+tcpIPPort;
            res = new HttpApiClient(addr).getTcpInfo(strDDNSName);
            MyLog.i(TAG,"Http getTcpInfo result "+res.getStatusCode());

            if (res.getStatusCode() != 200)
            {
                MyLog.e(TAG,"httpGet response is error "+res.getStatusCode());
                return -1;
            }

            String ser[] = ((String) res.getBody()).split(":");
            String strSeverip = ser[0];
            // The offset is added to the returned port: a reply port of 7000 with offset 81 gives
            // 7081.
            int iSeverPort = Integer.parseInt(ser[1])+iLocalPort;

            MyLog.i(TAG,"Get Tcp Info, host "+strSeverip+", port "+iSeverPort);
            mVideoInfo.setTcpServer(strSeverip);
            mVideoInfo.setTcpPort(iSeverPort);

            ret = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
	}
	@Override
	public int opencamera() {
        // Opens the session. Device info is fetched first because both paths read fields it fills.
        // A distributed device needs the TCP lookup and then the distributed open; any other
        // device opens through TURN/STUN. Returns 1 on success and 0 at the first failed step.
        MyLog.i("TAG","opencamera ddns:"+mVideoInfo.getDdnsServer() +", uid:"+ mVideoInfo.getDdnsname());
		int ret = 0;
        if(0 != getdeviceinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname())){
            return ret;
        }

        if(mVideoInfo.GetDistributeType()){
            if(0 != gettcpinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname())){
                return ret;
            }

            if (1 != opencamerabyDistribute(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname(), mVideoInfo.getTcpServer(), mVideoInfo.getTcpPort()
                    , mVideoInfo.getUsername(), mVideoInfo.getPassword(), mChannalID)) {
                MyLog.e(TAG,"opencamerabyDistribute Device init failed:"+ mVideoInfo.getDdnsname());
                return ret;
            }
        }
        else{
            // The fast path is given the device port from getdeviceinfo and a selection value of
            // 0.
            if (1 != opencamerafast(mVideoInfo.getTurn(), mVideoInfo.getStun(), mVideoInfo.getDdnsname(), mVideoInfo.getPort()
                    , mVideoInfo.getUsername(), mVideoInfo.getPassword(), 0, mChannalID)){
                MyLog.e(TAG,"opencamerafast Device init failed:"+ mVideoInfo.getDdnsname());
                return ret;
            }
        }

        ret = 1;
        return ret;
	}

    @Override
    public int opencamera(int selvalue, byte[] data, byte[] mediaKey){
        MyLog.i("TAG","opencamera encmode "+ selvalue + "ddns:"+mVideoInfo.getDdnsServer() +", uid:"+ mVideoInfo.getDdnsname());
        int ret = 0;

        if(0 != getdeviceinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname())){
            return ret;
        }

        // This encrypted-open overload supports only the TURN/STUN path; a distributed device
        // returns 0 at once.
        if(mVideoInfo.GetDistributeType()){
            return ret;
        }
        else{
            // data, mediaKey and selvalue go to the socket's keyed fast-open overload.
            if (1 != opencamerafast(mVideoInfo.getTurn(), mVideoInfo.getStun(), mVideoInfo.getDdnsname(), mVideoInfo.getPort()
                    , mVideoInfo.getUsername(), mVideoInfo.getPassword(), data, mediaKey, selvalue, mChannalID)){
                MyLog.e(TAG,"opencamerafast Device init failed:"+ mVideoInfo.getDdnsname());
                return ret;
            }
        }

        ret = 1;
        return ret;
    }

    @Override
    public int opencamera(String num) {
        MyLog.i("TAG","opencamera ddns:"+mVideoInfo.getDdnsServer() +", uid:"+ mVideoInfo.getDdnsname());
        int ret = 0;

        if(0 != getdeviceinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname())){
            return ret;
        }

        // Same flow as opencamera(), except the distributed open also carries num. The fast path
        // ignores num.
        if(mVideoInfo.GetDistributeType()){
            if(0 != gettcpinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname())){
                return ret;
            }

            if (1 != opencamerabyDistribute(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname(), mVideoInfo.getTcpServer(), mVideoInfo.getTcpPort()
                    , mVideoInfo.getUsername(), mVideoInfo.getPassword(), num, mChannalID)) {
                MyLog.e(TAG,"opencamerabyDistribute Device init failed:"+ mVideoInfo.getDdnsname());
                return ret;
            }
        }
        else{
            if (1 != opencamerafast(mVideoInfo.getTurn(), mVideoInfo.getStun(), mVideoInfo.getDdnsname(), mVideoInfo.getPort()
                    , mVideoInfo.getUsername(), mVideoInfo.getPassword(), 0, mChannalID)){
                MyLog.e(TAG,"opencamerafast Device init failed:"+ mVideoInfo.getDdnsname());
                return ret;
            }
        }

        ret = 1;
        return ret;
    }

	@Override
	public int closecamera() {
		
		// Recording, playback and talk are each stopped before the socket closes, since their stop
		// commands go through it.
		if (bRecordStart){
            MyLog.i(TAG, "Device record has opened, will be closed.");
            stopRecord();
            bRecordStart = false;
		}
        
        if (bRecordPlay){
            MyLog.i(TAG, "Device record has play, will be closed.");
            VODStopPlayRecord();
            bRecordPlay = false;
		}

        if(bTalkStart){
            MyLog.i(TAG, "Device talk has opened, will be closed.");
            endTalk();
            bTalkStart = false;
        }
        
        // The camera is closed on the session before the session itself is closed. Returns 1
        // whatever these calls do.
        socket.closecamera();
        socket.close();
       
        MyLog.i(TAG, "Close process all resource has released.");
        return 1;
    }
	
	@Override
	public int setwifi(String ssid, String password, int setAuth, int setEncryp, int currentKeyIndex, int keyLength) {
    //Send ssid wifi information to ipc to connect external network.
	    {
		return socket.setwifi(ssid, password, setAuth, setEncryp, currentKeyIndex, keyLength);
	     }

    }

    @Override
    public int startRecord(String strSavePath) {
        // Returns 0 for an empty path or before any video has created a player.
        if (strSavePath == null || strSavePath.length() == 0) {
            return 0;
        }

        if (avPlayer == null) {
            return 0;
        }

        int ret = avPlayer.startRecord(strSavePath);
        // Player codes -1 and -2 both become 0 and are only logged; any other value counts as
        // started.
        if (ret == -1)
        {
            MyLog.e(TAG, "录像失败");
            return 0;
        }
        else if (ret == -2)
        {
            MyLog.e(TAG, "抱歉，此款设备不支持手机录像，请使用其他方式录像");
            return 0;
        }

        bRecordStart = true;
        if("cn21Arm7".contains("cn21")){
            sendMessage(Code.MSG_INFO, 0, 0, "录像已保存到"+strSavePath);
        }
        MyLog.i(TAG, "startRecord " + strSavePath);
		return 1;
	}

    @Override
    public int stopRecord() {
        // Returns 1 when no recording is active. The flag is cleared only when a player exists to
        // stop.
        if (!bRecordStart)
            return 1;
        if (avPlayer != null) {
            avPlayer.stopRecord();
            bRecordStart = false;
        }
        return 1;
    }

    @Override
    public int getWifiList() {
    //Get external wifi list
	    return socket.getWifiList();
	}

    @Override
    public String getWifiInfoDatas() {
        return null;
    }

    @Override
    public int VODSearch(short channelid, String beginTime, String endTime, short offset, short pageOffset) {
        int ret = 0;
        if (beginTime == null || beginTime.length() == 0
                || endTime == null || endTime.length() == 0) {
            return ret;
        }

        // The old result is cleared before the query, so getVODSearchData stays null until event
        // 18 brings the new one.
        mSearchResult = null;
        ret = socket.VODSearch(channelid, beginTime, endTime, offset, pageOffset);

        return ret;
    }

    @Override
    public String getVODSearchData() {
        return mSearchResult;
    }

    @Override
    public long VODStartDownload(String strdownloadname, int imageOffset, final String saveFilePath, final vodDownloadCallback callback) {
        // A positive id means the download started. With a callback, a thread pulls the data into
        // saveFilePath; without one, the caller must pull it through VODDownloadData.
        long ret = socket.VODStartDownload(strdownloadname, imageOffset);

        if (callback != null && ret > 0) {
            mVodDownloadThread = new Thread() {
                public void run() {
                    FileOutputStream out = null;
                    int size = 0, ms = 0;
                    try {
                        // The file is opened in append mode, so data is added to any existing
                        // content.
                        out = new FileOutputStream(saveFilePath, true);
                        while (!Thread.interrupted()) {
                            int duration = 100;
                            // The counter is tested before it is incremented, so the callback
                            // fires on the 102nd pass and then every 102 passes. At 100 ms per
                            // idle pass that is roughly every 10 s when nothing arrives, and
                            // sooner while data flows.
                            if (ms++ > 100) {
                                callback.onVODDownloadData(size);
                                ms = 0;
                            }
                            byte[] b = socket.VODGetDownloadData(ret);
                            if (b != null && b.length > 0) {
                                size += b.length;
                                out.write(b);
                                duration = 0;
                            }

                            // The thread sleeps only when no data came, so it drains the socket as
                            // fast as it delivers.
                            if (duration > 0) {
                                try {
                                    // VODStopDownload interrupts the thread; an interrupt during
                                    // sleep throws here and ends the loop, and an interrupt
                                    // between passes ends it at the loop test.
                                    sleep(duration);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    MyLog.i(TAG, "download size " + size);
                };
            };
            mVodDownloadThread.start();
        }
        return ret;
    }

    @Override
    public long VODStartDownload(int startTime, int length, int option, final String saveFilePath, final vodDownloadCallback callback) {
        // Same pulling thread as the name-based download, but the download is selected by start
        // time, length and option, and each progress report also carries the total size queried on
        // that pass.
        long ret = socket.VODStartDownload(startTime, length, option);
        if (callback != null && ret > 0) {
            mVodDownloadThread = new Thread() {
                public void run() {
                    FileOutputStream out = null;
                    int size = 0, ms = 0;
                    try {
                        out = new FileOutputStream(saveFilePath, true);
                        while (!Thread.interrupted()) {
                            int duration = 100;
                            int total = socket.VODGetDownloadTotalSize(ret);
                            if (ms++ > 100) {
                                callback.onVODDownloadData(size, total);
                                ms = 0;
                            }
                            byte[] b = socket.VODGetDownloadData(ret);
                            if (b != null && b.length > 0) {
                                size += b.length;
                                out.write(b);
                                duration = 0;
                            }

                            if (duration > 0) {
                                try {
                                    sleep(duration);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    MyLog.i(TAG, "download size " + size);
                };
            };
            mVodDownloadThread.start();
        }
        return ret;
    }

    @Override
    public long VODStartDownload(String strdownloadname, int startIndex, String saveFilePath) {
        // Starts a download with no thread; the data must be pulled through VODDownloadData.
        // saveFilePath is not used.
        return socket.VODStartDownload(strdownloadname, startIndex);
    }

    @Override
    public int VODStopDownload(long downloadid) {
        // The pulling thread is interrupted and joined before the socket stop, so it makes no
        // reads on a stopped download.
        if (mVodDownloadThread != null) {
            try {
                mVodDownloadThread.interrupt();
                mVodDownloadThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mVodDownloadThread = null;
        }
        return socket.VODStopDownload(downloadid);
    }

    @Override
    public byte[] VODDownloadData(long downloadid) {
        // Pull access is refused while a download thread owns the stream, so the data goes to a
        // single reader.
        if (mVodDownloadThread == null) {
            return socket.VODGetDownloadData(downloadid);
        } else {
            return null;
        }
    }

    @Override
    public int VODStartPlayRecord(String filename) {
        int ret = 0;
        if (filename==null || filename.length()==0)
            return ret;
        // Flags and byte count are set before the socket call because events and media can arrive
        // during it. Only bRecordPlay is rolled back on failure; bAudioStart stays set.
        bRecordPlay = true;
        socket.sumSize = 0;
        bPlayNotify = false;
        bAudioStart = true;
        if (0 == socket.VODStartPlayRecord(filename)){
            bRecordPlay = false;
            MyLog.e(TAG, "VODStartPlayRecord "+filename+" failed");
            return ret;
        }
        ret = 1;
        return ret;
    }

    @Override
    public int VODStartPlayRecord(int mode, byte[] data, byte[] value1,byte[] value2, String filename) {
        int ret = 0;
        if (filename==null || filename.length()==0)
            return ret;
        // Same setup as the name-only playback start, with mode, data and the two keys passed on
        // to the socket.
        bRecordPlay = true;
        socket.sumSize = 0;
        bPlayNotify = false;
        bAudioStart = true;
        if (0 == socket.VODStartPlayRecord(mode,data,value1,value2,filename))
        {
            bRecordPlay = false;
            MyLog.e(TAG, "VODStartPlayRecord " + filename + " failed");
            return ret;
        }

        ret = 1;
        return ret;
    }

    @Override
    public int VODStartPlayRecord(int starttime,int endtime){
    //Will specific playback begin and end time
        int ret = 0;
        // Plays a time range. The same flags are set first, with the same rollback of bRecordPlay
        // on failure.
        bRecordPlay = true;
        socket.sumSize = 0;
        bPlayNotify = false;
        bAudioStart = true;
        if (0 == socket.VODStartPlayRecord(starttime,endtime))
        {
            bRecordPlay = false;
            MyLog.e(TAG, "VODStartPlayRecord " + starttime + " to " + endtime + " failed");
            return ret;
        }

        ret = 1;
        return ret;
    }
    @Override
    public int VODPauseResumePlayRecord(int operation) {
        //Record pause or resume
        return socket.VODPauseResumePlayRecord(operation);
    }
	@Override
	public int VODSeekPlayRecord(double offset) {
        // The flag is set before the seek request so frames sent after the seek are dropped until
        // a key frame.
        bSeekPlay = true;
        return socket.VODSeekPlayRecord(offset);
    }

    @Override
    public int VODSpeedPlayRecord(int speed) {
        return socket.VODSpeedPlayRecord(speed);
    }

    @Override
    public int VODSeekPlayRecord(int starttime) {
        // Same key-frame wait as the offset seek, here for a seek by start time.
        bSeekPlay = true;
        return socket.VODSeekPlayRecord(starttime);
    }

    @Override
    public int VODStopPlayRecord() {
        // Clearing both flags stops audio pushes and makes later open failures count as live
        // video. Returns 1 whatever the socket does.
        bAudioStart = false;
        bRecordPlay = false;
        socket.VODStopPlayRecord();
        MyLog.i(TAG, "Stop play record, send VODStopPlayRecord().");
        return 1;
    }

    @Override
    public int VODGetRecordTotalTime() {
        return socket.VODGetRecordTotalTime();
    }

    @Override
    public int VODGetCurrentTimestamp() {
        return socket.VODGetCurrentTimestamp();
    }

    @Override
    public int CameraReset() {
        return socket.CameraReset();
    }

    @Override
    public int ModifyPassword(String newpassword) {
        return socket.ModifyPassword(newpassword);
    }

    @Override
    public int GetModifyPasswordResult() {
        return socket.GetModifyPasswordResult();
    }
    /**
     * Splits turn and stun, each given as host:port. For example host:3478 gives host and 3478.
     * Either one null returns 0; a value with no colon or a port that is not a number throws here.
     * Returns 1 only when the socket open returns 1.
     */
    private long opencamerafast(String turnServer, String stunServer, String strDDNSName, int ddnsport, String Username, String PassWord, int selValue, int Channel){
    	//Turn and Stun parameters are their own address+port, separated by a colon
        long ret = 0;
        if(null == turnServer || null == stunServer)
            return ret;
        MyLog.i(TAG, "opencamerafast turnserver:"+turnServer+",stunserver:"+stunServer+",strDDNSName:"+strDDNSName);
        String ts[] = turnServer.split(":");
        String ss[] = stunServer.split(":");

        String strTurnServerIP = ts[0];
        int iTurnPort = Integer.parseInt(ts[1]);
        String strStunServerIP = ss[0];
        int iStunPort =Integer.parseInt(ss[1]);

        if (1 != socket.opencamerafast(strTurnServerIP, strStunServerIP, strDDNSName, iTurnPort, iStunPort,
                ddnsport, Username, PassWord, selValue, Channel)) {
            ret = 0;
            MyLog.e(TAG, "Device init failed.");
            return ret;
        }
        ret = 1;
        return ret;
    }

    /**
     * Same parsing as the other fast-open overload; data and mediaKey also go to the socket's
     * keyed open.
     */
    private long opencamerafast(String turnServer, String stunServer, String strDDNSName, int ddnsport, String Username, String PassWord,
                               byte[] data, byte[] mediaKey, int selValue, int Channel){
        //Turn and Stun parameters are their own address+port, separated by a colon
        long ret = 0;
        if(null == turnServer || null == stunServer)
            return ret;
        MyLog.i(TAG, "opencamerafast turnserver:"+turnServer+",stunserver:"+stunServer+",strDDNSName:"+strDDNSName);
        String ts[] = turnServer.split(":");
        String ss[] = stunServer.split(":");

        String strTurnServerIP = ts[0];
        int iTurnPort = Integer.parseInt(ts[1]);
        String strStunServerIP = ss[0];
        int iStunPort =Integer.parseInt(ss[1]);

        if (1 != socket.opencamerafast(strTurnServerIP, strStunServerIP, strDDNSName, iTurnPort, iStunPort,
                ddnsport, Username, PassWord, data,mediaKey, selValue, Channel)) {
            ret = 0;
            MyLog.e(TAG, "Device init failed.");
            return ret;
        }
        ret = 1;
        return ret;
    }
    /**
     * Wraps the socket's distributed open so that only a result of exactly 1 counts as success.
     */
    private long opencamerabyDistribute(String strHttpServer, String strcameraid, String strTcpServer, int itcpport, String username, String password, int channel) {
        long ret = 0;

        if (1 != socket.opencamerabydistribute(strHttpServer, strcameraid, strTcpServer, itcpport,
                username, password, channel)) {
            ret = 0;
            MyLog.e(TAG, "Device init failed.");
            return ret;
        }
        ret = 1;
        return ret;
    }
    
    /**
     * Same as the other distributed open, with producekey passed through.
     */
    private long opencamerabyDistribute(String strHttpServer, String strcameraid, String strTcpServer, int itcpport, String username, String password, String producekey, int channel) {
        long ret = 0;

        if (1 != socket.opencamerabydistribute(strHttpServer, strcameraid, strTcpServer, itcpport,
                username, password, producekey, channel)) {
            ret = 0;
            MyLog.e(TAG, "Device init failed.");
            return ret;
        }
        ret = 1;
        return ret;
    }

    @Override
    public int GetSDCardInfo(sdCardInfoCallback cb) {
        // The stored info is cleared and the callback saved before the query, so event 20 can
        // deliver the new answer to it.
        mSDCardInfo = null;
        mSDCardInfoCallback = cb;

        return socket.QuerySDCardInfo();
    }

    @Override
    public int QueryRecordStatus() {
        // Cleared first so GetRecordStatus returns null until event 19 answers this query.
        mRecordStatus = null;

        return socket.QueryRecordStatus();
    }

    @Override
    public String GetRecordStatus() {
        return mRecordStatus;
    }

    @Override
    public int StartRealPlay(int mode) {
        int ret = 0;

        // The byte count and start notice are reset before the stream opens, so MSG_START_PLAY
        // fires again for this stream.
        socket.sumSize = 0;
        bPlayNotify = false;

        if (0 == socket.StartRealPlay(mode))
        {
            MyLog.e(TAG, "打开视频失败");
            return ret;
        }

        // Audio listening is opened after video; a failure here returns 0.
        if (0 == socket.startaudiolisten())
        {
            MyLog.e(TAG, "打开摄像头监听失败......");
            return ret;
        }

        if("cn21Arm7".contains("dyne")){
            bAudioStart = true;
        }

        ret = 1;
        return ret;
    }

    @Override
    public int StartRealPlay(int mode, byte[] data, byte[] mediaKey, byte[] audioKey, int selvalue) {
        int ret = 0;

        socket.sumSize = 0;
        bPlayNotify = false;

        // Same sequence as the mode-only live start, with keys and selection value passed on to
        // the socket.
        if (0 == socket.StartRealPlay(mode,data,mediaKey,audioKey,selvalue))
        {
            MyLog.e(TAG, "打开视频失败");
            return ret;
        }

        if (0 == socket.startaudiolisten(mode,data,mediaKey,audioKey))
        {
            MyLog.e(TAG, "打开摄像头监听失败......");
            return ret;
        }

        if("cn21Arm7".contains("dyne")){
            bAudioStart = true;
        }

        ret = 1;
        return ret;
    }

    @Override
    public int StopRealPlay() {
        int ret = 0;

        // Talk is ended first, then audio listening, then video. A failure to stop listening
        // returns 0 before the video stop is attempted.
        if(bTalkStart){
            MyLog.i(TAG, "Device talk has opened, will be closed.");
            endTalk();
            bTalkStart = false;
        }

        if (0 == socket.stopaudiolisten())
        {
            MyLog.e(TAG, "关闭摄像头监听失败......");
            return ret;
        }

        if (0 == socket.StopRealPlay())
        {
            MyLog.e(TAG, "关闭视频失败");
            return ret;
        }

        ret = 1;
        return ret;
    }

    @Override
    public int QueryCameraStatus() {
        return socket.QueryCameraStatus();
    }

    @Override
    public int setRecordState(int value) {
        return socket.setRecordState(value);
    }

    @Override
    public int setAlarmStatus(int value) {
        return socket.setAlarmState(value);
    }

    @Override
    public int setCameraOSD(String osd) {
        return socket.setCameraOSD(osd);
    }

    @Override
    public int SetAlarmNoticeEmail(String email) {
        return socket.setAlarmNoticeEmail(email);
    }

    @Override
    public int SetAlarmSensitivity(int type, int value) {
        return socket.setAlarmSensitivity(type, value);
    }

    @Override
    public int openRealStream(int value) {
        int ret = 1;

        // Opens only the video stream: no audio listening, no byte-count reset and no start-notice
        // reset. Returns 1 on success, 0 on failure.
        if (0 == socket.StartRealPlay(value))
        {
            ret = 0;
            return ret;
        }

        return ret;
    }

    @Override
    public int closeRealStream() {
        int ret = 1;

        // Stops only the video stream, leaving talk and audio listening as they are.
        if (0 == socket.StopRealPlay())
        {
            ret = 0;
            return ret;
        }

        return ret;
    }
}
