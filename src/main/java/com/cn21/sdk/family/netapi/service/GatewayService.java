/*
 * Declares the operations on a home gateway. Discovery broadcasts on the local network and
 * delivers results through a callback. The rest cover file listing and management, external
 * storage, upload tasks, the download folder and bind confirmation. Every operation except the
 * search pair takes the gateway command first and the family id last.
 */
package com.cn21.sdk.family.netapi.service;

import android.content.Context;

import com.cn21.sdk.family.common.CallBack;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;
import com.cn21.sdk.family.netapi.bean.GatewayExternalStorage;
import com.cn21.sdk.family.netapi.bean.GatewayUploadFileList;
import com.cn21.sdk.family.netapi.bean.GatewayUploadFileStatus;
import com.cn21.sdk.family.netapi.bean.LocalFile;
import com.cn21.sdk.family.netapi.bean.LocalFileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.CancellationException;

/**
 * The home gateway's calls: finding it on the LAN, and its files, storage and upload tasks. Each
 * operation takes the gateway command first and the family id last.
 */
public interface GatewayService extends BaseService<BasicServiceParams> {

	/**
	 * Each device found comes back through callback rather than a return value, and
	 * stopSearchDevice ends the search. This call declares SocketException, a kind of IOException,
	 * and unlike the rest it does not declare CancellationException.
	 */
	void searchDevice(Context context, String broadcastAddr, CallBack<DeviceInfo> callback)
			throws FamilyResponseException, SocketException, IOException;

	void stopSearchDevice();

	/**
	 * startIndex and endIndex are boxed Integers, unlike the primitive ids, so a caller may pass
	 * null for them.
	 */
	LocalFileList getGatewayFileList(int command, String folderPath, Integer startIndex, Integer endIndex,
			long familyId) throws FamilyResponseException, IOException, CancellationException;

	void deleteGatewayFile(int command, String path, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Rename is the only file operation that returns the file as it now stands; copy, move, delete
	 * and folder creation return nothing.
	 */
	LocalFile renameGatewayFile(int command, String path, String newName, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	void createGatewayFolder(int command, String parentPath, String folderName, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	void copyGatewayFile(int command, String path, String destPath, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	void moveGatewayFile(int command, String path, String destPath, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * The same storageType string selects the storage both here and in renameExternalStorage.
	 */
	GatewayExternalStorage getGatewayExternalStorage(int command, String storageType, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	void renameExternalStorage(int command, String storageType, String newName, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	void createUploadFileTask(int command, String uploadPath, long fileSize, String destPath, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Lists the upload tasks; pause, delete, restore and the status call below each name one task
	 * by its filePath.
	 */
	GatewayUploadFileList getUploadFileList(int command, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	void pauseUploadFileTask(int command, String filePath, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	void deleteUploadFileTask(int command, String filePath, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	void restoreUploadFileTask(int command, String filePath, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * isMd5 and truncateTime are passed as Strings, not as a boolean and a number.
	 */
	GatewayUploadFileStatus getUploadFileStatus(int command, String filePath, String isMd5, String truncateTime,
			String fileName, long familyId) throws FamilyResponseException, IOException, CancellationException;

	void setDownloadFileDirpath(int command, String path, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	String getDownloadFileDirpath(int command, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Takes no device argument, only the command and the family id.
	 */
	void confirmBindDevice(int command, long familyId)
			throws FamilyResponseException, IOException, CancellationException;
}
