package com.cn21.sdk.family.netapi.request;

/**
 * Told of every chunk a download reads, with its length in bytes.
 */
public interface FlowProgressResolver {

	void processFlowProgress(int bytesRead);
}
