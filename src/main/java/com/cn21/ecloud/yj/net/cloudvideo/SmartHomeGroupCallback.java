/*
 * Gathers the replies of a batch of cloud-video requests and reports once the last one is in. Each
 * request has its own callback, but all of them share the one-element counter arrays and the
 * results list, so whichever reply brings pageCounter to totalRequests dismisses the loading state
 * and calls the host's callback. Empty and failed replies add a one-item list holding a
 * placeholder named names.get(nameIndex), so results gets one list per reply, in the order the
 * replies arrive.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.EmptyCloudVideo;

import java.util.ArrayList;
import java.util.List;

class SmartHomeGroupCallback implements CloudVideoLoader.CloudVideoListener {

    final CloudVideoLoader host;
    /**
     * One-element arrays let every callback of the batch count into the same slot; pageCounter
     * counts each reply, whatever its outcome.
     */
    final int[] pageCounter;
    final int[] successCounter;
    final int[] emptyCounter;
    final int[] errorCounter;
    final List results;
    final List names;
    final int totalRequests;
    /**
     * Index into names of the label this request's placeholder carries when its reply is empty or
     * failed.
     */
    final int nameIndex;

    SmartHomeGroupCallback(CloudVideoLoader host, int[] pageCounter, int[] successCounter,
                      List results, int totalRequests, int[] emptyCounter,
                      List names, int nameIndex, int[] errorCounter) {
        this.host = host;
        this.pageCounter = pageCounter;
        this.successCounter = successCounter;
        this.results = results;
        this.totalRequests = totalRequests;
        this.emptyCounter = emptyCounter;
        this.names = names;
        this.nameIndex = nameIndex;
        this.errorCounter = errorCounter;
    }

    @Override
    public void onSuccess(List<CloudVideo> videos) {
        pageCounter[0]++;
        successCounter[0]++;
        results.add(videos);
        // With totalRequests 3, the third reply to arrive finishes the batch, whichever request it
        // answers.
        if (pageCounter[0] == totalRequests) {
            host.dismissLoading();
            host.callback.onVideoLists(results);
        }
    }

    @Override
    public void onEmpty(int resultCode) {
        pageCounter[0]++;
        emptyCounter[0]++;
        List emptyResults = new ArrayList<>();
        emptyResults.add(new EmptyCloudVideo((String) names.get(nameIndex),
                EmptyCloudVideo.TYPE_EMPTY));
        results.add(emptyResults);
        if (pageCounter[0] == totalRequests) {
            host.dismissLoading();
            // Only the last reply's resultCode is checked. If it is 9, the empty state (onProgress(9))
            // replaces the results, even when earlier pages succeeded.
            if (9 == resultCode) {
                host.callback.onProgress(9);
            } else {
                host.callback.onVideoLists(results);
            }
        }
    }

    @Override
    public void onError() {
        // Counted before the check below, so the last reply's own failure is included: 3 failures
        // out of 3 give onAllFailed.
        pageCounter[0]++;
        errorCounter[0]++;
        List emptyResults = new ArrayList<>();
        emptyResults.add(new EmptyCloudVideo((String) names.get(nameIndex),
                EmptyCloudVideo.TYPE_ERROR));
        results.add(emptyResults);
        if (pageCounter[0] == totalRequests) {
            host.dismissLoading();
            // When every request failed, onAllFailed is called. Otherwise onVideoLists receives
            // the error placeholders with the rest.
            if (errorCounter[0] == totalRequests) {
                host.callback.onAllFailed();
            } else {
                host.callback.onVideoLists(results);
            }
        }
    }
}
