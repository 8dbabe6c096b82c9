/*
 * Logs the user out in a fixed sequence. First it clears each in-memory session, token and user
 * holder. Next it finishes every activity except LoginActivity, then wipes the saved login data
 * and the cached city name. When toLogin is true it opens LoginActivity last.
 */
package com.cn21.ecloud.yj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.yj.account.AccessTokenManager;
import com.cn21.ecloud.yj.account.EcloudSessionStore;
import com.cn21.ecloud.yj.account.FamilySessionManager;
import com.cn21.ecloud.yj.account.LoginUserStore;
import com.cn21.ecloud.yj.account.OwnerSessionStore;
import com.cn21.ecloud.yj.account.UserInfoHolder;
import com.cn21.ecloud.yj.base.ActivityManager2;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.base.SessionData;
import com.cn21.ecloud.yj.tv.activity.LoginActivity;
import com.cn21.ecloud.yj.util.account.AccountUtil;

public class SessionUtil {
	
	public static void logout(Context context, boolean toLogin) {
		//注销用户，清除保存的用户信息      
		//1.清理各Manager中管理的Session
		Constant2.menuCache.remove(-1);
		EcloudSessionStore.getInstance().setSession(null);
		LoginUserStore.getInstance().setUserInfo(null);
		AccessTokenManager.getInstance().setToken(null);
		OwnerSessionStore.getInstance().setSession(null);
		ActivityManager2.getInstance().finishAllActivitiesExcept(LoginActivity.class);
		FamilySessionManager.getInstance().clearAll();
		UserInfoHolder.getInstance().setUserInfo(null);
		//2.清理保存的登录信息
		AccountUtil.clearLoginInfo(context);
		// The account and token are overwritten with empty strings, not removed, so later reads
		// get "" rather than null.
		AccountUtil.saveLoginAccount(context, "");
		AccountUtil.saveLoginToken(context, "");
		SessionData.cityName = null;
		if(toLogin) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			// Only an Activity context can be finished, so a caller that passes another kind of
			// context keeps its current screen under the new login screen.
			if(context instanceof Activity) {
				((Activity)context).finish();
			}			
		}
	}

}
