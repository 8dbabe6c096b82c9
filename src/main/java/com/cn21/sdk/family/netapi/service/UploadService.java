/*
 * Declares the upload operations served by the agents that FamilyServiceFactory pools. They cover
 * a whole-file upload to a family cloud folder, an older deprecated form addressed by parent id,
 * sending one slice of a sliced upload, and uploading to a gateway host with a token. Each reports
 * its stages through UploadObserver and can end with a CancellationException when the upload is
 * cancelled.
 */
package com.cn21.sdk.family.netapi.service;

import com.cn21.sdk.family.netapi.bean.File;
import com.cn21.sdk.family.netapi.bean.SliceRange;
import com.cn21.sdk.family.netapi.bean.SliceUploadFile;
import com.cn21.sdk.family.netapi.bean.UploadFile;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.report.UxNetworkPerformanceListener;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public interface UploadService extends BaseService<BasicServiceParams> {
    /**
     * Called through the upload in order: onPreparing with the total size, onProgress with
     * progress so far, onCommitFile when the file is being committed, and onCommitComplete with
     * the new file's id.
     */
    public interface UploadObserver {
        void onPreparing(UploadService service, long total);
        void onProgress(UploadService service, long progress);
        void onCommitFile(UploadService service);
        void onCommitComplete(UploadService service, long fileId);
    }
/*
     * 上传文件(不带缩略图),替代putFileToFamily
     * @param familyId 家庭云id
     * @param uploadFile 父目录信息
     * @param localFile 本地文件
     * @param fileName 文件在家庭云的名字
     * @param localFileMD5 本地文件的MD5
     * @param overwrite 是否覆盖
     * @param uploadObserver 上传进度回调
     * @return 服务端返回的文件对象
    */
   File uploadFileToFamily(long familyId, UploadFile uploadFile,
			java.io.File localFile, String fileName,String localFileMD5,
			boolean overwrite, UploadObserver uploadObserver)
			throws FamilyResponseException, IOException, CancellationException;
	
    /*
     * 上传文件(不带缩略图)
     * @param familyId 家庭云id
     * @param parentId 父目录id
     * @param file 本地文件
     * @param fileName 文件在家庭云的名字
     * @param uploadObserver 上传进度回调
     * @return 服务端返回的文件对象
     */
    @Deprecated
    File putFileToFamily(long familyId, Long parentId, java.io.File file,
		    String fileName, UploadObserver uploadObserver)
		    throws FamilyResponseException, IOException, CancellationException;

    /**
     * Sends the part of localFile described by sliceRange and returns nothing; isLast marks the
     * final slice, and fileMd5 belongs to the whole file rather than the slice.
     */
    public void uploadSliceData(long familyId,
		    SliceUploadFile uploadFile, long sliceLength,
		    java.io.File localFile, SliceRange sliceRange, String fileMd5,boolean isLast,
		    UploadObserver uploadObserver) throws FamilyResponseException,
		    IOException, CancellationException;   

	/**
	 * 网关上传文件接口
	 */
	public String uploadFileToGateway(String serverHost,String token, java.io.File file,
			String directoryName, String fileName, long timeStamp,
			UploadObserver uploadObserver) throws FamilyResponseException,
			IOException, CancellationException;

	/**
	 * Sets the listener that receives network performance reports from this service's requests.
	 */
	public void setUxNetworkPerformanceListener(
			UxNetworkPerformanceListener uxNetworkPerformanceListener);
}
