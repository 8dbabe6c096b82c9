/*
 * Buffers timestamped, tab-separated log lines in a StringBuffer until a byte capacity is reached
 * or close is called, and carries one TransferReportBean per collector. write and close share the
 * object lock. print copies the buffer to a stream, and clean empties it and drops the report bean
 * so the next get creates a new one.
 */
package com.cn21.sdk.family.log;

import com.cn21.ecloud.yj.util.DateUtils;
import com.cn21.sdk.family.transfer.report.TransferReportBean;

import java.io.OutputStream;
import java.util.UUID;

/**
 * Collects log lines in memory until the capacity is reached or the collector is closed.
 */
public class MemoryLogCollector implements LogCollector {

	private final StringBuffer sb = new StringBuffer();
	private boolean mClosed;
	private long mCapacity;
	private int mType;
	private TransferReportBean mTransferReportBean;

	public MemoryLogCollector(long capacity, int type) {
		mCapacity = capacity;
		mType = type;
	}

	@Override
	public void write(String tag, String msg) {
		synchronized (this) {
			if (!mClosed) {
				// The capacity test runs before appending and uses the buffer's encoded size, so
				// the last entry accepted may push the total past mCapacity. After that, writes
				// are dropped silently.
				String ss = sb.toString();
				byte[] buffer = null == ss ? null : ss.getBytes();
				if (null == buffer || buffer.length < mCapacity) {
					// Each entry is timestamp, tag and message separated by tabs, ended by "\n\r".
					sb.append(DateUtils.getNowDateLongest());
					sb.append("\t");
					sb.append(tag);
					sb.append("\t");
					sb.append(msg);
					sb.append("\n\r");
				}
			}
		}
	}

	@Override
	public int getType() {
		return mType;
	}

	@Override
	public void setTransferReportBean(TransferReportBean transferReportBean) {
		// A null argument is ignored, keeping any existing bean.
		if (transferReportBean != null)
			mTransferReportBean = transferReportBean;
	}

	@Override
	public TransferReportBean getTransferReportBean() {
		// Lazily creates a bean keyed by a random UUID, so this getter never returns null.
		if (mTransferReportBean == null) {
			String uuid = UUID.randomUUID().toString();
			mTransferReportBean = new TransferReportBean(uuid);
		}
		return mTransferReportBean;
	}

	@Override
	public void close() {
		synchronized (this) {
			// Once closed, write ignores further entries; neither clean nor any other method
			// resets mClosed.
			mClosed = true;
		}
	}

	@Override
	public void clean() {
		sb.setLength(0);
		mTransferReportBean = null;
	}

	@Override
	public void print(OutputStream os) {
		try {
			if (null != os && sb.length() > 0) {
				// Writes the whole buffer using the platform default charset; any exception is
				// printed, not thrown.
				os.write(sb.toString().getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
