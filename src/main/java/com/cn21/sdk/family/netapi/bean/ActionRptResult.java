package com.cn21.sdk.family.netapi.bean;

/**
 * Switches and limits of the user action report.
 */
public class ActionRptResult {

    public int reportSwitch;
    public long speedSampleDataLimit;
    public long transferErrorDataLimit;
    public long dataReportingInterval;
    public long speedSampleInterval;
}
