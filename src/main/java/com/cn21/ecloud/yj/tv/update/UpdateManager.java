/*
 * Drives the in-app upgrade. showUpdateDialog offers the new version, and confirming calls
 * downloadApk, which either reuses an existing file or starts a DownloadTask on the application
 * executor. The task streams into an unfinished-download directory, copies the file to its
 * destination, checks the MD5 and reports through an UpdateListener. DialogDownloadCallback is the
 * listener that shows progress and opens the APK on success; on error it offers a retry dialog
 * whose button calls downloadApk again. The static currentDownloadTask holds the latest task so
 * the progress dialog's cancel button can stop it.
 */
package com.cn21.ecloud.yj.tv.update;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.net.HttpDownloader;
import com.cn21.ecloud.yj.tv.activity.BaseActivity;
import com.cn21.ecloud.yj.tv.widget.UpdateDialog;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.util.FileOpener;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.common.FileMd5Calculator;
import com.cn21.ecloud.yj.util.account.ProxyFlags;
import com.cn21.ecloud.yj.util.device.DeviceStore;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.support.PathManager;
import com.cn21.sdk.util.AsyncFramework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

public class UpdateManager {

	/**
	 * Assigned only when downloadApk starts a new task; the progress dialog's cancel button
	 * cancels whichever task it last held.
	 */
	static AsyncFramework<Void, Object, String> currentDownloadTask;

	/**
	 * 显示升级提示界面
	 */
	public static void showUpdateDialog(Context context, ClientVersionCheck clientVersionCheck, final UpdateListener updateListener){
		// Returns silently without a version record or download URL, so neither the dialog nor the
		// relogin flag is set.
		if(clientVersionCheck==null || TextUtils.isEmpty(clientVersionCheck.url)) return;
		// 标记需要重新登录
		Constant2.needRelogin = true;

		String version = clientVersionCheck.version;
		// Concatenating with an empty string passes a non-null String; a null msg shows as the
		// text null.
		UpdateDialog dialog = UpdateDialog.createConfirm(context,
				context.getString(R.string.yj_dialog_update_new, version), clientVersionCheck.msg+"");
		dialog.setConfirmButton(context.getResources().getString(R.string.yj_dialog_update_now),
				new UpdateNowClickListener(dialog, clientVersionCheck, updateListener));
		dialog.setCancelButton(context.getResources().getString(R.string.yj_dialog_cancel),
				new CancelUpdateClickListener(dialog));
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Error dialog for a failed download while the network is up; its retry button reruns
	 * downloadApk with the given listener, and its cancel button only dismisses.
	 */
	private static void showDownloadErrorDialog(final Context context,
			final ClientVersionCheck clientVersionCheck,
			final UpdateListener updateListener) {
		if (clientVersionCheck == null
				|| TextUtils.isEmpty(clientVersionCheck.url)) {
			return;
		}

		String downloadError = context
				.getString(R.string.download_apk_error_tip);
		// 下载出错
		UpdateDialog dialog = UpdateDialog.createResult(context,
				10000);
		dialog.setConfirmButton(context.getResources().getString(
				R.string.yj_dialog_again), new RetryDownloadClickListener(
				dialog, clientVersionCheck, updateListener));
		dialog.setCancelButton(context.getResources().getString(
				R.string.yj_dialog_cancel),
				new CancelDownloadErrorClickListener(dialog));
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Same shape as the download-error dialog but for the network-unavailable case, with its own
	 * retry and cancel listeners; also a no-op without a URL.
	 */
	private static void showRetryDialog(final Context context,
			final ClientVersionCheck clientVersionCheck,
			final UpdateListener updateListener) {
		if (clientVersionCheck == null
				|| TextUtils.isEmpty(clientVersionCheck.url)) {
			return;
		}
		// 网络不可用
		UpdateDialog dialog = UpdateDialog.createResult(context,
				10001);
		dialog.setConfirmButton(context.getResources().getString(
				R.string.yj_dialog_again), new RetryUnknownErrorClickListener(
				dialog, clientVersionCheck, updateListener));
		dialog.setCancelButton(context.getResources().getString(
				R.string.yj_dialog_cancel),
				new CancelUnknownErrorClickListener(dialog));
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Entry point for fetching the APK. flag true forces a fresh download; false first looks for
	 * an existing file and reports it as success without any network use. A missing version record
	 * or URL goes to onError as an IllegalArgumentException, and the callback may be null.
	 */
	public static void downloadApk(boolean flag, ClientVersionCheck result, UpdateListener callback){
		if(result==null || TextUtils.isEmpty(result.url)){
			if(callback!=null)
				callback.onError(new IllegalArgumentException("ClientVersionCheck and its element must not null"), result);
			return;
		}

		// The directory is concatenated directly with the file name, so it must end with a path
		// separator.
		String destDir = PathManager.getInstance().getDownloadFinishedDir();
		File tmpDir = new File("/tmp");
		// When the configured directory lies under /data/data/ and /tmp exists, /tmp/ is used
		// instead, e.g. a /data/data/... path becomes /tmp/.
		if(destDir.startsWith("/data/data/") && tmpDir.exists()){
			destDir="/tmp/";
		}
		// The name depends only on the version, e.g. version 2.1.0 gives yj_v2.1.0.apk.
		String fileName = "yj_v"+result.version+".apk";

		// Only existence is checked here; the MD5 check runs inside DownloadTask after a fresh
		// download.
		if(!flag && new File(destDir+fileName).exists()){
			if(callback!=null)
			callback.onSuccess(result, destDir+fileName);
			return;
		}

		// Kept static so CancelDownloadClickListener can reach the running task.
		currentDownloadTask = new DownloadTask(result, callback, destDir, fileName);
		currentDownloadTask.executeOnExecutor(ApplicationEx.instance.getExecutor());
	}

	/**
	 * Each call builds a fresh callback with its own progress dialog and a cleared cancelled flag,
	 * which is why onError uses it for the retry dialogs.
	 */
	public static UpdateListener createDialogCallback(BaseActivity context){
		return new DialogDownloadCallback(context);
	}

	/**
	 * Callbacks for one download. A running DownloadTask calls onBegin first, then onProgress with
	 * total and loaded bytes, and then either onSuccess with the local path or onError; a cancel
	 * also ends in onError.
	 */
	public interface UpdateListener{
		void onBegin();
		void onSuccess(ClientVersionCheck clientVersionCheck, String localPath);
		void onError(Exception ex, ClientVersionCheck clientVersionCheck);
		void onProgress(long total, long part);
	}

    /**
     * Dialog-based listener tied to one activity; onBegin, onSuccess and onError skip all UI work
     * once the activity is null or finishing.
     */
    static class DialogDownloadCallback implements UpdateListener {
		BaseActivity activity;
		private UpdateDialog progressDialog;
		/**
		 * Set by the progress dialog's cancel button; it makes onError close the dialog without
		 * offering a retry.
		 */
		boolean mIsCancelled = false;

		public DialogDownloadCallback(BaseActivity activity){
			this.activity = activity;
		}

		@Override
		public void onBegin() {
			if(activity != null && !activity.isFinishing()){
				// The progress dialog cannot be cancelled, so its long button, which cancels the
				// download, is the way out.
				progressDialog = UpdateDialog.createProgress(activity);
				progressDialog.setCancelable(false);
				progressDialog.setLongButton(activity.getResources().getString(R.string.yj_dialog_cancel), new CancelDownloadClickListener(this));
				progressDialog.setProgressText("正在下载文件");
				progressDialog.show();
			}
		}

		@Override
		public void onSuccess(ClientVersionCheck clientVersionCheck, String path) {
			if(activity != null && !activity.isFinishing()){
				if(progressDialog!=null)
					progressDialog.dismiss();
				// Hands the APK to FileOpener, then stores the path under the key apkfilePath and
				// saves the version record.
				FileOpener.openFile(activity, path);
				SharedPrefs.putString(activity, "apkfilePath", path);
				DeviceStore.saveVersionCheck(activity, clientVersionCheck);
			}
		}

		@Override
		public void onProgress(long total, long part) {
			// Multiplying by 100 before dividing keeps integer precision, e.g. 2500000 of 10000000
			// bytes gives 25, while the bar gets the float ratio 0.25; relies on onBegin having
			// created progressDialog.
			long progress = 100 * part / total;
			progressDialog.setProgressText(activity.getString(R.string.yj_dialog_update_download, String.valueOf(progress)));
			progressDialog.setProgress((float) part / (float) total);
		}

		@Override
		public void onError(Exception ex, ClientVersionCheck clientVersionCheck) {
			if(activity != null && !activity.isFinishing()){
				if(progressDialog!=null)
					progressDialog.dismiss();
				// After a user cancel the dialog closes and nothing else follows; the cancel
				// itself arrives here as a CancellationException from onCancelled.
				if (mIsCancelled)
					return;
				AppLog.debug("onError", "exception:"+(ex==null?"":ex.getMessage()));
				// Network state picks the dialog: offline gets showRetryDialog and online gets
				// showDownloadErrorDialog, each with a fresh callback.
				final boolean netOn = DeviceUtil.isNetworkAvailable(activity);
				if (!netOn) {
					showRetryDialog(activity, clientVersionCheck,
							createDialogCallback(activity));
				} else {
					showDownloadErrorDialog(activity, clientVersionCheck,
							createDialogCallback(activity));
				}
			}
		}
	}
	
	/**
	 * Background download of one APK. The fields are fixed at construction except downloadUrl,
	 * which is copied from check in onPreExecute, and downloader, which is kept so cancel can
	 * abort the HTTP transfer.
	 */
	static class DownloadTask extends AsyncFramework<Void, Object, String> {
		
		/**
		 * Holds any failure from doInBackground; a non-null value routes onPostExecute to onError.
		 */
		private Exception exception;
		private UpdateListener callback;
		private ClientVersionCheck check;
		private String destDir;
		private String fileName;
		private String downloadUrl;
		private HttpDownloader downloader;
		public DownloadTask(final ClientVersionCheck check, final UpdateListener callback, final String destDir, final String fileName){
			this.callback = callback;
			this.check = check;
			this.destDir = destDir;
			this.fileName = fileName;
		}

		protected void onPreExecute(){
			if(callback!=null)
				callback.onBegin();
			// Reads check.url without a null check, because downloadApk has already rejected a
			// null record or empty URL.
			this.downloadUrl = check.url;
		}

		/**
		 * Progress arrives as two boxed Longs, total first and loaded second, as
		 * DownloadProgressListener publishes them.
		 */
		protected void onProgressUpdate(Object... progress) {
			if(callback != null){
				long total = (Long) progress[0];
				long part = (Long) progress[1];
				callback.onProgress(total, part);
			}
	     }

		/**
		 * Cancels the framework task and then aborts the HTTP transfer; downloader is nulled so a
		 * second cancel skips the abort.
		 */
		@Override
		public void cancel() {
			super.cancel();
			if(this.downloader != null) {
				this.downloader.abortService();
				this.downloader = null;
			}
		}

		/**
		 * Downloads into the unfinished directory, copies the file to destDir, verifies its MD5
		 * and returns the final path. Every failure is caught, stored in exception and turned into
		 * a null result.
		 */
		protected String doInBackground(Void...params){
			FileOutputStream out = null;
			File destFile = null;
			File tmpFile = null;
			OutputStream output = null;
			InputStream input = null;
			try{

				//确定临时存储地址
				String tmpFileDir = PathManager.getInstance().getDownloadUnfinishedDir();
				// The mkdirs result is ignored; an unusable directory surfaces as an exception
				// from the FileOutputStream below.
				new File(tmpFileDir).mkdirs();

                AppLog.info("app_update", "private dir is " + ApplicationEx.instance.getFilesDir().getParent());
                AppLog.info("app_update", "public dir is " + Environment.getExternalStorageDirectory());

                // Diagnostics run only when the unfinished directory sits under the app's private
                // data directory. They log the external storage state, its free space when
                // mounted, and an ls -l of the private directory; nothing here changes the
                // download.
                if(tmpFileDir.startsWith(ApplicationEx.instance.getFilesDir().getParent())) {
                    String externalStorageState = Environment.getExternalStorageState();
                    AppLog.info("app_update", "try to access external storage state --> " + externalStorageState);
                    String externalStoragePath = null;
                    if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
                        if (Environment.getExternalStorageDirectory() != null) {
                            externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        }
                        AppLog.info("app_update", "external storage path --> " + externalStoragePath);
                        if (!TextUtils.isEmpty(externalStoragePath)) {
                            AppLog.info("app_update", "external storage space --> " + PathManager.getAvailableSize(externalStoragePath) + " bytes");
                        }
                    }

                    // 列出私有目录信息
                    AppLog.info("app_update", "private file dir ls...");
                    String fileDirInfo = ProxyFlags.runCommand(new String[] {"ls", "-l", ApplicationEx.instance.getFilesDir().getParent()});
                    AppLog.info("app_update", fileDirInfo);
                }

				// tmpFileDir is concatenated directly with the file name, so it must end with a
				// path separator.
				tmpFile = new File(tmpFileDir+fileName);
				out = new FileOutputStream(tmpFile);

				downloader = new HttpDownloader(null);
	     		// Progress events reach onProgressUpdate through DownloadProgressListener.
	     		downloader.download(downloadUrl, 0, 0, out, new DownloadProgressListener(this));

	     		// 关闭流，准备操作文件
				out.close();
				// 从临时目录拷贝到最终目录
				if(!new File(destDir).exists()){
					new File(destDir).mkdirs();
				}
				// Any older file of the same name is deleted first, so the copy starts from an
				// empty file.
				destFile = new File(destDir+fileName);
				if(destFile.exists()) {
					destFile.delete();
				}
				
				output = new FileOutputStream(destFile);
				input = new FileInputStream(tmpFile);
				final int BUFFER_SIZE = 4096;
				byte[] buffer = new byte[BUFFER_SIZE];
				// Copies in 4096-byte chunks until read returns -1, e.g. a 10000-byte file is
				// normally written as 4096, 4096 and 1808 bytes.
				while (true) {
					int n = input.read(buffer);
					if (n == -1) {
						break;
					}
					output.write(buffer, 0, n);
				}
				output.close();
				input.close();

				// The temporary copy is removed after both streams close and before the MD5 check.
				tmpFile.delete();
				// 手机升级安装包文件，手机要知道这个文件是可读的，不然在安装解析文件的过程中可能由于文件没有可读权限而解析失败。
				destFile.setReadable(true, false);
				// A mismatch deletes the destination and throws, which the catch below turns into
				// a stored exception and a null result.
				if(!verifyMd5(check, destFile)){
					// md5校验不通过，删除文件
					destFile.delete();
					throw new IllegalStateException("download fail,please try again");
				}
				return destDir+fileName;
			}catch(Exception e){
				e.printStackTrace();
				this.exception = e;
				// Deletes partial files on any failure, including an MD5 mismatch; File.delete on
				// a file that is already gone simply returns false.
				if(tmpFile != null){
					// 删除临时下载文件
					tmpFile.delete();
				}
				if(destFile != null){
					// 删除目标文件
					destFile.delete();
				}
				return null;
			}finally {
				// Closes any streams that are still open; closing an already closed
				// FileOutputStream or FileInputStream has no effect, so the earlier closes can
				// repeat here.
				if(output != null){
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(input != null){
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(out != null){
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

        /**
         * Passes only when check carries a non-empty md5 that matches the file's MD5 ignoring
         * case. With no expected md5 the hash is only logged and the result is false, so the
         * download fails; a null argument or an IOException also gives false.
         */
        private static boolean verifyMd5(ClientVersionCheck check, File destFile) {
            boolean result = false;
            if(check != null && destFile != null) {
                if (!TextUtils.isEmpty(check.md5)) {
                    AppLog.verbose("app_update", "安装包进行md5校验");

                    try {
                        FileMd5Calculator cal = new FileMd5Calculator();
                        String apkMd5 = cal.getFileMD5String(destFile);
                        Log.d("devuser", " apkMd5 " + apkMd5 + "  apkfile " + destFile.exists() + "   " + destFile.length() + "   " + destFile.getAbsolutePath());

                        if (check.md5.equalsIgnoreCase(apkMd5)) {
                            result = true;
                        }
                    } catch (IOException io) {
                        AppLog.verbose("app_update", "IOException:" + io.getMessage());
                    }
                } else {
                    try {
                        FileMd5Calculator cal = new FileMd5Calculator();
                        String apkMd5 = cal.getFileMD5String(destFile);

                        Log.d("devuser", " apkMd5 " + apkMd5);
                    } catch (IOException io) {
                        AppLog.verbose("app_update", "IOException:" + io.getMessage());
                    }

                    AppLog.verbose("app_update", "md5和长度都为空，不需要校验，不通过");
                }
            }
            return result;
        }

		/**
		 * A cancelled task runs no callback here, because onCancelled reports the cancellation
		 * instead.
		 */
		protected void onPostExecute(String result) {
			// 已取消则不再回调
			if (isCancelled()) {
				return;
			}
			if (exception != null) {
				if (callback != null) {
					callback.onError(exception, check);
				}
			} else {
				// result is non-null whenever exception is null, since doInBackground returns null
				// only from its catch.
				if (result != null && callback != null) {
					callback.onSuccess(check, result);
				}
			}
		}
		
		/**
		 * Reports a cancel as onError with a CancellationException; DialogDownloadCallback then
		 * closes its dialog and, because mIsCancelled is set, shows nothing else.
		 */
		@Override
		protected void onCancelled() {
			if (callback != null) {
				callback.onError(new CancellationException("cancel download app"), check);
			}
		}
	}
}
