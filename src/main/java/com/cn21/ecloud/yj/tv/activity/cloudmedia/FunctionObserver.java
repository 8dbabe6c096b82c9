/*
 * Shows or hides the main-screen option buttons from the IPTV function list delivered by LiveData.
 * A non-null list is first saved through DeviceStore. The live option is shown when its
 * functionIds contain 1001 or 1002, and the turning option when 1002 is present. A null value
 * changes nothing on screen.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.IPTVFunction;
import com.cn21.ecloud.yj.util.device.DeviceStore;

/**
 * 首页Main按钮.
 */
class FunctionObserver implements Observer {

    final MainActivity1 activity;

    FunctionObserver(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updateFunctionButtons((IPTVFunction) o);
    }

    public void updateFunctionButtons(@Nullable IPTVFunction iptvFunction) {
        if (iptvFunction != null) {

            DeviceStore.saveFunction(activity, iptvFunction);

            if (iptvFunction != null && (iptvFunction.functionIds.contains("1001")
                    || iptvFunction.functionIds.contains("1002"))) {
                activity.optionLive.setVisibility(View.VISIBLE);
            } else {
                activity.optionLive.setVisibility(View.GONE);
            }

            // This check reads the app-wide Constant2.iptvFunction instead of the argument, so the
            // turning option follows whatever that shared field holds at this moment.
            if (Constant2.iptvFunction != null
                    && Constant2.iptvFunction.functionIds.contains("1002")) {
                activity.optionTurning.setVisibility(View.VISIBLE);
            } else {
                activity.optionTurning.setVisibility(View.GONE);
            }
            // The labels copy their buttons' visibility only after both buttons are set, so each
            // label matches its button. For example, functionIds [1001] leaves both live and its
            // label visible.
            activity.findViewById(R.id.option_live_label).setVisibility(activity.optionLive.getVisibility());
            activity.findViewById(R.id.option_turning_label).setVisibility(activity.optionTurning.getVisibility());
        }
    }
}
