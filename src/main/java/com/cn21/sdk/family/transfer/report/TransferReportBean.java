/*
 * Carries the measurements of one upload or download for the transfer report. The constructor sets
 * only requestId; every other public field is filled in by the caller and stays 0 or null until
 * then. toString prints all fields on one line, with host and port joined as host:port.
 */
package com.cn21.sdk.family.transfer.report;

/**
 * What one upload or download did, for the transfer report. transferStatus: 1 done, 2 paused,
 * 3 failed.
 */
public class TransferReportBean {

	public String requestId;
	public String fileUrl;
	public String serverHost;
	public int serverPort;
	public String transferID;
	public int transferStatus;
	public int serverErrorCode;
	public int transferType;
	public long transferSize;
	public long transferCost;
	public long fileId;
	public long commitFileCost;

	public TransferReportBean(String requestId) {
		this.requestId = requestId;
	}

	@Override
	public String toString() {
		return "TransferReportBean{requestId=" + requestId + ", fileUrl=" + fileUrl + ", server=" + serverHost + ":"
				+ serverPort + ", transferID=" + transferID + ", status=" + transferStatus + ", errorCode="
				+ serverErrorCode + ", type=" + transferType + ", size=" + transferSize + ", cost=" + transferCost
				+ ", fileId=" + fileId + ", commitCost=" + commitFileCost + "}";
	}
}
