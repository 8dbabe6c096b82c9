/*
 * Parses timing lines from IjkMediaPlayer's native log callback into the UXVideoAction that
 * ActionTracker returns for the view model's device code and file name. Only messages with the
 * expected prefix and exactly three colon-separated fields are used. The second field selects a
 * timing field, and the third is parsed as a float, truncated to long, and then stored or added.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.text.TextUtils;

import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.util.ActionTracker;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

// 日志回调类
class PlayerLogCallback implements IjkMediaPlayer.OnLogCallBackListener {

    final VideoPlayerViewModel viewModel;

    PlayerLogCallback(VideoPlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onLogCallBack(String logMessage) {
        try {
            // When createVideoAction returns null, the message is ignored by the check below.
            UXVideoAction action = ActionTracker.createVideoAction(viewModel.deviceCode, 0, viewModel.fileName, "");

            // 检查日志标签和活动状态
            if (!TextUtils.isEmpty(logMessage) && logMessage.startsWith("cn21log") && action != null) {
                // 分割日志信息
                if (logMessage.contains(":")) {
                    // A message made of the prefix, getaddrinfo and 12.7 joined by colons splits
                    // into three tokens and adds 12 to t3. A value containing another colon yields
                    // four tokens and is skipped.
                    String[] tokens = logMessage.split(":");
                    // 检查令牌结构
                    if (tokens.length == 3) {
                        String eventType = tokens[1];
                        // 根据事件类型处理时间数据
                        if ("avformat_open_input".equals(eventType)) {
                            // t3 and t4 are running sums, so they are zeroed here before later
                            // getaddrinfo and connect entries add to them.
                            action.t3 = action.t4 = 0L; // 重置DNS解析和网络连接时间
                            action.t1 = Float.valueOf(tokens[2]).longValue();
                        } else if ("avformat_find_stream_info".equals(eventType)) {
                            action.t2 = action.t6 = Float.valueOf(tokens[2]).longValue(); // 更新流信息获取时间
                        } else if ("getaddrinfo".equals(eventType)) {
                            action.t3 += Float.valueOf(tokens[2]).longValue(); // 累加DNS解析时间
                        } else if ("ff_listen_connect".equals(eventType) || tokens[1].contains("ff_listen")) {
                            action.t4 += Float.valueOf(tokens[2]).longValue(); // 累加网络连接时间
                        } else if ("http_open_cnx".equals(eventType)) {
                            action.t5 = Float.valueOf(tokens[2]).longValue(); // 设置HTTP连接时间
                        } else if ("http_code_302".equals(eventType)) {
                            // 可以在这里处理HTTP重定向响应代码
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures, such as a non-numeric third field throwing NumberFormatException,
            // are caught here, so the log callback itself does not throw.
            e.printStackTrace(); // 捕获并输出异常堆栈
        }
    }
}
