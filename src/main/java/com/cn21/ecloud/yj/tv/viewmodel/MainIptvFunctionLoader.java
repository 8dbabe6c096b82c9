/*
 * Maps a URL to the IPTVFunction LiveData fetched by the owning MainViewModel's
 * functionRepository, sending along the configured channel id and a fixed version string.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.util.Log;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.IPTVFunction;

class MainIptvFunctionLoader implements Function<String, LiveData<IPTVFunction>> {
    final MainViewModel viewModel;

    MainIptvFunctionLoader(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<IPTVFunction> apply(String url) {
        return loadIptvFunction(url);
    }

    public android.arch.lifecycle.LiveData<IPTVFunction> loadIptvFunction(String url) {
        Log.d("<><><>", "getIPTVFunction " + url);
        // The channel id is the static Constant2.channelId, and the third argument is the same
        // literal on every call; only the url varies.
        return viewModel.functionRepository.getIPTVFunction(Constant2.channelId, url, "v2.7");
    }
}
