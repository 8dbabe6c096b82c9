package com.cn21.sdk.family.netapi.service;

import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.report.UxNetworkPerformanceListener;
import com.cn21.sdk.family.netapi.request.FlowProgressResolver;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

public interface DownloadService extends BaseService<BasicServiceParams> {

	/**
	 * Fields in an interface are implicitly public static final, so every implementation shares
	 * this constant.
	 */
	public static final String TAG = "DownloadService";

	/**
	 * 下载家庭云文件
	 * 
	 * @param familyId
	 * @param fileId
	 * @param offset
	 * @param size
	 * @param isSpId
	 * @param dst
	 * @param observer
	 * @param skip
	 * @return 已下载的字节数
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	long downloadFamilyFile(long familyId, long fileId, long offset, long size, boolean isSpId, OutputStream dst,
			DownloadObserver observer, boolean skip) throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 通过md5下载家庭云文件(断点续传)
	 * 
	 * @param fileMd5
	 * @param familyId
	 * @param fileId
	 * @param dst
	 * @param observer
	 * @param isSpId
	 * @return
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	public long downloadFamilyFile(String fileMd5, long familyId, long fileId, OutputStream dst,
			DownloadObserver observer, boolean isSpId) throws FamilyResponseException, IOException, CancellationException;
	
	/**
	 * 下载所有与Gateway接触过的文件
	 * 
	 * @param path
	 *            在局域网中的路径
	 * @param offset
	 * @param size
	 * @param dst
	 * @param observer
	 * @return 已下载的字节数
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	long downloadGatewayFile(String deviceId, String path, long offset, long size, OutputStream dst,
			DownloadObserver observer) throws FamilyResponseException, IOException, CancellationException;

	void setFlowProgressResolver(FlowProgressResolver resolver);
	
	void setUxNetworkPerformanceListener(UxNetworkPerformanceListener mUxNetworkPerformanceListener);

	/**
	 * A nested interface is implicitly public and static, so observers can be created without any
	 * DownloadService instance.
	 */
	public interface DownloadObserver {

		/**
		 * Both callbacks receive the calling service, so one observer can be shared across several
		 * services and tell them apart.
		 */
		public void onConnected(DownloadService service);

		public void onProgress(DownloadService service, long downloaded, long downloadTotal);

	}

}
