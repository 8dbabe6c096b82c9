/*
 * Shows one device's cloud-stored videos for a selected day as a four-column grid, with an hour
 * picker, an empty state, an error state and controls to move to the next or previous day.
 * onCreate must run its steps in order: the view model is built and its observers registered
 * first, then the intent extras are passed to it, then the views read title, day, hour and video
 * list from it, and the toast reads the list size last. Later data arrives through the observers
 * registered on the view model, each given this activity. D-pad keys on the focused hour picker
 * change minHour and post MSG_HOUR_CHANGED to messageHandler. showLoading, showEmpty and showError
 * switch which layouts are visible.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.tv.activity.BaseActivity;
import com.cn21.ecloud.yj.tv.adapter.CloudVideoAdapter;
import com.cn21.ecloud.yj.tv.viewmodel.MoreVideoViewModel;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.tv.widget.recycler.CenteringGridLayoutManager;
import com.cn21.ecloud.yj.tv.widget.view.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MoreVideoActivity1 extends BaseActivity implements LifecycleOwner, View.OnClickListener {
	
	/**
	 * Message codes for messageHandler: MSG_HOUR_CHANGED (1001) is sent after each up or down hour
	 * step, and MSG_INIT_FOCUS (1002) once, 70 ms after the views are built.
	 */
	static final int MSG_BASE = 1000;
	static final int MSG_HOUR_CHANGED = MSG_BASE + 1;
	static final int MSG_INIT_FOCUS = MSG_BASE + 2;

	Toast toast;
	View toastView;
	TextView toastText;
	View mEmptyView;
	TextView dateText;
	private TextView deviceNameText;
	RelativeLayout videoLayout;

	TvRecyclerView videoRecyclerView;

	MoreVideoViewModel viewModel;
	CenteringGridLayoutManager videoLayoutManager;
	CloudVideoAdapter videoAdapter;
	private ProgressDialog loadingDialog;

	RelativeLayout timeLayout;
	View errorLayout;
	private Button refreshButton;
	RelativeLayout cloudHourLayout;
	ImageView hourUpImage;
	ImageView hourDownImage;
	TextView showHourText;
	/**
	 * Built when the activity object is constructed, so it already exists when initViews posts to
	 * it.
	 */
	Handler messageHandler =new MoreVideoHandler(this);
	private ImageView emptyCloudUpImage;
	private ImageView emptyCloudDownImage;
	TextView emptyDateUpText;
	TextView emptyDateDownText;
	RelativeLayout emptySearchUpLayout;
	RelativeLayout emptySearchDownLayout;
	RelativeLayout searchDownLayout;
	TextView searchDateDownText;
	Context mContext;
	private TextView emptyText;
	ImageView emptyCloudUpUnselectedImage;
	ImageView emptyCloudDownUnselectedImage;
	ImageView cloudDownUnselectedImage;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yj_activity_more_video);
		mContext = this;
		// The view model must exist before loadIntentData calls initialize on it, and initialize
		// must run before initViews reads title, selected day and video list.
		initViewModel();
		loadIntentData();
		initViews();
		showToast();
	}

	public MoreVideoActivity1() {
		super();
	}

	private void initViewModel()
	{
		viewModel = new MoreVideoViewModel(ApplicationEx.instance);
		// All three observers are registered with this activity as lifecycle owner, and each is
		// handed the activity so it can update these views.
		viewModel.getGroupedVideos().observe(this, new CloudVideoListObserver(this));
		viewModel.getVideoDetail().observe(this, new CloudVideoResObserver(this));
		viewModel.getCloudVideoRes().observe(this, new MoreVideoPlayObserver(this));
	}
	
	private void initViews()
	{
		deviceNameText = (TextView) findViewById(R.id.device_name);
		dateText = (TextView)findViewById(R.id.video_date);
		
		// Both values come from the state that initialize set up from the intent extras.
		deviceNameText.setText(viewModel.getTitle().getValue());
		dateText.setText(viewModel.formatDate(viewModel.getSelectedDay()));

		videoRecyclerView = (TvRecyclerView) findViewById(R.id.video_recyclerview);
		
		timeLayout = (RelativeLayout) findViewById(R.id.more_time_layout);
		errorLayout = findViewById(R.id.more_error_layout);
		errorLayout.setVisibility(View.GONE);
		refreshButton = (Button) findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(this);
		videoRecyclerView.setHasFixedSize(true);

		/* 小时选择 */
		cloudHourLayout = (RelativeLayout) findViewById(R.id.more_cloud_hour);
		cloudHourLayout.setOnFocusChangeListener(hourFocusListener);
		hourUpImage = (ImageView) findViewById(R.id.more_cloud_hour_up);
		hourDownImage = (ImageView) findViewById(R.id.more_cloud_hour_down);
		showHourText = (TextView) findViewById(R.id.more_cloud_show_hour);

		// Starts empty; the same list goes to the adapter constructor and to updateData below.
		List<String> fileIdList = new ArrayList<String>();
		videoAdapter = new CloudVideoAdapter(mContext, viewModel.getVideoList(), fileIdList);
		videoAdapter.setFileClickListener(itemClickListener);
		videoAdapter.setDateListener(itemListener);
        // Uses the same span count (4) as the layout manager so offsets match the columns.
        videoRecyclerView.addItemDecoration(new SpacingItemDecoration(videoAdapter,4,
				getResources().getDimensionPixelOffset(R.dimen.yj_more_video_item_space)));
		videoLayoutManager = new CenteringGridLayoutManager(mContext,4);
        videoLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Lets header and search-more rows fill a whole row while video items take one column.
        videoLayoutManager.setSpanSizeLookup(new MoreVideoActivity1.GridSpanSizeLookup(videoAdapter, videoLayoutManager));
        
		videoRecyclerView.setLayoutManager(videoLayoutManager);
		videoRecyclerView.setAdapter(videoAdapter);
		videoAdapter.setSearchDownVisible(false);
		videoAdapter.updateData(viewModel.getVideoList(), fileIdList);

		// minHour is read right after updateHours, so the label shows whatever hour the view model
		// holds after that call.
		viewModel.updateHours();
		showHourText.setText(""+viewModel.minHour);
		mEmptyView = findViewById(R.id.more_empty_layout);
		emptyCloudUpImage=(ImageView) findViewById(R.id.empty_cloud_up);
		emptyCloudDownImage=(ImageView) findViewById(R.id.empty_cloud_down);
		emptyDateUpText=(TextView) findViewById(R.id.empty_show_cloud_date_up);
		
		emptySearchUpLayout = (RelativeLayout) findViewById(R.id.empty_search_more_cloud_up);
		emptySearchDownLayout = (RelativeLayout) findViewById(R.id.empty_search_more_cloud_down);
		emptyText = (TextView) findViewById(R.id.more_empty_text);
		emptyDateDownText=(TextView) findViewById(R.id.empty_show_cloud_date_down);
		emptyCloudUpUnselectedImage=(ImageView) findViewById(R.id.empty_cloud_up_unselected);
		emptyCloudDownUnselectedImage=(ImageView) findViewById(R.id.empty_cloud_down_unselected);
		
		emptySearchUpLayout.setOnFocusChangeListener(emptyUpFocusListener);
		emptySearchDownLayout.setOnFocusChangeListener(emptyDownFocusListener);
		emptySearchUpLayout.setOnClickListener(this);
		emptySearchDownLayout.setOnClickListener(this);

		searchDownLayout=(RelativeLayout) findViewById(R.id.more_search_cloud_down);
		videoLayout=(RelativeLayout) findViewById(R.id.video_layout);
		searchDateDownText=(TextView) findViewById(R.id.more_show_cloud_date_down);
		cloudDownUnselectedImage=(ImageView) findViewById(R.id.more_cloud_down_unselected);
		// Runs on the handler 70 ms later, after onCreate has returned, not during view setup.
		messageHandler.sendEmptyMessageDelayed(MSG_INIT_FOCUS, 70L);
		searchDownLayout.setOnFocusChangeListener(searchDownFocusListener);
		searchDownLayout.setOnClickListener(this);
		searchDateDownText.setText(getResources().getString(R.string.yj_more_cloud_search_up));
	}
	
	private void loadIntentData() {
		// Without any extras the activity throws at start; a single missing key instead gives null
		// for strings and lists and 0 for platform.
		Bundle extras = getIntent().getExtras();
		if(extras == null){
			throw new RuntimeException("缺少必要参数");
		}
		String deviceCode = extras.getString("deviceCode");
		String deviceName = extras.getString("deviceName");
		String dateStr = extras.getString("dateStr");
		String key = extras.getString("key");
		String iv = extras.getString("iv");
		int platform = extras.getInt("platform");
		// Unchecked raw casts; a non-List serializable under these keys would throw
		// ClassCastException.
		List videoList = (List) extras.getSerializable("videoList");
		List dateList = (List) extras.getSerializable("dateList");
		viewModel.initialize(deviceCode, deviceName, dateStr, videoList, key, iv, platform,dateList);
	}
	
	
    public void scrollToPosition(CenteringGridLayoutManager layoutManager, int position) {
        // Offset 0 puts the item at the start edge of the grid instead of just scrolling it into
        // view.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }
	/**
	 * 小时选择获得焦点时，用上下键切换小时
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Recomputed on every key event, both press and release, from whether the hour picker has
		// focus right now.
		if(cloudHourLayout.isFocused()){
			viewModel.isSelected=true;
		}else{
			viewModel.isSelected=false;
		}
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			switch (event.getKeyCode()) {
			// Steps minHour forward through hourList and wraps at the end: with hourList [8, 9,
			// 10] and minHour 10, index is 2, 2+1 equals the size 3, so minHour becomes 8. If
			// minHour is not in the list, it stays unchanged but the label and message are still
			// refreshed. Returning true consumes the key so focus does not move.
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if(viewModel.isSelected){
					int index=viewModel.hourList.indexOf(viewModel.getMinHour());
					if(index!=-1){
						if(index+1!=viewModel.hourList.size()){
							viewModel.minHour=viewModel.hourList.get(index+1);
						}else{
							viewModel.minHour=viewModel.hourList.get(0);
						}

					}
					showHourText.setText(""+viewModel.minHour);
					hourDownImage.setImageResource(R.drawable.timedown_onclick);
					messageHandler.sendEmptyMessage(MSG_HOUR_CHANGED);
					return true;
				}else{
					// While the picker is not focused, an up or down press makes it unfocusable so
					// focus search skips it; a left press makes it focusable again.
					cloudHourLayout.setFocusable(false);
				}
				break;
			// Steps backward and wraps at the start: with [8, 9, 10] and minHour 8, index 0
			// selects the last entry, 10.
			case KeyEvent.KEYCODE_DPAD_UP:
				if(viewModel.isSelected){
					int index=viewModel.hourList.indexOf(viewModel.minHour);
					if(index!=-1){
						if(index!=0){
							viewModel.minHour=viewModel.hourList.get(index-1);
						}else{
							viewModel.minHour=viewModel.hourList.get(viewModel.hourList.size()-1);
						}
					}
					showHourText.setText(""+viewModel.minHour);
					hourUpImage.setImageResource(R.drawable.timeup_onclick);
					messageHandler.sendEmptyMessage(MSG_HOUR_CHANGED);
					return true;
				}else{
					cloudHourLayout.setFocusable(false);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				cloudHourLayout.setFocusable(true);
				break;
			default:
				break;
			}
		}else{
			// Runs for every non-press action, such as key release, and replaces the pressed arrow
			// images with the focused or unfocused pair.
			if(viewModel.isSelected){
				hourDownImage.setImageResource(R.drawable.timedown_selected);
				hourUpImage.setImageResource(R.drawable.timeup_selected);
			}else{
				hourUpImage.setImageResource(R.drawable.timeup_unselected);
				hourDownImage.setImageResource(R.drawable.timedown_unselected);
			}
		}
		// Every key event that was not consumed above goes on to normal dispatch and focus
		// handling.
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Header and search-more view types get the full span count (4 here); every other item, and
	 * every position when adapter is null, gets span 1.
	 */
	public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

		protected CenteringGridLayoutManager layoutManager = null;
		protected CloudVideoAdapter adapter = null;

		public GridSpanSizeLookup(CloudVideoAdapter adapter,
								  CenteringGridLayoutManager layoutManager) {
			super();
			this.adapter = adapter;
			this.layoutManager = layoutManager;
		}

		@Override
		public int getSpanSize(int pos) {
			int spanSize = 1;
			if (null != adapter) {
				if (adapter.getItemViewType(pos) == CloudVideoAdapter.headerLayoutRes) {
					spanSize = layoutManager.getSpanCount();
				} else if (adapter.getItemViewType(pos) == CloudVideoAdapter.searchMoreLayoutRes) {
					spanSize = layoutManager.getSpanCount();
				}
			}

			return spanSize;
		}

	};


	/**
	 * Hides the error, time and video layouts and shows the empty layout with a message built from
	 * currentDay. The up label depends on whether the current day is the latest one.
	 */
	final void showEmpty(int focusIndex) {
		Log.d("dev_user", "showEmpty");

		mEmptyView.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		timeLayout.setVisibility(View.GONE);
		videoLayout.setVisibility(View.GONE);
		videoRecyclerView.setVisibility(View.GONE);
		emptyText.setText(viewModel.formatChineseDate(viewModel.currentDay) + "暂无云存视频");

		// Only the up label's text depends on isLatestDay(). The down label is fixed.
		if (viewModel.isLatestDay()) {
			emptyDateUpText.setText("已经到最新一天");
		} else {
			emptyDateUpText.setText("查看下一天云存");
		}
		emptyDateDownText.setText("查看上一天云存");
	}

	/**
	 * Hides every other layout and moves focus to the refresh button, which is the only control
	 * left in the error layout for the D-pad.
	 */
	final void showError() {
		Log.d("dev_user","showError");
		errorLayout.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		timeLayout.setVisibility(View.GONE);
		videoLayout.setVisibility(View.GONE);
		videoRecyclerView.setVisibility(View.GONE);
		refreshButton.requestFocus();
	}

	/**
	 * adapter.getItemSpanSize returns a negative code for some item kinds, and each code selects
	 * its own left, right, top and bottom offsets. Any other value gets half spacing on each side
	 * and the item bottom dimension. The dimension values are read again on every call.
	 */
	private class SpacingItemDecoration extends RecyclerView.ItemDecoration{
		CloudVideoAdapter adapter;
		int spanCount;
		int spacing;

		SpacingItemDecoration(CloudVideoAdapter adapter,int spanCount,int spacing){
			this.spanCount = spanCount;
			this.spacing = spacing;
			this.adapter = adapter;
		}
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			int position = parent.getChildAdapterPosition(view);
			int spanSize = adapter.getItemSpanSize(position,spanCount);
			int left = getResources().getDimensionPixelOffset(R.dimen.yj_more_video_search_left_space);
			int right = getResources().getDimensionPixelOffset(R.dimen.yj_more_video_search_right_space);
			int bottom = getResources().getDimensionPixelOffset(R.dimen.yj_more_video_item_bottom);
			// Default bottom; each branch below overwrites it except -6 and -8, which set the same
			// value.
			outRect.bottom = spacing;
			if (-5 == spanSize) {
				outRect.left = spacing / 2;
				outRect.right = DeviceUtils.dipToPx(mContext, 9.0F);
				outRect.bottom = bottom;
			} else if (-4 == spanSize) {
				outRect.left = DeviceUtils.dipToPx(mContext, 9.0F);
				outRect.right = spacing / 2;
				outRect.bottom = bottom;
			} else if (-6 == spanSize) {
				outRect.left = left;
				outRect.bottom = spacing;
				outRect.right = right;
			} else if (-7 == spanSize) {
				outRect.left = left;
				// Only this case sets a top offset, and it also clears the bottom one.
				outRect.top = spacing;
				outRect.bottom = 0;
				outRect.right = right;
			}else if (-8 == spanSize) {
				outRect.left = spacing / 2;
				outRect.right = spacing / 2;
				outRect.bottom = spacing;
			} else {
				outRect.left = spacing / 2;
				outRect.right = spacing / 2;
				outRect.bottom = bottom;
			}
		}
	}

	/**
	 * Builds a custom toast that shows the number of videos found. toast and toastText stay in
	 * fields so onClick can reuse them to show the no-more-data message.
	 */
	private void showToast(){
		toast=new Toast(getApplicationContext());
		toastView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.toast_custom,null,false);
		toastText=(TextView) toastView.findViewById(R.id.tv_msg);
		toastText.setText("检索到 "+viewModel.getVideoList().size()+" 个视频");
		toast.setView(toastView);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * These listeners are created when the activity object is constructed, each holding this
	 * activity, so they are ready before initViews attaches them.
	 */
	private CloudVideoAdapter.DateChangeListener itemListener = new MoreVideoFilterListener(this);

	private View.OnFocusChangeListener searchDownFocusListener = new MoreVideoDownFocusListener(this);

	private View.OnFocusChangeListener emptyUpFocusListener = new MoreVideoUpFocusListener(this);

	private View.OnFocusChangeListener emptyDownFocusListener = new MoreVideoDownTimeFocusListener(this);

	private CloudVideoAdapter.FileClickListener itemClickListener = new MoreVideoRefreshListener(this);

	private View.OnFocusChangeListener hourFocusListener = new MoreVideoFocusListener(this);

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		// Shows the loading dialog and asks for the grouped videos again; the result comes back
		// through the grouped-video observer.
		if (resId == refreshButton.getId()) {
			showLoading();
			viewModel.refreshGroupedVideos();
		} else if (resId == emptySearchUpLayout.getId()) {
			// With an empty result, only focusPosition 0 shows the no-more-data toast. Other focus
			// positions do nothing. Otherwise the loading dialog is shown and the day is shifted by
			// 1, and a false result shows the toast.
			if(viewModel.isEmpty){
				if(viewModel.focusPosition == 0){
					toastText.setText("没有更多数据了");
					toast.show();
				}else if(viewModel.focusPosition == -1){
				}
			}else{
				showLoading();
				if(!viewModel.shiftDay(1)){
					toastText.setText("没有更多数据了");
					toast.show();
				}
			}

		} else if (resId == emptySearchDownLayout.getId()) {
			// Moves to the previous day only when the view model's isEmpty flag is false.
			if(!viewModel.isEmpty){
				showLoading();
				viewModel.shiftDay(0);
			}
		} else if (resId == searchDownLayout.getId()) {
			// Shifts the day only while no day options are loaded, meaning null or an empty list.
			if (viewModel.getDayOptions().getValue() == null ||
					viewModel.getDayOptions().getValue().isEmpty()){
				showLoading();
				viewModel.shiftDay(0);
			}
		}
	}

	/**
	 * Each call builds a new dialog and stores it in loadingDialog, the one hideLoading checks and
	 * dismisses.
	 */
	final void showLoading() {
		loadingDialog = new ProgressDialog(mContext);
		loadingDialog.setMessage(mContext.getString(R.string.yj_common_loading));
		loadingDialog.show();
	}

	final void hideLoading() {
		// The null check covers calls made before any showLoading, and isShowing skips dialogs
		// already dismissed.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a still-showing dialog while the activity's window is being torn down.
		hideLoading();
		super.onDestroy();
	}

}
