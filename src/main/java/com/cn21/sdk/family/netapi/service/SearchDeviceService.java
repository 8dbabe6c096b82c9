/*
 * Looks for a device on the local Wi-Fi by sending a UDP message to the DHCP gateway and waiting
 * for a JSON reply from that same address. searchDevice picks a receive port, reads the gateway
 * IP, starts a receive thread and a send thread, and starts a 20 second countdown. The send thread
 * sweeps its ports while the receive thread blocks for one datagram. All results reach the
 * callback through a Handler created in searchDevice, so callbacks run on the thread that started
 * the search. A matching reply, a send error, or the timeout ends the search, and stopSearch ends
 * it on demand without any callback.
 */
package com.cn21.sdk.family.netapi.service;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.cn21.sdk.family.common.CallBack;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.util.DLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class SearchDeviceService {
	
	/**
	 * Created on first getInstance call; the method is synchronized so two threads cannot build
	 * two instances.
	 */
	private static SearchDeviceService instance = null;
	
	final String TAG = SearchDeviceService.class.getSimpleName();
	
	private Context mContext;
	private DatagramSocket mReceiveDatagramSocket;
	/**
	 * Guards creating and closing the receive socket together with interrupting the receive
	 * thread, so a stop cannot miss a socket that is just being opened.
	 */
	private final Object mSocketLock = new Object();
	
	private SendWorker mSendWorker;
	private ReceiveWorker mReceiveWorker;
	
	private String mGatewayIp;
    private String mSendMsg;
	
	/**
	 * Advanced by the send thread as it moves from port to port; the receive port is fixed once
	 * per search by chooseUsablePort.
	 */
	private int mCurrentSendPort;
	private int mCurrentReceiverPort;

	private Handler mHandler; 
	CallBack<DeviceInfo> mCallBack;
	
	private TimeCount mTimeCount;
	
	//搜索持续时间 20秒
	private final long SEARCH_DURATION = 20000;
	private final long TIME_INTERVAL = 1000;
	/**
	 * The receive side tries ports 6001 to 6005, while the send side goes on up to 6006.
	 */
	private final  int DEFAUT_BROCAST_PORT = 6001;
	private final  int SEND_INTERVAL_TIME = 300;
	private final  int MAX_SEND_COUNT = 3;
	
	private SearchDeviceService(){
	}
	
	public synchronized static SearchDeviceService getInstance() {
		if (instance == null) {
			instance = new SearchDeviceService();
		}
		return instance;
	}
	
	/**
	 * Null callback or context is rejected before any state changes; onPreExecute then runs
	 * synchronously on the calling thread.
	 */
	public void searchDevice(Context context, String sendMsg, CallBack<DeviceInfo> callBack) throws FamilyResponseException, IOException {
		
		if (callBack == null) {
			throw new FamilyResponseException("InvalidArgument", "callBack must not null");
		}
		
		if (context == null) {
			throw new FamilyResponseException("InvalidArgument", "context must not null");
		}
		
		mContext = context;
		// Handler() binds to the calling thread's Looper, so searchDevice must be called on a
		// thread that has one.
		mHandler = new Handler();
		mSendMsg = sendMsg;
		mCallBack = callBack;
		if (mCallBack != null) {
            mCallBack.onPreExecute();
        }
		
		// Both ports go back to 6001 for every search, since the previous send thread left
		// mCurrentSendPort at the last port it reached.
		mCurrentSendPort = DEFAUT_BROCAST_PORT;
		mCurrentReceiverPort = DEFAUT_BROCAST_PORT;
		//选择端口
		chooseUsablePort();
		//获取网关IP地址
		getGateWayIp();
		//接收服务启动
		startReceiveWorker();
		//发送服务启动
		startSendWorker();

		//开始计时，超过时间就失败
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		// Any earlier countdown is cancelled above so only one timer can report a timeout.
		mTimeCount = new TimeCount(SEARCH_DURATION, TIME_INTERVAL);
		mTimeCount.start();
	}
	
	public void stopSearch(){
		DLog.d(TAG, "stopSearch()");
		stopSendWorker();
		stopReceiveWorker();
		if (mTimeCount != null) {
			mTimeCount.cancel();
			mTimeCount = null;
		}
	}
	
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			DLog.d(TAG, "计时完毕");
			handleResult(null);
			stopReceiveWorker();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
	
	/**
	 * A Thread cannot be started twice, so any previous worker is stopped and a new one is always
	 * created.
	 */
	private synchronized void startSendWorker() {
		stopSendWorker();
		if (mSendWorker == null) {
			DLog.d(TAG, "new SendWorker");
			mSendWorker = new SendWorker("udp_send_thread");
		}
		mSendWorker.start();
	}
	
	private synchronized void stopSendWorker(){
		if (mSendWorker != null) {
			DLog.d(TAG, "stopSendWorker()");
			mSendWorker.stopSelft();
		}
		mSendWorker = null;
	}
	
	private synchronized void startReceiveWorker(){
		stopReceiveWorker();
		if (mReceiveWorker == null) {
			DLog.d(TAG, "new ReceiveWorker");
			mReceiveWorker = new ReceiveWorker("udp_receive_thread");
		}
		mReceiveWorker.start();
	}
	
	/**
	 * Closing the socket is what unblocks a receive in progress. The field is cleared in the same
	 * locked step, and waitForUDPMsg's error path relies on that null to skip reporting the close
	 * as an exception.
	 */
	private void stopReceiveWorker(){
		synchronized (mSocketLock) {
			if (mReceiveDatagramSocket != null) {
				mReceiveDatagramSocket.close();
				mReceiveDatagramSocket = null;
			}
			if (mReceiveWorker != null) {
				// The interrupt covers a stop that arrives before the receive thread has opened
				// its socket: waitForUDPMsg checks the flag and returns early.
				mReceiveWorker.interrupt();
			}
		}
		
		if (mReceiveWorker != null) {
			DLog.d(TAG, "stopReceiveWorker()");
			try {
				mReceiveWorker.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mReceiveWorker = null;
	}
	
	class SendWorker extends Thread{
		private int sendCount = 0;
		private boolean stop = false;
		
		public SendWorker(String name) {
			super(name);
			sendCount = 0;
		}
		
		@Override
		public void run() {
			while(!stop){
				try {
					// Sends three times per port, 300 ms apart, then moves to the next port after
					// 500 ms. Ports 6001 through 6006 give 18 sends, and then the worker stops
					// itself.
					if (sendCount < MAX_SEND_COUNT) {
						//发送UDP消息
						sendUDPMsg(mSendMsg, mCurrentSendPort);
						DLog.d(TAG, "mSendCount: " + (sendCount));
						sendCount++;
						sleep(SEND_INTERVAL_TIME);
					} else {
						// Example: at 6005 the port moves to 6006; after three sends there, 6006
						// is not below 6006, so stopSendWorker runs.
						if (mCurrentSendPort < (DEFAUT_BROCAST_PORT + 5)) {
							mCurrentSendPort++;
							sendCount = 0;
							sleep(500);
						} else {
							stopSendWorker();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					DLog.d(TAG, "SendWorker exception");
					handleException(e);
					stopSendWorker();
					stopReceiveWorker();
					
					// Read into a local because other threads may set mTimeCount to null between
					// the check and the cancel.
					TimeCount timeCount = mTimeCount;
					if (timeCount != null) {
						timeCount.cancel();
					}
				}
			}
		}

		public void stopSelft() {
			stop = true;
			DLog.d(TAG, "stop send thread");
		}
	}
	
	class ReceiveWorker extends Thread{
		
		public ReceiveWorker(String name) {
			super(name);
		}
		
		@Override
		public void run() {
			//接受搜索到的设备信息
			 waitForUDPMsg();
		}

		/**
		 * Only logs; the receive thread is really stopped through stopReceiveWorker closing its
		 * socket.
		 */
		public void stopSelft() {
			DLog.d(TAG, "stop receive thread");
		}
	}
	
	/**
	 * 
	 * @param msg 用户需要发送的数据
	 * @param port 端口号,从6001开始,最大6006
	 * @throws SocketException
	 * @throws UnknownHostException
	 */
	private void sendUDPMsg(String msg, int port) throws IllegalArgumentException, IOException{
		DatagramSocket datagramSocket = null;
		try {
			// A fresh socket is opened for each packet and closed in finally even when the send
			// fails.
			datagramSocket = new DatagramSocket();
			InetAddress inetAddress = InetAddress.getByName(mGatewayIp);
			int msg_len = msg.length();
			// Encoded with the platform default charset; a null msg throws here, and the send
			// thread's handler catches it.
			byte[] bytes = msg.getBytes();

			DatagramPacket temp_packet = new DatagramPacket(bytes, bytes.length,
					inetAddress, port);
			datagramSocket.send(temp_packet);
			DLog.d(TAG, "send->msg:" + msg + "  端口号："+ port);
		} finally {
			//关闭socket
			if (datagramSocket != null) {
				datagramSocket.close();
			}
		}
	}

	/**
	 * 开始接收服务器返回的信息
	 */
	private void waitForUDPMsg() {

		try {
			DLog.d(TAG, "接收端口号: " + mCurrentReceiverPort);
			synchronized (mSocketLock) {
				if (Thread.currentThread().isInterrupted()) {
					return;
				}
				// Created unbound so that address reuse can be switched on before bind, which Java
				// requires.
				mReceiveDatagramSocket = new DatagramSocket(null);
			}
			mReceiveDatagramSocket.setReuseAddress(true);
			mReceiveDatagramSocket.bind(new InetSocketAddress(
					mCurrentReceiverPort));
			// Datagrams longer than 1024 bytes are cut to the buffer size.
			byte[] receiving_port_bytes = new byte[1024];
			DatagramPacket temp_packet = new DatagramPacket(
					receiving_port_bytes, receiving_port_bytes.length);
			// Only one datagram is read: a reply from any address other than the gateway ends the
			// thread with no result, leaving the timer to report null.
			mReceiveDatagramSocket.receive(temp_packet);
			String ip = temp_packet.getAddress().getHostAddress();
			String receiving_port_string = new String(temp_packet.getData(), 0,
					temp_packet.getLength());
			DLog.d(TAG, "receive->msg:" + receiving_port_string + " ip:" + ip);

			if (null != ip && ip.equals(mGatewayIp)) {
				DeviceInfo deviceInfo = dataParser(receiving_port_string);
				
				// Only deviceType 1 counts as found; any other type or an unparsed reply is reported as null.
				if (deviceInfo != null && deviceInfo.deviceType == 1) {
					handleResult(deviceInfo);
				} else {
					handleResult(null);
				}

				stopSendWorker();
				stopReceiveWorker();
				mTimeCount.cancel();
			}			
		} catch (Exception e) {
			e.printStackTrace();
			DLog.d(TAG, "waitForUDPMsg exception");
			// A null socket here means stopReceiveWorker closed it on purpose, so no exception is
			// reported.
			if (mReceiveDatagramSocket != null) {
				handleException(e);
			}
		}
	}
	
	/**
	 * 选择第一个可用的端口
	 */
	private void chooseUsablePort() {
		DatagramSocket socket = null;
		// Tries 6001 to 6005 by opening and closing a socket on each. If every port fails,
		// mCurrentReceiverPort stays 6001.
		for (int i = DEFAUT_BROCAST_PORT; i < DEFAUT_BROCAST_PORT + 5; i++) {
			try {
				// 使用此端口创建Socket
				socket = new DatagramSocket(i);
				// 可以创建Socket，说明端口可用，退出循环，保留该端口，以便后面waitForUDPMsg()
				mCurrentReceiverPort = i;
				break;
			} catch (Exception e) {
				e.printStackTrace();
				DLog.d(TAG, "chooseUseablePort exception");
			} finally {
				// 释放端口，以便后面waitForUDPMsg()
				DLog.d(TAG, "chooseUseablePort finally");
				if (socket != null) {
					socket.close();
				}
			}
		}
	}
	
	/**
	 * 获取网关IP地址
	 */
	private void getGateWayIp() {
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
		
		//通过路由器获取网关
		mGatewayIp =  Formatter.formatIpAddress(dhcpInfo.gateway);
		DLog.d(TAG, "网关IP:" + mGatewayIp);
	}
	
	/**
	 * Posted rather than called, so onPostExecute runs on the Handler's thread; mCallBack is read
	 * when the Runnable runs.
	 */
	private void handleResult(final DeviceInfo deviceInfo) {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
		        if (mCallBack != null) {
		            mCallBack.onPostExecute(deviceInfo);
		        }
			}
		});
	}
	
	private void handleException(final Exception e) {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
		        if (mCallBack != null) {
		            mCallBack.onException(e);
		        }
			}
		});
	}
	
	/**
	 * 解析返回的数据 
	 * */
    private DeviceInfo dataParser(String jstr) {

        // An empty reply gives null, which the caller reports as not found.
        if (TextUtils.isEmpty(jstr)) {
            return null;
        }

        DeviceInfo deviceInfo = null;
        try {
        	Gson gson = new Gson();
        	deviceInfo = gson.fromJson(jstr, DeviceInfo.class);
            // The second character of secret is prepended to httpPort. A secret of length one
            // throws StringIndexOutOfBoundsException, which is not caught here and ends up in
            // waitForUDPMsg's exception handler.
            if (!TextUtils.isEmpty(deviceInfo.secret)) {
            	deviceInfo.httpPort =  deviceInfo.secret.charAt(1) + deviceInfo.httpPort;
            }
            
            // The host comes from the gateway IP, which equals the reply's source because
            // waitForUDPMsg checked it before parsing.
            deviceInfo.serverHost = "http://" + mGatewayIp + ":" + deviceInfo.httpPort;
            DLog.d(TAG, "gateway_server_host: " + deviceInfo.serverHost);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        
        return deviceInfo;
    }
}
