package com.cn21.nwqa;

/**
 * Inspection failure carrying one of the NW_ERROR codes and a message kept apart from the
 * exception's own message.
 */
public class NWQualityInspException extends Exception{

    public static final int NW_ERROR_UNKNOWN = -1;
    public static final int NW_ERROR_TIMEOUT = 1;
    public static final int NW_ERROR_EXCEPTION = 3;
    public static final int NW_ERROR_NO_NETWORK = -2;
    public static final int NW_ERROR_PERMISSION_DENIED = -3;
    public static final int NW_ERROR_ECONNREFUSED = -4;
    public static final int NW_ERROR_ENETUNREACH = 2;

    private  Throwable err;
    private String errMsg;
    /**
     * Both constructors replace this default.
     */
    private int errCode = NW_ERROR_UNKNOWN;
	public NWQualityInspException(int errCode, String errMsg) {
		super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
	}

    /**
     * With a null cause, the exception message is an empty string and errMsg stays null; otherwise
     * both take the cause's message and the cause is attached.
     */
    public NWQualityInspException(int errCode, Throwable err) {
        super(err != null ? err.getMessage() : "");
        this.initCause(err);
        if(err != null) {
            this.errMsg = err.getMessage();
        }

        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
