/*
 * Loads recording lists, calendar folder dates and play URLs from the cloud API, showing a
 * progress dialog while requests run. loadVideoLists and loadVideoListsByName send one request per
 * date, each with its own callback object that shares counters and a result list with the others.
 * The callback that finishes last dismisses the dialog and hands every group to the
 * VideoListCallback held in the callback field. Because that field and the dialog are single
 * instance fields, a new load changes where results still pending from an earlier load are
 * delivered. File names are split into date and time parts, and lists are sorted newest first by
 * start time with a recursive merge sort.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.bean.CloudFile;
import com.cn21.ecloud.yj.bean.CloudFolder;
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.HXCloudFile;
import com.cn21.ecloud.yj.net.api.CloudFileApi;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.tv.widget.calendar.model.CalendarDay;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.util.ProxyUtils;
import com.cn21.ecloud.yj.support.AppLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 时光机数据加载
 */
public class CloudVideoLoader {

	private CloudFileApi apiClient;

	private ProgressDialog loadingDialog;
	/**
	 * Keyed by the date string followed by the folder id, for example date plus folderId
	 * concatenated with no separator. VideoGroupCallback.onSuccess fills it for past days only,
	 * and nothing in this class removes entries.
	 */
	public Map<String, List<CloudVideo>> cache = new HashMap<String, List<CloudVideo>>();
	private Context mContext;
	/**
	 * Receiver for the most recent load call; callback objects read this field when they finish,
	 * not when they are created.
	 */
	VideoListCallback callback;

	public CloudVideoLoader(Context context) {
		mContext = context;
		apiClient = new CloudFileApi(context);

	}

	public void fetchCloudFileList(String token, String folderId, String date,
			CloudVideoListener cloudVideoListener) {
		// Opens the tracker action that CloudFileListHandler later closes with the outcome.
		ActionTracker.createInterfaceAction("/professionPlatform/iptv/getCloudFileList", "");
		apiClient.listCloudFiles(token, folderId, date, 1, new CloudFileListHandler(this,
				cloudVideoListener));
	}
	
	public void fetchSmartHomeFiles(String token, String folderId, String date,
			CloudVideoListener cloudVideoListener) {
		// Opens the tracker action that HXCloudFileHandler closes.
		ActionTracker.createInterfaceAction("/app/tv/querySmartHomeYunFile", "");
		apiClient.listHxCloudFiles(token, folderId, date, 1, new HXCloudFileHandler(this,
				cloudVideoListener));
	}

	/**
	 * Formats today's date in the same yyyyMMdd form as the requested dates, so the two can be
	 * compared.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd",
			Locale.CHINA);

	// 按日期批量拉取录像列表，已缓存的日期直接取缓存
	public void loadVideoLists(
			final VideoListCallback callback1, String folderId, List<String> dates) {
		this.callback = callback1;
		showLoading();
		if (!DeviceUtil.isNetworkAvailable(mContext)) {
			dismissLoading();
			callback.onAllFailed();
			Toast.makeText(mContext, R.string.yj_common_net_error,
					Toast.LENGTH_SHORT).show();
		} else {

			Date date = new Date();
			// VideoGroupCallback compares each date against this value so that today's list, which
			// can still grow, is not cached.
			final String groupName = dateFormat.format(date);

			String token = DeviceUtil.getCacheToken();

			final List<List<CloudVideo>> allCloudVideos = new ArrayList<List<CloudVideo>>();

			// The counters are one-element arrays so that every callback created in the loop
			// shares and updates the same values.
			final int total = dates.size();
			final int[] finishedCount = { 0 };
			final int[] availCount = { 0 };
			final int[] emptyCount = { 0 };
			final int[] errorCount = { 0 };

			// Groups are appended in the order they complete, not in the order of dates: cached
			// groups come first and fetched ones follow as responses arrive. With an empty dates
			// list no request is made, and neither the callback nor dismissLoading is reached.
			for (int i = 0; i < dates.size(); i++) {

				if (cache.containsKey(dates.get(i) + folderId)) {
					finishedCount[0]++;
					availCount[0]++;
					allCloudVideos.add(cache.get(dates.get(i) + folderId));
					Log.d("devtag", "从缓存中获取");
					// When every date is cached, this check is the only place that dismisses the
					// dialog and delivers the lists.
					if (finishedCount[0] == total) {
						dismissLoading();
						callback.onVideoLists(allCloudVideos);
					}
				} else {
					Log.d("devtag", "从云存中获取");
					final int index = i;
					fetchCloudFileList(token, folderId, dates.get(i),
							new VideoGroupCallback(this, finishedCount, availCount,
									allCloudVideos, groupName, dates, index, folderId,
									total, emptyCount, errorCount));

				}
			}
		}
	};

	public interface CloudVideoListener {
		void onEmpty(int errorCode);

		void onSuccess(List<CloudVideo> files);

		void onError();

	};

	public interface VideoListCallback {
		void onProgress(int progress);

		void onUrl(String targetUrl,String fileName,String originUrl);
		
		void onCode(String fileId,int code,String msg);

		void onVideoLists(List<List<CloudVideo>> video);

		void onAllFailed();
	};

	public interface FolderListener {
		void onFolders(List<CalendarDay> files);

		void onNoFolders();

		void onFolderError();
	};

	public void loadFolders(FolderListener listener, String folderId) {
		// FolderCallback sends most outcomes to this field rather than to the listener it was
		// built with. folderLoading is set here and cleared by FolderCallback on every path.
		folderCallback = listener;
		if (!folderLoading) {
			folderLoading = true;
		}
		if (!DeviceUtil.isNetworkAvailable(mContext)) {
			dismissLoading();
			listener.onFolderError();
			Toast.makeText(mContext, R.string.yj_common_net_error,
					Toast.LENGTH_SHORT).show();
		} else {
			String token = DeviceUtil.getCacheToken();
			// A fresh random key is generated for each folder request.
			String apiKey = UUID.randomUUID().toString();
			apiClient.listCloudFolders(apiKey, token, folderId,
					new FolderCallback(this, listener));
		}
	}

	FolderListener folderCallback;
	boolean folderLoading = false;

	/**
	 * Splits the list at size/2 into subList views, sorts each half recursively, and merges them
	 * into a new list. For example, 3 items split into 1 and 2, and the 2 split into 1 and 1. A
	 * list with fewer than two items is returned as the same instance.
	 */
	final List<CloudVideo> mergeSortVideos(List<CloudVideo> videos) {

		if (videos.size() >= 2) {

			int length = videos.size();

			int m = length / 2;

			List<CloudVideo> left = videos.subList(0, m);

			List<CloudVideo> right = videos.subList(m, videos.size());

			left = mergeSortVideos(left);

			right = mergeSortVideos(right);

			List<CloudVideo> result = mergeSorted(left, right);

			return result;

		}

		return videos;

	}

	// 按开始时间从晚到早合并两个已排序列表
	public static List<CloudVideo> mergeSorted(List<CloudVideo> left,
			List<CloudVideo> right) {

		// The merged list is pre-filled with nulls to its final size so that each slot can be
		// written with set.
		List<CloudVideo> merged = new ArrayList<CloudVideo>();

		int length = left.size() + right.size();

		for (int i = 0; i < length; i++) {

			merged.add(null);

		}

		int i = 0;

		int j = 0;

		try {

			for (int k = 0; k < merged.size(); k++) {

				if (i >= left.size()) {

					merged.set(k, right.get(j++));

				}

				else if (j >= right.size()) {

					merged.set(k, left.get(i++));

				}

				else if (Integer.valueOf(left.get(i).startTime) < Integer
						.valueOf(right.get(j).startTime)) {

					merged.set(k, right.get(j++));

				}

				else {

					merged.set(k, left.get(i++));

				}

			}

		} catch (Exception e) {

			e.printStackTrace();
			merged.clear();
			merged.addAll(left);
			merged.addAll(right);

		}

		return merged;

	}

	public void loadFileUrl(final VideoListCallback callback1, String deviceCode,String fileId,
			String originUrl) {
		this.callback = callback1;
		// showLoading dismisses any dialog from an earlier call before opening a new one.
		showLoading();
		String token = DeviceUtil.getCacheToken();
		ActionTracker.createInterfaceAction("/professionPlatform/iptv/getFileUrlById", "");
		apiClient.getFileUrlById(token, deviceCode, fileId, "0",
				new FileUrlCallback(this, originUrl));

	}

	/**
	 * Unlike loadVideoLists, this uses no cache and has no check for today: every date is fetched
	 * through the smart-home endpoint, and results go through SmartHomeGroupCallback.
	 */
	public void loadVideoListsByName(final VideoListCallback callback1,
			String folderId, List<String> dates) {
		this.callback = callback1;
		showLoading();
		if (!DeviceUtil.isNetworkAvailable(mContext)) {
			dismissLoading();
			callback.onAllFailed();
			Toast.makeText(mContext, R.string.yj_common_net_error,
					Toast.LENGTH_SHORT).show();
		} else {

			String token = DeviceUtil.getCacheToken();

			final List<List<CloudVideo>> allCloudVideos = new ArrayList<List<CloudVideo>>();

			final int total = dates.size();
			final int[] finishedCount = { 0 };
			final int[] availCount = { 0 };
			final int[] emptyCount = { 0 };
			final int[] errorCount = { 0 };

			for (int i = 0; i < dates.size(); i++) {

				final int index = i;
				fetchSmartHomeFiles(token, folderId, dates.get(i),
						new SmartHomeGroupCallback(this, finishedCount, availCount,
								allCloudVideos, total, emptyCount, dates, index,
								errorCount));

			}
		}
	};

	public void loadPlayUrl(VideoListCallback callback1, String deviceCode,String fileId,
			String url) {
		this.callback = callback1;
		showLoading();
		String token = DeviceUtil.getCacheToken();
		apiClient.getFamilyFileDownloadUrl(token, deviceCode, fileId, new HxDownloadCallback(
						this, url));

	}

	/**
	 * Resolves the final address of a redirecting URL through ProxyUtils off the main thread. On
	 * the main thread it then passes the resolved URL, the file name and the original URL to the
	 * current callback, dismisses the dialog and reports the result.
	 */
	class MediaUrlTask extends AsyncTask<Void, Void, String> {

		private String fileName;

		private String url;

		MediaUrlTask(String url, String fileName) {
			this.url = url;
			this.fileName = fileName;
		}

		@Override
		protected String doInBackground(Void... params) {
			return resolveUrl(params);
		}

		@Override
		protected void onPostExecute(String result) {
			deliverResult(result);
		}

		protected String resolveUrl(Void... voids) {
			ActionTracker.createInterfaceAction("getMedia302Url", "");
			return ProxyUtils.redirectUrl(url, false, 1);
		}

		protected void deliverResult(String result) {
			super.onPostExecute(result);
			if (callback != null)
				callback.onUrl(result, fileName, url);
			dismissLoading();
			ActionTracker.reportInterfaceAction("getMedia302Url", "", 0,url  + ", "+  result);
		}
	}

	/**
	 * File names are read by position: characters 0–8 give the date, 8–14 the start time and 23–29
	 * the end time. A name that is shorter than 29 characters, or null, throws and is skipped, so
	 * the result can hold fewer entries than files.
	 */
	final List<CloudVideo> convertCloudFiles(List<CloudFile> files) {
		List<CloudVideo> videos = new ArrayList<CloudVideo>();
		for (CloudFile file : files) {
			try {
				CloudVideo c = new CloudVideo();
				c.fileName = file.name;
				c.fileId = file.id;
				c.iconUrl = file.iconUrl;
				c.date = file.name.substring(0, 8);
				c.startTime = file.name.substring(8, 14);
				c.endTime = file.name.substring(23, 29);
				videos.add(c);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Only the last converted entry is marked. Its isFromLastDay is true when its end time is
		// numerically below its start, for example start 235500 and end 001000 for a recording
		// that crosses midnight.
		try {
			if (videos.size() > 0) {
				CloudVideo c = videos.get(videos.size() - 1);
				int start = Integer.parseInt(c.startTime);
				int last = Integer.parseInt(c.endTime);
				if (last < start) {
					c.isFromLastDay = true;
				} else {
					c.isFromLastDay = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return videos;
	}
	
	/**
	 * Uses the same name layout and last-entry check as convertCloudFiles, reading fileName and
	 * pictureUrl instead.
	 */
	final List<CloudVideo> convertHXFiles(List<HXCloudFile> files) {
		List<CloudVideo> videos = new ArrayList<CloudVideo>();
		for (HXCloudFile file : files) {
			try {
				CloudVideo c = new CloudVideo();
				c.fileName = file.fileName;
				c.fileId = file.fileId;
				c.iconUrl = file.pictureUrl;
				c.date = file.fileName.substring(0, 8);
				c.startTime = file.fileName.substring(8, 14);
				c.endTime = file.fileName.substring(23, 29);
				videos.add(c);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		try {
			if (videos.size() > 0) {
				CloudVideo c = videos.get(videos.size() - 1);
				int start = Integer.parseInt(c.startTime);
				int last = Integer.parseInt(c.endTime);
				if (last < start) {
					c.isFromLastDay = true;
				} else {
					c.isFromLastDay = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return videos;
	}

	/**
	 * Reads the first four characters of each folder name as the year, the next two as the month
	 * and the next two as the day, and marks each day. Null entries and empty names are skipped
	 * without logging. Names that are too short or not numeric are logged and dropped.
	 */
	final List<CalendarDay> parseFolders(List<CloudFolder> data) {
		List<CalendarDay> days = new ArrayList<CalendarDay>();
		for (CloudFolder d : data) {
			if (d != null) {

				CalendarDay temp = new CalendarDay();
				temp.setMarked(true);
				if (!TextUtils.isEmpty(d.name)) {
					try {
						int year = Integer.parseInt(d.name.substring(0, 4));
						int month = Integer.parseInt(d.name.substring(4, 6));
						int day = Integer.parseInt(d.name.substring(6, 8));
						temp.setYear(year);
						temp.setMonth(month);
						temp.setDay(day);
					} catch (Exception e) {
						AppLog.info("CloudVideoLogic", d.name + "文件夹解析异常");
						temp = null;
					}
					if (temp != null) {
						days.add(temp);
					}
				}
			}
		}
		return days;
	}

	/**
	 * Dismisses the previous dialog first, so that the field always refers to the one that is
	 * showing.
	 */
	private void showLoading() {
		dismissLoading();
		loadingDialog = new ProgressDialog(mContext);
		loadingDialog.setMessage(mContext.getString(R.string.yj_common_loading));
		loadingDialog.show();

	}

	/**
	 * Does nothing when no dialog exists or it is already hidden, so callers may call it on any
	 * path.
	 */
	void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
