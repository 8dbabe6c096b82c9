/*
 * Settings screen that shows a channel-dependent logo and the version label, opens two agreement
 * pages in a web view, and starts a version check or log upload through SettingViewModel. onCreate
 * builds the views before the view model, and the click handlers use the view model only when
 * clicked. Each onResume fetches the client version again and asks the view model to delete the
 * APK file. Version results come back through observers on the view model, while the log upload
 * reports back through the UploadCallback methods, which close the shared loading dialog and show
 * a toast.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.LogUploader2;
import com.cn21.ecloud.yj.tv.activity.BaseActivity;
import com.cn21.ecloud.yj.tv.activity.WebViewActivity;
import com.cn21.ecloud.yj.tv.iptv.ClientVersionRepository;
import com.cn21.ecloud.yj.tv.viewmodel.SettingViewModel;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.util.DateUtil;

public class SettingActivity1 extends BaseActivity implements LifecycleOwner,View.OnClickListener,
		LogUploader2.UploadCallback
{
	private Handler handler = new LogUploadHandler(this);
	private SettingViewModel viewModel;
	private ProgressDialog loadingDialog;
	private ClientVersionRepository repository;
	private LogUploader2 logUploader;
	private BaseActivity activity;
	
    private TextView versionText;
    private TextView policyEnterText;
    private TextView serviceEnterText;

    public RelativeLayout uploadLogLayout;
	public RelativeLayout updateLayout;
	public ImageView updateImage;
	public ImageView uploadLogImage;
	public TextView updateText;
	public TextView uploadLogText;
	TextView newEditionText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Alias of this activity, used as the context for the uploader, dialogs, toasts and the
		// web page launch.
		activity = this;
    	initViews();
		Log.d("dev_user", "Setting Window " + getWindow().getWindowManager());
		initViewModel();
    }

	private void  initViewModel() {
    	repository = new ClientVersionRepository();
    	// This activity is passed both as context and as UploadCallback, so upload results arrive
    	// in onSuccess or onFailure.
    	logUploader = new LogUploader2(activity, this, true, "", "");
    	viewModel = new SettingViewModel(ApplicationEx.instance, repository, logUploader);
		viewModel.getVersionCheckResult().observe(this, new UpdateCheckObserver(this));
		viewModel.getCheckStatus().observe(this, new UpdateResultObserver(this));
	}

	
	    @Override
	protected void onResume() {
		// Runs each time the screen returns to the foreground, so the version fetch and APK delete
		// happen again every time.
		super.onResume();
		loadData();
		viewModel.deleteApkFile();
	}

	@Override
	protected void onDestroy() {
		hideLoading();
		super.onDestroy();
	}

	@Override
	public void onSuccess() {
		hideLoading();
		Toast.makeText(activity, "上传日志成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		hideLoading();
		Toast.makeText(activity, "上传日志失败", Toast.LENGTH_SHORT).show();
	}

	private void loadData() {
		viewModel.fetchClientVersion();
	}

	public final void startVersionCheck() {
		// This passes the build's version code to checkVersion and shows the loading dialog. The
		// result comes back through the version check observer.
		viewModel.checkVersion(Constant2.versionCode);
        showLoading(getString(R.string.yj_common_loading));
	}
	
	private void initViews(){
    	Log.d(">>>>>", "time utils " + DateUtil.formatWithPattern("yyyy-MM-dd_HH-mm-ss"));
    	ImageView headImage = (ImageView) findViewById(R.id.head_logo);
    	// equals is called on the literal, so a null channelId falls through to the default logo.
    	if("hy_hunan_iptv".equals(Constant2.channelId)){
    		headImage.setImageResource(R.drawable.yj_logo2);
    	}else{
    		headImage.setImageResource(R.drawable.yj_logo);
    	}
    	
    	versionText = (TextView) findViewById(R.id.show_version);
		versionText.setText("当前版本 v2.7");
		
        updateLayout = (RelativeLayout)findViewById(R.id.update_layout);
        uploadLogLayout = (RelativeLayout)findViewById(R.id.uploadlog_layout);
        updateImage = (ImageView) findViewById(R.id.update);
        uploadLogImage = (ImageView) findViewById(R.id.uploadlog);
		updateText = (TextView) findViewById(R.id.update_text);
		uploadLogText = (TextView) findViewById(R.id.uploadlog_text);
        
        newEditionText = (TextView) findViewById(R.id.new_edition);

        serviceEnterText = (TextView) findViewById(R.id.service_enter);
        policyEnterText = (TextView) findViewById(R.id.policy_enter);
        serviceEnterText.setOnClickListener(this);
        policyEnterText.setOnClickListener(this);
        
        if(Constant2.needRelogin){
        	newEditionText.setVisibility(View.VISIBLE);
        }else{
        	// INVISIBLE rather than GONE keeps the label's space, so the layout does not shift.
        	newEditionText.setVisibility(View.INVISIBLE);
        }
		
        uploadLogLayout.setOnClickListener(this);
    	updateLayout.setOnClickListener(this);
    	updateLayout.setOnFocusChangeListener(new UpdateItemFocusListener(this));
    	uploadLogLayout.setOnFocusChangeListener(new UploadLogFocusListener(this));
    }

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		// Dispatches on the clicked view's id; ids without a case do nothing.
		switch (resId) {
			case R.id.uploadlog_layout:
				uploadLog();
				break;
			case R.id.update_layout:
				startVersionCheck();
				break;
			case R.id.service_enter:
				openWebPage("http://portal.example/tv_licence/service_agreement.html");
				break;
			case R.id.policy_enter:
				openWebPage("http://portal.example/tv_licence/privacy_agreement.html");
				break;
		}
	}

	private void openWebPage(String agreementPage) {
    	// Opens the given agreement page in WebViewActivity, started from this activity.
    	WebViewActivity.start(activity, agreementPage);
	}

	private void uploadLog(){
		// The upload text shows until onSuccess or onFailure hides it and reports the outcome as a
		// toast.
		showLoading("正在上传日志");
		viewModel.uploadLogs();
	}


	private void showLoading(String message) {
		// Each call builds a new dialog stored in loadingDialog; hideLoading dismisses that one.
		loadingDialog = new ProgressDialog(activity);
		loadingDialog.setMessage(message);
		loadingDialog.show();
	}

	public final void hideLoading() {
		// Safe to call before any dialog exists or after it has been dismissed.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
}
