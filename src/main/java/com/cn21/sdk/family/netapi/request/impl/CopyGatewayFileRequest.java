/*
 * Asks a home gateway to copy a cloud-drive file into a target directory, posting to an address
 * supplied by the caller. The constructor sets the command and familyId headers. When non-empty,
 * the file path and target directory are UTF-8 URL-encoded into the filefullpath and dirpath
 * headers, and the gateway headers for the command are added last. send posts, decodes the JSON
 * reply with Gson into a GatewayMessage, and throws when GatewayErrorAnalysis maps its result to a
 * non-empty message; on success it returns null.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.GatewayErrorAnalysis;
import com.cn21.sdk.family.netapi.bean.GatewayMessage;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 网关文件拷贝请求
 *
 */
public class CopyGatewayFileRequest extends RestfulRequest<Void> {
	
	private String mRequestUrl;
	
	/**
	 * 创建请求
	 * @param requestUrl 请求地址
	 * @param command 命令类型
	 * @param fileFullPath 云盘文件全路径名
	 * @param dirPath      拷贝到目标目录
	 * @param familyId     FamilyId
	 * @throws IOException 
	 */
	public CopyGatewayFileRequest(String requestUrl, int command, String fileFullPath, String dirPath, long familyId) throws IOException {
		super("POST");
		
		this.mRequestUrl = requestUrl;
		
		// 添加头信息
		setHeader("command", String.valueOf(command));
		if(!TextUtils.isEmpty(fileFullPath)) {
			// URL-encoding keeps non-ASCII path characters out of the raw header; URLEncoder also
			// encodes slashes and spaces, so /a b becomes %2Fa+b.
			setHeader("filefullpath", URLEncoder.encode(fileFullPath, "utf-8"));
		}
		if(!TextUtils.isEmpty(dirPath)) {
			setHeader("dirpath", URLEncoder.encode(dirPath, "utf-8"));
		}
		
		setHeader("familyId", String.valueOf(familyId));
		
		addGatewayHeaders(command);
	}

	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		
		// The address comes from the caller, so a null or empty one ends the call before any
		// request is sent.
		if(TextUtils.isEmpty(mRequestUrl)) {
			throw new FamilyResponseException("request uri is null");
		}
		// 发出请求
		InputStream inputStream = send(mRequestUrl);
		
		// 是否已取消
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		// 检验结果
		if (inputStream == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		// 解析
		Gson gson = new Gson();
		GatewayMessage result = gson.fromJson(inputStream2String(inputStream), GatewayMessage.class);
		if (result == null) {
			throw new FamilyResponseException("No response content!");
		}
		String errorMsg = GatewayErrorAnalysis.getErrorMesage(result.result);
        // 有错误信息时抛出异常
        if(!TextUtils.isEmpty(errorMsg)) {
            throw new FamilyResponseException(errorMsg, errorMsg);
        }
        return null;
	}

}
