package com.cn21.sdk.family.log;

import com.cn21.sdk.family.transfer.report.TransferReportBean;

import java.io.OutputStream;

public interface LogCollector {

	public int getType();

	/**
	 * write tag and msgBuilder to log
	 * 
	 * @param tag
	 * @param msgBuilder
	 */
	public void write(String tag, String msgBuilder);

	public void setTransferReportBean(TransferReportBean transferReportBean);

	public TransferReportBean getTransferReportBean();

	public void close();

    public void clean();

	public void print(OutputStream os);

}
