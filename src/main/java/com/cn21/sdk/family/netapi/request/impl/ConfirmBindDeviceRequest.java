/*
 * Asks a home gateway to confirm a device binding, posting to an address supplied by the caller
 * rather than to the platform host. The constructor sets the command and familyId headers, then
 * calls addGatewayHeaders with the same command. send posts, converts the body to a string,
 * decodes it with Gson into a GatewayMessage and maps its result through GatewayErrorAnalysis. A
 * non-empty error message becomes a FamilyResponseException; otherwise null is returned.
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
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 确认绑定设备请求
 *
 */
public class ConfirmBindDeviceRequest extends RestfulRequest<Void> {
	
	private String mRequestUrl;
	
	/**
	 * 创建请求
	 * @param requestUrl 请求地址
	 * @param command 命令类型
	 * @param familyId 家庭云ID
	 * @throws IOException 
	 */
	public ConfirmBindDeviceRequest(String requestUrl, int command, long familyId) throws IOException {
		super("POST");
		
		this.mRequestUrl = requestUrl;
		
		// 添加头信息
		setHeader("command", String.valueOf(command));
		setHeader("familyId", String.valueOf(familyId));
		
		addGatewayHeaders(command);
	}

	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {

		// The address comes from the caller, so a null or empty one stops here before any request
		// is sent.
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
		// Gson returns null for an empty body, which the next check reports as no content.
		GatewayMessage result = gson.fromJson(inputStream2String(inputStream), GatewayMessage.class);
		if (result == null) {
			throw new FamilyResponseException("No response content!");
		}
		String errorMsg = GatewayErrorAnalysis.getErrorMesage(result.result);
        // 有错误信息时抛出异常
        if(!TextUtils.isEmpty(errorMsg)) {
            // The same text serves as both the code and the message of the exception.
            throw new FamilyResponseException(errorMsg, errorMsg);
        }
        return null;
	}

}
