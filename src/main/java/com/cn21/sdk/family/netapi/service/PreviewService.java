/*
 * Builds signed preview addresses for family cloud images and returns null when there is no
 * session. The signature comes from HelperUtil using the family id, file id, size, session secret,
 * current time in milliseconds and the redirect flag. The same time value is then sent as
 * timeStamp, along with the session key. The two overloads differ only in the base address: one is
 * fixed and the other is supplied by the caller.
 */
package com.cn21.sdk.family.netapi.service;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.util.HelperUtil;

public class PreviewService {
    /**
     * Path appended to the fixed preview host in the first overload.
     */
    private static final String ACTION_NAME = "image/familyImageAction";

 /*创建家庭云图片预览地址 
    * @param familyId (家庭云账户ID)
    * @param fileId (家庭云文件ID)
    * @param size  (图片尺寸)
    * @param session (登录会话,为null时返回null)
    * @param isRedirect (为true时在地址中附加isRedirect参数)
    * @return URL字符串
    */
	public static String createImageUrl(long familyId, long fileId,
			String size, Session session, boolean isRedirect) {
		String imageUrl = "https://preview.cloud.189.cn/"+ ACTION_NAME + "";
		if (session == null) {
			return null;
		}
		// This one value feeds both the signature and the timeStamp parameter; reading the clock
		// twice would let the two differ.
		long cTime = System.currentTimeMillis();
		String signature = HelperUtil.getAppSingatureByPreview(familyId, fileId, size,
				session.getSessionSecret(),cTime,isRedirect);
		StringBuilder buffer = new StringBuilder();

		buffer.append(imageUrl);
		buffer.append("?familyId=" + familyId);
		buffer.append("&fileId=" + fileId);
		// size is appended as given without URL encoding, and a null size becomes the text
		// "size=null".
		buffer.append("&size=" + size);
		buffer.append("&sessionKey=" + session.getSessionKey());
		buffer.append("&signature=" + signature);
		buffer.append("&timeStamp=" + cTime);
		// With isRedirect true, "&isRedirect=true" is appended; with false nothing is appended,
		// though false was still passed into the signature.
		buffer.append(isRedirect?("&isRedirect=" + isRedirect):"");
		return buffer.toString();
	}
 /*创建家庭云图片预览地址 
    * @param url (预览地址)
    * @param familyId (家庭云账户ID)
    * @param fileId (家庭云文件ID)
    * @param size  (图片尺寸)
    * @param session (登录会话,为null时返回null)
    * @param isRedirect (为true时在地址中附加isRedirect参数)
    * @return URL字符串
    */
	public static String createImageUrl(String url,long familyId, long fileId,
			String size, Session session, boolean isRedirect) {
		// The query is appended starting with "?", so the supplied url must not already carry its
		// own query string.
		String imageUrl = url;
		if (session == null) {
			return null;
		}
		long cTime = System.currentTimeMillis();
		String signature = HelperUtil.getAppSingatureByPreview(familyId, fileId, size,
				session.getSessionSecret(),cTime,isRedirect);
		StringBuilder buffer = new StringBuilder();

		buffer.append(imageUrl);
		buffer.append("?familyId=" + familyId);
		buffer.append("&fileId=" + fileId);
		buffer.append("&size=" + size);
		buffer.append("&sessionKey=" + session.getSessionKey());
		buffer.append("&signature=" + signature);
		buffer.append("&timeStamp=" + cTime);
		buffer.append(isRedirect?("&isRedirect=" + isRedirect):"");
		return buffer.toString();
	}
}
