/*
 * Runs the home screen shown after login. onCreate prepares DeviceStore, checks for updates only
 * when no earlier check result is stored, builds the views, reports the device to
 * IptvFunctionLoader and loads the menu hierarchy with the cache refreshed. The loaders, dialogs
 * and focus listeners all receive this activity through small helper objects, and the
 * package-visible final methods (loadMenu, showErrorState, showDisconnectState, exitApp,
 * checkVersionUpdate) are the entry points they can reach. On each resume a stored
 * ClientVersionCheck is compared with the running versionCode to report an update as done or
 * failed, then the stored check and the downloaded apk are removed. Constant2.iptvFunction's
 * function ids decide which entry icons show and which live screen opens.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.net.cloudvideo.HierarchyLoader;
import com.cn21.ecloud.yj.net.cloudvideo.IptvFunctionLoader;
import com.cn21.ecloud.yj.net.cloudvideo.VersionCheckLoader;
import com.cn21.ecloud.yj.tv.update.UpdateManager;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.SettingActivity1;
import com.cn21.ecloud.yj.tv.login.FamilyLogin;
import com.cn21.ecloud.yj.tv.widget.CommonConfirmDialog;
import com.cn21.ecloud.yj.tv.widget.UpdateDialog;
import com.cn21.ecloud.yj.util.CameraPlayer;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.device.DeviceStore;

import java.io.File;

public class MainActivity extends BaseActivity implements View.OnClickListener,
		VersionCheckLoader.VersionCheckListener {

	RelativeLayout optionLayout;
	LinearLayout disconnectLayout;
	private View mainHeader;
	ImageView optionLiveIcon;
	ImageView optionCloudIcon;
	ImageView optionTurningIcon;
	TextView userNameText;
	ImageView logoutIcon;
	ImageView settingIcon;
	private ImageView redWarnIcon;
	private Button mainErrorButton;
	private  Button singleMonitorTestButton;
	private Button mainRefreshButton;
	private LinearLayout errorLayout;
	private LinearLayout guideLayout;
	int retryCount;
	CommonConfirmDialog showConfirmDialog;
	CommonConfirmDialog exitDialog;
	private HierarchyLoader listLoader;
	FamilyLogin tvLoaderHelper;
	private VersionCheckLoader versionChecker;
	Context mContext;
	String userName;
	private int retryFlag = 0;
	/**
	 * Dialog id passed to UpdateDialog.createResult for the success dialog; the failure dialog
	 * uses 10000.
	 */
	private int updateSuccessDialogId = 10002;
	Handler mHandler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mContext = this;
		// Reset on every creation; onResume shows redWarnIcon whenever it is set again.
		Constant2.needRelogin = false;
		
		DeviceStore.init(this);
		DeviceStore.prepare(this);
		versionChecker = new VersionCheckLoader(mContext);
		// A stored result means an update was already attempted; onResume reports and clears it,
		// so no new check starts in that case.
		if(DeviceStore.getVersionCheck(mContext)==null){
			checkVersionUpdate();
		}
		
		initViews();
		
		reportDeviceInfo();
		listLoader = new HierarchyLoader(this);
		
		Log.d("MainActivity","message is "+Constant2.channelId+"  "+Build.MODEL+"  v2.7");
		logCodecInfo();
		
		// Cleared before loadMenu(true) so no entries from an earlier session remain.
		if(!Constant2.menuCache.isEmpty()){
			Log.d(">>>>>>","menuCache  "+Constant2.menuCache.toString());
			Constant2.menuCache.clear();
		}
		
		
		loadMenu(true);
		DeviceUtils.trackCustomEvent(this, "xz_home_show", null, null);

	}

	

	@Override
	protected void onResume() {
		
		// All camera players are stopped before super.onResume each time the home screen resumes.
		CameraPlayer.stopAllPlayers();
		super.onResume();
		
		if(Constant2.needRelogin){
			redWarnIcon.setVisibility(View.VISIBLE);
		} 
		
		final ClientVersionCheck clientVersionCheck = DeviceStore.getVersionCheck(mContext);
		if(clientVersionCheck != null){
			// Example: if the stored versionCode equals the running Constant2.versionCode, the
			// update took effect and the success dialog shows the stored version name; any other
			// value shows the failure dialog with retry and cancel buttons.
			if(Constant2.versionCode == clientVersionCheck.versionCode){
				final UpdateDialog customDialog = UpdateDialog.createResult(mContext, updateSuccessDialogId);
				customDialog.setLongButton(mContext.getResources().getString(R.string.yj_dialog_confirm), new MainDialogCancelListener(this, customDialog));
				customDialog.setImageText(mContext.getString(R.string.yj_dialog_update_success_version, clientVersionCheck.version));
				customDialog.setCancelable(false);
				customDialog.show();		
			}else{
				final UpdateDialog customDialog = UpdateDialog.createResult(mContext, 10000);
				customDialog.setConfirmButton(mContext.getResources().getString(R.string.yj_dialog_again), new MainDialogConfirmListener(this, customDialog));
				customDialog.setCancelButton(mContext.getResources().getString(R.string.yj_dialog_cancel), new MainDialogLoginListener(this, customDialog));
				customDialog.setImageText(getResources().getString(R.string.yj_dialog_update_fail));
				customDialog.setCancelable(false);
				customDialog.show();
			}
			//校验失败时，也将本地缓存修改掉，不再提醒更新
			DeviceStore.saveVersionCheck(mContext, (ClientVersionCheck) null);
			// The apk path is read before the preference is blanked below, so the file of an
			// attempted update is deleted whichever dialog was shown.
			try {
				String filePath = SharedPrefs.getString(mContext, "apkfilePath");
				if(!TextUtils.isEmpty(filePath)){
					String filepathTrim = filePath.toString();
					File file=new File(filepathTrim);
					file.delete();				
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//本地记录的下载apk地址
		SharedPrefs.putString(mContext, "apkfilePath", null);
		
	}
	
	

	final void checkVersionUpdate() {
		int version = Constant2.versionCode;
		// Results arrive at onSuccess or onError, since this activity is the listener.
		versionChecker.checkVersion(version, this, false);
	}

	final void loadMenu(boolean refreshCache) {
		// Loads from root id -1 with an empty string; refreshCache is passed through unchanged.
		listLoader.loadHierarchy(-1,"", new MainHierarchyCallback(this), refreshCache);
	}

	private void initViews() {
		tvLoaderHelper = new FamilyLogin();
		
		// The logo id comes from a different R class than the other views.
		ImageView logoView = (ImageView)findViewById(com.cn21.nwqa.R.id.icon);
		if("hy_hunan_iptv".equals(Constant2.channelId)){
			logoView.setImageResource(R.drawable.yj_logo2);
		}else{
			logoView.setImageResource(R.drawable.yj_logo);
		}
		optionLiveIcon = (ImageView) findViewById(R.id.option_live);
		optionCloudIcon = (ImageView) findViewById(R.id.option_cloud);
		optionTurningIcon = (ImageView) findViewById(R.id.option_turning);
		optionLayout = (RelativeLayout) findViewById(R.id.option_layout);
		mainHeader = findViewById(R.id.main_header);
		guideLayout=(LinearLayout) findViewById(R.id.guide_layout);
		errorLayout=(LinearLayout) findViewById(R.id.error_layout);
		userNameText = (TextView) findViewById(R.id.user_name);
		logoutIcon = (ImageView) findViewById(R.id.logout);
		
		logoutIcon.setOnFocusChangeListener(new MainExitFocusListener(this));
		
		mainErrorButton = (Button) findViewById(R.id.main_error_button);
		mainErrorButton.setOnClickListener(this);
		settingIcon = (ImageView) findViewById(R.id.setting);

		settingIcon.setOnFocusChangeListener(new MainSettingFocusListener(this));
		
		redWarnIcon = (ImageView) findViewById(R.id.red_warn);
		singleMonitorTestButton=(Button) findViewById(R.id.single_monitor_test);
		singleMonitorTestButton.setOnClickListener(this);
		
		disconnectLayout = (LinearLayout) findViewById(R.id.disconnect_layout);
		mainRefreshButton = (Button) findViewById(R.id.main_refresh_button);
		disconnectLayout.setVisibility(View.GONE);
		mainRefreshButton.setOnClickListener(this);
		// The user name is filled in asynchronously, so userNameText may briefly show its layout
		// text.
		new MainUserNameTask(this).execute();		

		logoutIcon.setOnClickListener(this);
		settingIcon.setOnClickListener(this);

		// One listener instance handles focus for all three option icons.
		MainFocusScaleListener focusListener = new MainFocusScaleListener(this);
		optionLiveIcon.setOnFocusChangeListener(focusListener);
		optionCloudIcon.setOnFocusChangeListener(focusListener);
		optionTurningIcon.setOnFocusChangeListener(focusListener);

		optionLiveIcon.setOnClickListener(this);
		optionCloudIcon.setOnClickListener(this);
		optionTurningIcon.setOnClickListener(this);
		
		
		
		// Example: ids containing only "1001" show live and hide turning; ids with "1002" show
		// both; a null iptvFunction hides both.
		if(Constant2.iptvFunction != null && (Constant2.iptvFunction.functionIds.contains("1001") || Constant2.iptvFunction.functionIds.contains("1002"))){
			optionLiveIcon.setVisibility(View.VISIBLE);
		}else{
			optionLiveIcon.setVisibility(View.GONE);
		}
		if(Constant2.iptvFunction != null && Constant2.iptvFunction.functionIds.contains("1002")){
			optionTurningIcon.setVisibility(View.VISIBLE);
		}else{
			optionTurningIcon.setVisibility(View.GONE);
		}
		

		if (!TextUtils.isEmpty("v2.7")) {
			findViewById(R.id.version_txt).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.version_txt)).setText("客户端版本：v2.7");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logout:
			showConfirmDialog("确认退出登录？", new MainRefreshClickListener(this));
			break;
		case R.id.option_live:
			// The same "1002" test picks the grid view over the single monitor, keeping it in step
			// with the turning icon's visibility.
			if(Constant2.iptvFunction != null && Constant2.iptvFunction.functionIds.contains("1002")){
				GridMonitorActivity.startGridMonitor(this);	
			}else{
				SingleMonitorActivity.launch(mContext);
			}
			DeviceUtils.trackCustomEvent(this, "xz_home_livevideo_click", null, null);
			break;
		case R.id.option_cloud:
			CloudVideoActivity.start(mContext);
			DeviceUtils.trackCustomEvent(this, "xz_home_cloudvideo_click", null, null);
			break;
		case R.id.option_turning:
			TurningSettingActivity.start(mContext);
			break;	
		case R.id.setting:
			
			Intent intent3 = new Intent(mContext, SettingActivity1.class);
			mContext.startActivity(intent3);
			break;
		case R.id.single_monitor_test:
			SingleMonitorActivity.launch(mContext);
			break;	
		case R.id.main_refresh_button:
			loadMenu(true);
			break;
		case R.id.main_error_button:
			// The refresh runnable runs 20 ms later on mHandler rather than inside the click.
			mHandler.postDelayed(new MainRefreshRunnable2(this), 20l);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	// start VersionCheckListener
	@Override
	public void onSuccess(ClientVersionCheck checkVersion) {
		
		// Only code "0" acts here, showing the red warning and the update dialog; "2", "3" and
		// every other code do nothing.
		if(checkVersion.code.equals("2")){
	    }else if(checkVersion.code.equals("3")){
	    }else if(checkVersion.code.equals("0")){
			//需要升级
			redWarnIcon.setVisibility(View.VISIBLE);
			UpdateManager.showUpdateDialog(mContext, checkVersion,
					UpdateManager.createDialogCallback(this));
	    }
		
	}

	@Override
	public void onError() {
	}

	// end VersionCheckListener
	
	private void reportDeviceInfo(){
		IptvFunctionLoader iptvFunctionLoader = new IptvFunctionLoader(this);
		// "v2.7" is the same literal used in the log line and the version label.
		iptvFunctionLoader.loadIptvFunction(Constant2.channelId, Build.MODEL, "v2.7", new MainFunctionCallback(this),false);
	}

	private void showConfirmDialog(String msg, View.OnClickListener listener) {
		// The dialog is created on first use and reused; dismissing it first lets the title and
		// buttons be reset safely even if it is already showing.
		if (showConfirmDialog == null) {
			showConfirmDialog = new CommonConfirmDialog(mContext);
		}
		showConfirmDialog.dismiss();
		showConfirmDialog.setTitleText(msg);
		showConfirmDialog.setConfirmButton("确定", listener);
		showConfirmDialog.setCancelButton("取消", new MainDismissClickListener(this));
		showConfirmDialog.show();
	}

	private void showExitDialog() {		
		// A new exit dialog is built on every Back press. Being non-cancelable, it closes only
		// through its buttons or its key listener. The stay label sits on the confirm slot and the
		// leave label on the cancel slot.
		exitDialog = CommonConfirmDialog.create(this , "确定离开天翼看家吗？",null);	
		exitDialog.setConfirmButton("再逛逛", new ExitCancelClickListener(this));
		exitDialog.setCancelButton("离开", new ExitConfirmClickListener(this));
		exitDialog.setOnKeyListener(new MainExitKeyListener(this));
		exitDialog.setCancelable(false);
		exitDialog.setFocusCancelOnShow(true);
		exitDialog.show();
	}

	final void exitApp() {
		finish();
	}

	/**
	 * The error and disconnect states each hide the option layout and the other state, and move
	 * focus to their own button so OK acts on it straight away.
	 */
	final void showErrorState() {
		errorLayout.setVisibility(View.VISIBLE);
		optionLayout.setVisibility(View.GONE);
		disconnectLayout.setVisibility(View.GONE);
		mainErrorButton.requestFocus();
	}
	
	final void showDisconnectState(){
		disconnectLayout.setVisibility(View.VISIBLE);
		optionLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		mainRefreshButton.requestFocus();
	}

	// 打印设备的解码器信息，遇到第一个编码器即停止
	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
	private void logCodecInfo(){
		int numCodecs = MediaCodecList.getCodecCount();
		for(int i=0;i<numCodecs ;i++){
			MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
			String[] supportedTypes;
			supportedTypes = codecInfo.getSupportedTypes();
			if(codecInfo.isEncoder()){
				break;
			}
			for(int j=0;j<supportedTypes.length;j++){
				
				// One line is logged per supported MIME type of each decoder listed before the
				// first encoder.
				Log.i(">>>>>>>","codec info:"+codecInfo.getName()+" supportedTypes:"+supportedTypes[j]);
			}
		}
	}
}
