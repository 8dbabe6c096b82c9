package com.cn21.sdk.family.netapi;

import java.util.HashMap;

/**
 * Told of a transfer that the server refused: type 1 download, 2 upload; args hold url, fileId,
 * statusCode and errorCode.
 */
public interface HttpRspListener {

	void onHttpRspErr(int type, HashMap<String, Object> args);
}
