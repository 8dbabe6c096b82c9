/*
 * Contract for one cancellable inspection step that produces an InspResult.
 */
package com.cn21.nwqa;

import com.cn21.nwqa.result.InspResult;

/**
 * 基本接口
 */
public interface BaseInsp {
    InspResult excute() throws Throwable;

    boolean cancel();

    boolean isCancelled();
}
