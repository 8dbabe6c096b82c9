/*
 * Parses timing messages from the ijk player log callback into fields of a UXVideoAction built for
 * the current video code and name. Only messages that start with cn21log and split on colons into
 * exactly three parts are read, with the middle part naming the stage and the last holding a
 * number.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.text.TextUtils;

import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.util.ActionTracker;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

class VideoLogCallback implements IjkMediaPlayer.OnLogCallBackListener {
    final VideoPlayerActivity activity;

    VideoLogCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogCallBack(String str) {
        // A non-numeric last part makes Float.valueOf throw, and the catch prints and swallows the
        // exception so it never reaches the player.
        try {
            UXVideoAction uxVideoAction = ActionTracker.createVideoAction(activity.code, 0, activity.videoName, "");
            if (!TextUtils.isEmpty(str) && str.startsWith("cn21log") && uxVideoAction != null && str.contains(":")) {
                String[] split = str.split(":");
                // Example: cn21log:getaddrinfo:12.7 adds 12 to t3, because the long cast truncates
                // the fraction. A message with extra colons gives more than three parts and is
                // skipped.
                if (split.length == 3) {
                    if ("avformat_open_input".equals(split[1])) {
                        // t3 and t4 accumulate with +=, so opening input zeroes them, while the
                        // other fields are simply overwritten.
                        uxVideoAction.t4 = 0;
                        uxVideoAction.t3 = 0;
                        uxVideoAction.t1 = (long) Float.valueOf(split[2]).floatValue();
                    } else if ("avformat_find_stream_info".equals(split[1])) {
                        uxVideoAction.t2 = (long) Float.valueOf(split[2]).floatValue();
                        uxVideoAction.t6 = (long) Float.valueOf(split[2]).floatValue();
                    } else if ("getaddrinfo".equals(split[1])) {
                        uxVideoAction.t3 += (long) Float.valueOf(split[2]).floatValue();
                    } else if ("ff_listen_connect".equals(split[1]) || split[1].contains("ff_listen")) {
                        uxVideoAction.t4 += (long) Float.valueOf(split[2]).floatValue();
                    } else if ("http_open_cnx".equals(split[1])) {
                        uxVideoAction.t5 =  (long) Float.valueOf(split[2]).floatValue();
                    } else if ("http_code_302".equals(split[1])) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
