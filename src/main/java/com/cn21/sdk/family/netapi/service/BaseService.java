package com.cn21.sdk.family.netapi.service;

import com.cn21.sdk.family.log.LogCollector;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.param.HttpContext;

import java.util.concurrent.Executor;

import org.apache.http.Header;

/**
 * What every family service offers besides its calls: aborting the call under way, the log
 * collector and HTTP context handed to its requests, and the headers of its last response.
 */
public interface BaseService<P extends BasicServiceParams> {

	void setAbortExecutor(Executor executor);

	void abortService();

	void reset();

	void setHttpContext(HttpContext httpContext);

	HttpContext getHttpContext();

	void setLogCollector(LogCollector logCollector);

	LogCollector getLogCollector();

	/** The headers of that name in the last response, or null. */
	Header[] getLastResponseHeaders(String name);
}
