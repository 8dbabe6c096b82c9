/*
 * Shows a list of hierarchy folders and devices to step through, plus a set of selected device
 * codes. showHierarchy and setDevices start loads through HierarchyLoader or DeviceLoader with
 * callback objects; pushLevel shows the new items, saving the previous list on titleStack and the
 * remembered row on positionStack, and goBack restores them. While items change, focus is parked
 * on magicFocusView and delayed handler messages follow. setDevices has to run before a titled
 * level is pushed, since it creates titleStack.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.cloudvideo.DeviceLoader;
import com.cn21.ecloud.yj.net.cloudvideo.HierarchyLoader;
import com.cn21.ecloud.yj.net.model.bean.BaseItem;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.tv.adapter.DeviceAdapter;
import com.cn21.ecloud.yj.tv.adapter.HierarchyAdapter;
import com.cn21.ecloud.yj.tv.adapter.MenuListAdapter;

import java.util.List;
import java.util.Stack;

public class MenuView extends RelativeLayout {
	private ImageView titleIconView;
	private TextView mTitleView;
	private HierarchyLoader deviceApi;
	private DeviceLoader hierarchyApi;
	private HierarchyAdapter menuAdapter;
	View magicFocusView;
	ListView mListView;
	private Context mContext;
	private Stack<Object> titleStack;
	/**
	 * Limit on selected codes in multi-select mode; it is static, so setDeviceCount changes it for
	 * every MenuView.
	 */
	private static int deviceCount = 1;
	private int mType;
	OnMenuListener onMenuListener;
	/**
	 * Row remembered by getFocusInfo; -1 means none, which makes restoreFocus release the parked
	 * focus instead of selecting a row.
	 */
	int mPosition = -1;
	Stack<Integer> positionStack = new Stack<Integer>();
  
    private Handler mHandler = new MenuMessageHandler(this);

	public MenuView(Context context) {
		this(context, null);
	}

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		if (null != attrs) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MenuView);
			// mType 1 picks MenuListAdapter and single selection in addDevice; any other value,
			// including the default 0, picks DeviceAdapter and multi-select.
			mType = array.getInt(10, 0);
			array.recycle();
		}
		deviceApi = new HierarchyLoader(mContext);
		hierarchyApi = new DeviceLoader(mContext);
        initViews();
	}

	private void initViews() {
		inflate(mContext, R.layout.yj_view_menu, this);
		mTitleView = (TextView) findViewById(R.id.menu_title);
		titleIconView = (ImageView) findViewById(R.id.title_igv);
		mListView = (ListView) findViewById(R.id.menu_list);
		magicFocusView = findViewById(R.id.magic_focus);

		if("hy_hunan_iptv".equals(Constant2.channelId)){
			titleIconView.setImageResource(R.drawable.yj_menu_title2);
		}else{
			titleIconView.setImageResource(R.drawable.yj_menu_title);
		}

		if (1 == mType) {
			menuAdapter = new MenuListAdapter(mContext);
		} else {
			menuAdapter = new DeviceAdapter(mContext);
		}
		mListView.setAdapter(menuAdapter);
		mListView.setItemsCanFocus(true);//列表项可以获取焦点
	}


	public void setDevices(List<String> codes) {
		titleStack = new Stack<Object>();
		// The root level is requested with id -1 and an empty name, the same pair showHierarchy
		// uses for a null hierarchy.
		loadFolder(-1, "");
		menuAdapter.setSelectedCodes(codes, false);
	}

	public void setOnMenuListener(OnMenuListener onMenuListener) {
		this.onMenuListener = onMenuListener;
		menuAdapter.setItemClickListener(new MenuItemClickHandler(this));
	}

	/**
	 * The old items are saved only for a non-empty title, while the old row is saved every time;
	 * goBack pops one of each.
	 */
	final void pushLevel(String title, List<BaseItem> items) {
		List<BaseItem> child = menuAdapter.getItems();
		if (!TextUtils.isEmpty(title)) {
			titleStack.push(child);
		}
		positionStack.push(mPosition);
		setTitle(title);
		// Focus goes to magicFocusView before the list is replaced, and message 1001 is sent 150
		// ms later only when the new level has items.
		setMagicFocusVisible(true);
		menuAdapter.setItems(items, true);
		if (items != null && !items.isEmpty()) {
			Log.i(">>>>>>", "onNext, ----------");
			mHandler.sendEmptyMessageDelayed(1001, 150);
		}
	}

	private void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			titleIconView.setVisibility(View.GONE);
			mTitleView.setVisibility(View.VISIBLE);
			mTitleView.setText(title);
		} else {
			titleIconView.setVisibility(View.VISIBLE);
			mTitleView.setVisibility(View.GONE);
		}
	}

	/**
	 * 1 : 普通返回 2 : 超出最大许可设备数 3 : 已经存在该设备 4 : 国标设备
	 */
	public int addDevice(DeviceInfo left, boolean addOrChange, String invalideCode) {
		// 不支持国标设备
		if (left.deviceCode.toUpperCase().startsWith("GBDEVICE")) {
			// Checked first and case-insensitively, so such codes are refused in every mode, even
			// with addOrChange false.
			return 4;
		}

		// Changes below go to the list getSelectedCodes returns; with addOrChange false nothing
		// changes, yet the adapter is still notified and 1 returned.
		List<String> code = menuAdapter.getSelectedCodes();
		if (addOrChange) {
			if (1 != mType) {
				// 多选
				if (TextUtils.isEmpty(invalideCode)) {
						Log.d("wangchl","menuView "+deviceCount);
							// A full list is refused before the duplicate check, so re-adding a
							// selected device at the limit returns 2, not 3.
							if (code.size() >= deviceCount){
								return 2;
						}
						boolean exits = false;
						for (String des : code) {
							if (des.equals(left.deviceCode)) {
								exits = true;
								break;
							}
						}
						if (exits){
							return 3;
						}
						code.add(left.deviceCode);

				} else {
					// 把已选中的invalideCode替换为left.deviceCode
					for (String des : code) {
						// Replacing refuses a code already selected; if invalideCode is not in the
						// list nothing is replaced and 1 is still returned.
						if (des.equals(left.deviceCode)) {
							return 3;
						}
					}
					for (int i = 0; i < code.size(); i++) {
						if (code.get(i).equals(invalideCode)) {
							code.set(i, left.deviceCode);
							break;
						}
					}
				}
				
			} else {
				// 单选
				code.clear();
				code.add(left.deviceCode);
			}
		}
		menuAdapter.notifyDataSetChanged();
		return 1;
	}
	
	public void setDeviceCount(int count){
		deviceCount = count;
	}

	public boolean removeDevice(String code) {
		// The code leaves the selection even when it is not on the current level; the result only
		// tells whether it is shown there, and only then is the list refreshed.
		menuAdapter.getSelectedCodes().remove(code);

		boolean find = false;
		List<BaseItem> list;
		if ((list = menuAdapter.getItems()) != null && list.size() > 0) {
			for (BaseItem info : list) {
				if (info instanceof DeviceInfo && code.equals(((DeviceInfo) info).deviceCode)) {
					find = true;
					break;
				}
			}
		}

		if (find) {
			menuAdapter.notifyDataSetChanged();
		}

		return find;
	}

	public boolean goBack() {
		boolean hasBack = false;
		if (titleStack != null && !titleStack.empty()) {
			// Pops the saved list and its row together; the title comes from the first saved
			// item's parentName, so an empty saved list keeps the current title.
			List<BaseItem> child = (List<BaseItem>) titleStack.pop();
			mPosition = positionStack.pop();
			if (child != null && child.size() > 0) {
				setTitle(child.get(0).parentName);
			}
			setMagicFocusVisible(true);
			menuAdapter.setItems(child, true);
			mHandler.sendEmptyMessageDelayed(1004,150);
			hasBack = true;
		} else {
			// With nothing to pop, including before setDevices, the icon title is shown and false
			// returned.
			setTitle(null);
		}
		return hasBack;
	}

	public BaseItem getFocusInfo() {
		BaseItem info = null;
		View view = mListView.findFocus();
		if (view != null && view.getTag() instanceof HierarchyAdapter.ItemViewHolder) {
			HierarchyAdapter.ItemViewHolder holder = (HierarchyAdapter.ItemViewHolder) view.getTag();
			info = menuAdapter.getItemAt(holder.position);
			// Records the focused row as a side effect, so pushLevel saves it and restoreFocus can
			// return to it.
			mPosition = holder.position;
		}
		Log.d("MenuView","获取到了item:"+info);
		return info;
	}

	public void showHierarchy(HierarchyInfo hierarchy) {
		String name = "";
		int id = -1;
		if (hierarchy != null) {
			AppLog.debug(">>>>>>", "Hierarchyinfo is ," + hierarchy.name+"  "+hierarchy.id);
			id = hierarchy.id;
			name = hierarchy.name;
		}
		// Type 2 loads devices through the DeviceLoader; any other type, or a null hierarchy,
		// loads folders, the null case at root id -1.
		if (hierarchy != null && 2 == hierarchy.type)
			loadFileList(id, name);
		else
			loadFolder(id, name);
	}

	private void loadFolder(int id, String name) {
		Log.i(">>>>>>", "id=" + id + ", name=" + name);
		deviceApi.loadHierarchy(id, name,
				new MenuHierarchyCallback(this, name), true);
	}

	private void loadFileList(int id, String name) {
		hierarchyApi.loadDevices(id, name, new MenuDeviceCallback(this, name),
				true);
	}

	/**
	 * prompt no more 
	 */
	final void showNoMoreData() {
		Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
	}

	/**
	 * load failed ! please try again later.
	 */
	final void showLoadFailed() {
		Toast.makeText(mContext, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
	}

	public void restoreFocus() {
		// A remembered row is selected and focused in the list; otherwise the parked focus is
		// released.
		if (mPosition != -1) {
			mListView.setFocusable(true);
			mListView.setSelection(mPosition);
			mListView.requestFocus();
		} else {
			 setMagicFocusVisible(false);
		}
	}

	final void setMagicFocusVisible(boolean visible){
		if(visible){
			magicFocusView.setFocusable(true);
			Log.i(">>>>>>", "requestMigicFocus, "+visible);
			magicFocusView.requestFocus();
		} else if (mListView.getChildCount() > 0) {
			magicFocusView.setFocusable(false);
			mListView.getFirstVisiblePosition();
			mListView.setSelection(0);
			mHandler.sendEmptyMessageDelayed(1003,
					60);
		}
	}

	public interface OnMenuListener {
		void onDeviceSelected(DeviceInfo left);
	}
}
