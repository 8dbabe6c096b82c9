/*
 * Collects a context, host and configuration parameters and an executor; build() creates a new
 * NWQualityInspector from them on each call. Each with method creates a fresh parameter object,
 * keeps it and returns it for the caller to fill in, so settings made on it before build() reach
 * the inspector.
 */
package com.cn21.nwqa;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 诊断Builder
 */
public final class NWQualityInspBuilder {
    private Context mContext;
    private NWCfgInspParm mNWCfgInspParm;
    private HostInspParm mHostInspParm;
    private Executor mExecutor;

    public NWQualityInspBuilder(Context context) {
        mContext = context;
    }

    /**
     * Replaces any earlier host parameters; if this is never called, built inspectors get null for
     * them.
     */
    public HostInspParm withHostInsp(final String host, final int port) {
        mHostInspParm = new HostInspParm(host, port);
        return mHostInspParm;
    }

    public NWCfgInspParm withNWCfgInsp() {
        mNWCfgInspParm = new NWCfgInspParm();
        return mNWCfgInspParm;
    }

    public NWQualityInspector build() {
        NWQualityInspector qualityInspector = new NWQualityInspector();
        qualityInspector.setContext(mContext);
        qualityInspector.setNwCfgInspParm(mNWCfgInspParm);
        qualityInspector.setHostInspParm(mHostInspParm);
        qualityInspector.setExecutor(mExecutor);
        return qualityInspector;
    }

    public void setScheduler(Executor executor) {
        mExecutor = executor;
    }

    /**
     * Clears both parameter objects in place and installs a new single-thread pool, replacing any
     * executor given to setScheduler.
     */
    public void reset() {
        if (mHostInspParm != null) mHostInspParm.reset();
        if (mNWCfgInspParm != null) mNWCfgInspParm.reset();
        mExecutor = Executors.newFixedThreadPool(1);
    }
}
