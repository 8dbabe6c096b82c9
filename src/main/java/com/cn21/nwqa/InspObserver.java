/*
 * Callbacks an inspection run sends: start, cancel, completion, error, and each partial result
 * with the total count.
 */
package com.cn21.nwqa;

import com.cn21.nwqa.result.InspResult;

/**
 * 观察者
 */
public interface InspObserver {
    void onStart();

    void onCancel();

    void onComplete();

    void onError(Throwable e);


    void onNextResult(InspResult result, int totalNumber);
}
