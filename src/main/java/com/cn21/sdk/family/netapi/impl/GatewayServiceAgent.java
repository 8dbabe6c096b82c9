package com.cn21.sdk.family.netapi.impl;

import android.content.Context;

import com.cn21.sdk.family.common.CallBack;
import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;
import com.cn21.sdk.family.netapi.bean.GatewayExternalStorage;
import com.cn21.sdk.family.netapi.bean.GatewayUploadFileList;
import com.cn21.sdk.family.netapi.bean.GatewayUploadFileStatus;
import com.cn21.sdk.family.netapi.bean.LocalFile;
import com.cn21.sdk.family.netapi.bean.LocalFileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.request.impl.ConfirmBindDeviceRequest;
import com.cn21.sdk.family.netapi.request.impl.CopyGatewayFileRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateGatewayFolderRequest;
import com.cn21.sdk.family.netapi.request.impl.CreateUploadFileTaskRequest;
import com.cn21.sdk.family.netapi.request.impl.DeleteGatewayFileRequest;
import com.cn21.sdk.family.netapi.request.impl.DeleteUploadFileTaskRequest;
import com.cn21.sdk.family.netapi.request.impl.GatewayUploadFileStatusRequest;
import com.cn21.sdk.family.netapi.request.impl.GetDownloadFileDirpathRequest;
import com.cn21.sdk.family.netapi.request.impl.GetExternalStorageRequest;
import com.cn21.sdk.family.netapi.request.impl.GetLocalFileListRequest;
import com.cn21.sdk.family.netapi.request.impl.GetUploadFileListRequest;
import com.cn21.sdk.family.netapi.request.impl.MoveGatewayFileRequest;
import com.cn21.sdk.family.netapi.request.impl.PauseUploadFileTaskRequest;
import com.cn21.sdk.family.netapi.request.impl.RecoveryUploadFileTaskRequest;
import com.cn21.sdk.family.netapi.request.impl.RenameExternalStorageRequest;
import com.cn21.sdk.family.netapi.request.impl.RenameGatewayLocalFileRequest;
import com.cn21.sdk.family.netapi.request.impl.SetDownloadFileDirpathRequest;
import com.cn21.sdk.family.netapi.service.GatewayService;
import com.cn21.sdk.family.netapi.service.SearchDeviceService;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.CancellationException;

/**
 * Description:  旨在屏蔽接口调用细节，只暴露业务相关的参数，
 *               交给该类内部来实现具体接口调用过程中的细节处理
 */
public class GatewayServiceAgent extends AbstractService<BasicServiceParams> implements 
		GatewayService {

	private static final int DEFAULT_CONN_TIME_OUT = FamilyConfig.DEFAULT_CONNECTION_TIMEOUT;
	private static final int DEFAULT_SEND_TIME_OUT = FamilyConfig.DEFAULT_SEND_TIMEOUT;
	private static final int DEFAULT_RECV_TIME_OUT = FamilyConfig.DEFAULT_RECEIVE_TIMEOUT;

	private String mRequestUrl;

	/**
	 * 
	 * @param requestUrl 服务地址，如http://192.168.1.1:80
	 */
	public GatewayServiceAgent(String requestUrl) {
		// Base address for every request this agent builds. It is not checked here, so a bad URL
		// only fails when a request is sent.
		mRequestUrl = requestUrl;
		
		mParams = new BasicServiceParams();
		
		// The timeouts go onto mParams before applyServiceParams, so the base class receives them
		// with the params.
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		applyServiceParams(mParams);
	}

	/** Gives an agent taken again from the factory's pool the address it is asked for. */
	public void resetRequestUrl(String requestUrl) {
		mRequestUrl = requestUrl;
	}

	/**
	 * 搜索设备
	 * @param context
	 * @param broadcastAddr
	 * @param callback 搜索结果回掉函数：返回设备id和ip
	 * @throws FamilyResponseException
	 * @throws SocketException
	 * @throws IOException
	 */
	@Override
	public void searchDevice(Context context, String broadcastAddr,
			final CallBack<DeviceInfo> callback) throws FamilyResponseException, SocketException, IOException{
    	// Goes through SearchDeviceService.getInstance() instead of send, so neither mRequestUrl
    	// nor the timeouts above apply to the search. Results come back through callback, not as a
    	// return value.
    	SearchDeviceService.getInstance().searchDevice(context, broadcastAddr, callback);
	};
	
	/**
	 * 停止搜索
	 */
	@Override
	public void stopSearchDevice() {
		// Also goes through getInstance() and takes no arguments, so it is not tied to a search
		// started by this agent.
		SearchDeviceService.getInstance().stopSearch();
	}

	/**
	 * 网关获取文件列表
	 * @param deviceId 设备ID
	 * @param folderPath 文件夹路径
	 * @param pageNum 页号
	 * @param pageSize 页大小
	 * @param requestId 请求ID
	 * @return 获取网关文件列表
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public LocalFileList getGatewayFileList(int deviceId, String folderPath,
			Integer pageNum, Integer pageSize, long requestId) throws FamilyResponseException, IOException, CancellationException {
		// pageNum and pageSize are boxed and passed through as given, so null reaches the request
		// as null.
		GetLocalFileListRequest request = new GetLocalFileListRequest(mRequestUrl,
				deviceId, folderPath, pageNum, pageSize, requestId);

		return send(request, null);
	}

	/**
     * 删除网关文件或文件夹
     * @param deviceId 设备ID
     * @param path 文件路径
     * @param requestId 请求ID
     * @throws FamilyResponseException
     * @throws IOException
     * @throws CancellationException
	 */
	@Override
	public void deleteGatewayFile(int deviceId, String path, long requestId)
			throws FamilyResponseException, IOException, CancellationException {
		// requestId is passed through unchanged. This class neither generates nor checks it.
		DeleteGatewayFileRequest request = new DeleteGatewayFileRequest(mRequestUrl,
				deviceId, path, requestId);
		
		// The reply is discarded, so the caller learns of a failed delete only through a thrown
		// exception.
		send(request, null);
	}

	/**
	 * @param deviceId 设备ID
	 * @param path 文件路径
	 * @param newName 新的文件名
	 * @param requestId 请求ID
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public LocalFile renameGatewayFile(int deviceId, String path, String newName, long requestId)
			throws FamilyResponseException, IOException, CancellationException {
		RenameGatewayLocalFileRequest request = new RenameGatewayLocalFileRequest(mRequestUrl,
				deviceId, path, newName, requestId);
		
		return send(request, null);
	}

	/** 新建网关文件夹 
	 * @param deviceId 设备ID
	 * @param parentPath 父文件夹名
	 * @param folderName 文件夹名
	 * @param requestId
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public void createGatewayFolder(int deviceId, String parentPath, String folderName, long requestId)
			throws FamilyResponseException, IOException, CancellationException {
		CreateGatewayFolderRequest request
			= new CreateGatewayFolderRequest(mRequestUrl, deviceId, parentPath, folderName, requestId);
		
		send(request, null);
	}

	/**网关文件复制
	 * @param deviceId 设备ID
	 * @param path 文件路径
	 * @param destPath 前往文件路径
	 * @param requestId 
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public void copyGatewayFile(int deviceId, String path, String destPath, 
			long requestId) throws FamilyResponseException, IOException, CancellationException {
		CopyGatewayFileRequest request = new CopyGatewayFileRequest(mRequestUrl,
				deviceId, path, destPath, requestId);
		
		send(request, null);
	}

	/**
	 * Takes the same arguments as copyGatewayFile but sends MoveGatewayFileRequest.
	 */
	@Override
	public void moveGatewayFile(int deviceId, String path, String destPath, 
			long requestId) throws FamilyResponseException, IOException, CancellationException {
		MoveGatewayFileRequest request = new MoveGatewayFileRequest(mRequestUrl,
				deviceId, path, destPath, requestId);
		
		send(request, null);
	}

	/**获取外接存储设备信息
	 * @param deviceId
	 * @param storageType
	 * @param requestId
	 * @return
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public GatewayExternalStorage getGatewayExternalStorage(int deviceId, String storageType,
			long requestId) throws FamilyResponseException, IOException, CancellationException {
		GetExternalStorageRequest request = new GetExternalStorageRequest(mRequestUrl, 
				deviceId, storageType, requestId);
		
		return send(request, null);
	}

	/**
	 * @param deviceId
	 * @param storageType
	 * @param newName
	 * @param requestId
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public void renameExternalStorage(int deviceId, String storageType, 
			String newName, long requestId) throws FamilyResponseException, IOException, CancellationException {
		RenameExternalStorageRequest request = new RenameExternalStorageRequest(mRequestUrl, 
				deviceId, storageType, newName, requestId);
		
		send(request, null);
	}
	
	/**创建上传文件任务 
	 * @param deviceId
	 * @param uploadPath
	 * @param fileSize
	 * @param destPath
	 * @param requestId 
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public void createUploadFileTask(int deviceId, String uploadPath, long fileSize,
			String destPath, long requestId) throws FamilyResponseException, IOException, CancellationException {
		// fileSize goes to the request without a range check, so zero or negative values are not
		// rejected here.
		CreateUploadFileTaskRequest request = new CreateUploadFileTaskRequest(mRequestUrl, deviceId, 
				uploadPath, fileSize, destPath, requestId);
		
		// Nothing is returned; whatever task the gateway creates has to be found through
		// getUploadFileList.
		send(request, null);
	}
	
	/**获取上传文件任务列表
	 * @param deviceId
	 * @param requestId
	 * @return
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public GatewayUploadFileList getUploadFileList(int deviceId, long requestId)
			throws FamilyResponseException, IOException, CancellationException {
		GetUploadFileListRequest request = new GetUploadFileListRequest(mRequestUrl, 
				deviceId, requestId);
		
		return send(request, null);
	}
	
	/**暂停上传任务 
	 * @param deviceId
	 * @param filePath
	 * @param requestId 
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public void pauseUploadFileTask(int deviceId, String filePath,
			long requestId) throws FamilyResponseException, IOException, CancellationException {
		PauseUploadFileTaskRequest request = new PauseUploadFileTaskRequest(mRequestUrl, 
				deviceId, filePath, requestId);
		
		send(request, null);
	}
	
	/**删除上传文件任务 
	 * @param deviceId
	 * @param filePath
	 * @param requestId 
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public void deleteUploadFileTask(int deviceId, String filePath,
			long requestId) throws FamilyResponseException, IOException, CancellationException {
		DeleteUploadFileTaskRequest request = new DeleteUploadFileTaskRequest(mRequestUrl, 
				deviceId, filePath, requestId);
		
		send(request, null);
	}
	
	/**恢复上传任务
	 * @param deviceId
	 * @param filePath
	 * @param requestId 
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public void restoreUploadFileTask(int deviceId, String filePath,
			long requestId) throws FamilyResponseException, IOException, CancellationException {
		// "Restore" maps to RecoveryUploadFileTaskRequest, so the two names differ.
		RecoveryUploadFileTaskRequest request = new RecoveryUploadFileTaskRequest(mRequestUrl, 
				deviceId, filePath, requestId);
		
		send(request, null);
	}
	
	/**获取上传文件执状态
	 * @param deviceId
	 * @param filePath
	 * @param isMd5
	 * @param truncateTime
	 * @param fname
	 * @param requestId
	 * @return
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public GatewayUploadFileStatus getUploadFileStatus(int deviceId, String filePath,
			String isMd5, String truncateTime, String fname,
			long requestId) throws FamilyResponseException, IOException, CancellationException {
		// isMd5 and truncateTime are strings passed through unparsed, not booleans or numbers.
		GatewayUploadFileStatusRequest request = new GatewayUploadFileStatusRequest(mRequestUrl, 
				deviceId, filePath, isMd5, truncateTime, fname, requestId);
		
		return send(request, null);
	}

	/**设置下载文件路径
	 * @param deviceId
	 * @param path
	 * @param requestId  
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException 
	 */
	@Override
	public void setDownloadFileDirpath(int deviceId, String path, long requestId)
			throws FamilyResponseException, IOException, CancellationException {
		SetDownloadFileDirpathRequest request = new SetDownloadFileDirpathRequest(mRequestUrl, 
				deviceId, path, requestId);
		
		send(request, null);
	}

	/**获取下载文件路径 
	 * @param deviceId
	 * @param requestId
	 * @return
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public String getDownloadFileDirpath(int deviceId, long requestId) throws FamilyResponseException, 
		IOException, CancellationException {
		GetDownloadFileDirpathRequest request = new GetDownloadFileDirpathRequest(mRequestUrl, 
				deviceId, requestId);
		
		return send(request, null);
	}

	/**确认绑定设备
	 * @param deviceId
	 * @param requestId 
	 * @throws FamilyResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public void confirmBindDevice(int deviceId, long requestId) throws FamilyResponseException, 
		IOException, CancellationException {
		ConfirmBindDeviceRequest request = new ConfirmBindDeviceRequest(mRequestUrl, 
				deviceId, requestId);
		
		// As with the other void calls, the reply is dropped and only exceptions signal failure.
		send(request, null);
	}
}
