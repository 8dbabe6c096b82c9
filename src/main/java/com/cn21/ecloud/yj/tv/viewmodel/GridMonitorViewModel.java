/*
 * A view model with no state whose protected constructor passes a null application to its base.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.lifecycle.AndroidViewModel;

public class GridMonitorViewModel extends AndroidViewModel {
    protected GridMonitorViewModel() {
        super(null);
    }
}
