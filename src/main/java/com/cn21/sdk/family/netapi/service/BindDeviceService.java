/*
 * Binds a device to a family in steps, running each network call in an Android AsyncTask and
 * reporting through a CallBack on the looper of the thread that started the bind. startBindDevice
 * resets the shared state and calls preBindDevice. If that succeeds, confirmBindDevice runs and
 * starts a countdown timer, which polls getDeviceBindStatus on each tick. The first outcome is
 * delivered once, guarded by mIsHandleResultOnce, and it stops the timer. That outcome is a status
 * result, one of two chosen errors, or the timer's end. All progress lives in the fields of one
 * shared instance, so a new start resets any bind still running.
 */
package com.cn21.sdk.family.netapi.service;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;

import com.cn21.sdk.family.common.CallBack;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.bean.DeviceBindResult;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;
import com.cn21.sdk.family.netapi.exception.FamilyException;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.util.DLog;

/**
 * 设备绑定服务（异步方式）
 *
 */
public class BindDeviceService {

	private static BindDeviceService instance = null;
	
	final String TAG = BindDeviceService.class.getSimpleName();
	
	private BindDeviceService(){
	}
	
	/**
	 * The singleton is created lazily, and the method is synchronized so two threads cannot each
	 * create an instance.
	 */
	public static synchronized BindDeviceService getInstance(){
		if(instance == null){
			instance = new BindDeviceService();
		}
		return instance;
	}
	
	FamilyService mFamilyService ;
	
	CallBack<DeviceBindResult> mCallBack;
	
	long mFamilyId;
	DeviceInfo mDeviceInfo;
	
	
	/**
	 * 等待最大时间
	 */
	private final long SEARCH_DURATION = 31000;
	
	/**
	 * 每间隔5s请求一次
	 */
	private final long TIME_INTERVAL = 5 * 1000;

	/**
	 * 最大请求次数
	 */
	private final long MAX_REQUEST_COUNT = 6;

	
	/**
	 * search计时器
	 */
	TimeCount mTimeCount;
	
	
	/**
	 * 当前请求次数
	 */
	int mCurrentRequestCount;
	
	
	/**
	 * 启动绑定设备操作
	 * 
	 * @param familyId
	 * @param deviceInfo
	 * @param callBack
	 * @param session
	 * @throws FamilyResponseException
	 */
	public void startBindDevice(long familyId, DeviceInfo deviceInfo,CallBack<DeviceBindResult> callBack,Session session)throws FamilyResponseException{
		
		// The null checks throw with code "InvalidArgument" before any field is touched, so a bad
		// call leaves the earlier bind's state as it was.
		if(callBack == null){
			throw new FamilyResponseException("InvalidArgument", "callBack must not null");
		}
		
		if(deviceInfo == null){
			throw new FamilyResponseException("InvalidArgument", "deviceInfo must not null");
		}
		
		mCurrentRequestCount = 0;
		
		// Reset so that a new bind can deliver an outcome again after an earlier one has finished.
		mIsHandleResultOnce = false;
		
		mCallBack = callBack;
		
		mFamilyService = FamilyServiceFactory.get().createFamilyService(session);
		
		mFamilyId = familyId;
		
		mDeviceInfo = deviceInfo;
		
		// The Handler is created here so that callbacks are posted to the calling thread's looper;
		// the calling thread must have a Looper for this to work.
		mHandler = new Handler();
		
		mCallBack = callBack;
		
		// The timer polls about every 5 s for up to 31 s, after which onFinish reports the
		// timeout.
		mTimeCount = new TimeCount(SEARCH_DURATION,TIME_INTERVAL);
		
		if(mCallBack != null){
			mCallBack.onPreExecute();
		}
		
		//预发起
		preBindDevice();
	}
	
	/**
	 * 中途取消绑定
	 */
	public void stopBindDevice(){
		DLog.d(TAG, "取消绑定");
		// Dropping the callback means that tasks already running still finish, but their posted
		// runnables find mCallBack null and report nothing.
		if(mTimeCount != null){
			mTimeCount.cancel();
		}
		
		mCallBack = null;
		
	}
	
	/**
	 * 预发起任务
	 */
	private void preBindDevice(){
		new AsyncTask<Void, Void, Void>(){
			Exception exception;
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// Any exception is caught on the worker thread and kept for onPostExecute.
					// That method runs on the main thread and chooses between the next step and
					// failure.
					mFamilyService.preBindDevice(mFamilyId, mDeviceInfo.deviceId, mDeviceInfo.secret, mDeviceInfo.deviceName);
				} catch (Exception e) {
					e.printStackTrace();
					exception = e;
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				if(exception == null){
					// Only a successful pre-bind moves on to the confirm step.
					confirmBindDevice();
				}else{
					handleException(exception);
				}
			}
			
		}.execute();
	}
	
	/**
	 * 确认发起任务
	 */
	final void confirmBindDevice(){
		
		new AsyncTask<Void, Void, Void>(){
			Exception exception;
			@Override
			protected Void doInBackground(Void... params) {
				try {
					mFamilyService.bindDevice(mFamilyId, mDeviceInfo.deviceId, mDeviceInfo.secret, mDeviceInfo.deviceName);
				} catch (Exception e) {
					e.printStackTrace();
					exception = e;
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				if(exception == null){
					// Polling starts only if the bind was not stopped in the meantime; after
					// stopBindDevice, mCallBack is null and the timer never starts.
					if(mCallBack != null){
	    				mTimeCount.start();
					}
				}else{
					handleException(exception);
				}
			}
			
		}.execute();
	}
	
	/**
	 * 查询绑定状态
	 */
	private void getDeviceBindStatus(){
		
		new AsyncTask<Void, Void, Void>(){
			DeviceBindResult result;
			Exception exception;
			@Override
			protected Void doInBackground(Void... params) {
				try {
					result = mFamilyService.getDeviceBindStatus(mFamilyId, mDeviceInfo.deviceId);
				} catch (Exception e) {
					e.printStackTrace();
					exception = e;
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void res) {
				// A non-null result ends the poll. Only the two listed error codes end the bind as
				// a failure; any other exception is ignored, so the next tick tries again.
				if(result != null){
					handleResult(result);
				}else if(exception instanceof FamilyResponseException){//处理特定错误 如果非指定错误，不中断请求
					if(FamilyException.DEVICE_BIND_STATUS_ERROR.equals(((FamilyResponseException)exception).getErrorCodeStr()) 
							|| FamilyException.UNFINISH_TASK_ERROR.equals(((FamilyResponseException)exception).getErrorCodeStr())){
						handleException(exception);
					}
				}
			}
			
		}.execute();
	}
	
	boolean mIsHandleResultOnce = false;
	/**
	 * 处理结果
	 * 
	 * @param result
	 */
	final void handleResult(final DeviceBindResult result){
		// The first outcome wins. Once this flag is set, later poll results, errors and the
		// timer's finish are all dropped.
		if(!mIsHandleResultOnce){
			mIsHandleResultOnce = true;
			
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// Only bindStatus 0 is passed on as a result. Any other value, or null from
					// onFinish, is reported as onSuccess(null), never onFailed.
					if(mCallBack == null){
						return;
					}
					if(result != null && result.bindStatus == 0){
						mCallBack.onSuccess(result);
					}else{
						mCallBack.onSuccess(null);
					}
					mCallBack = null;
				}
			});
			
			// Cancelling stops further ticks; status tasks already in flight still finish, but
			// they hit the flag.
			if(mTimeCount != null){
				mTimeCount.cancel();
			}
		}
	}
	
	final void handleException(final Exception e){
		if(!mIsHandleResultOnce){
			mIsHandleResultOnce = true;
			
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if(mCallBack != null){
						mCallBack.onFailed(e);
					}
					mCallBack = null;
				}
			});
			
			if(mTimeCount != null){
				mTimeCount.cancel();
			}
		}
	}
	
	/**
	 * 轮询计时器
	 *
	 */
	class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
 
        @Override
        public void onFinish() {
        	DLog.d(TAG, "计时完毕");
        	// The timeout goes through handleResult rather than handleException, so the caller
        	// receives it as a result and not as a failure.
        	handleResult(null);
        }
 
        @Override
        public void onTick(long millisUntilFinished) {
        	DLog.v(TAG, "seconds remaining: " + millisUntilFinished / 1000);
        	getDeviceBindStatus();
        	mCurrentRequestCount++;
        }
	}
	
	/**
	 * This is set anew on each startBindDevice call, and handleResult and handleException post
	 * through it, so neither can run before a start.
	 */
	private Handler mHandler;
	
}
