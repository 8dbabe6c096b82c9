package com.iptv.account;

import android.content.Context;

/**
 * Stand-in for the set-top box's IPTV account SDK, which only exists on the boxes. It keeps the
 * application context it is given and does nothing more, so the app starts as it would on a box
 * without an IPTV account.
 */
public final class IptvAccountHolder {

    private static final IptvAccountHolder INSTANCE = new IptvAccountHolder();

    private Context context;

    private IptvAccountHolder() {
    }

    public static IptvAccountHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
