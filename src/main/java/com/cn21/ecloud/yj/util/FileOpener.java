package com.cn21.ecloud.yj.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.cn21.ecloud.yj.support.AppLog;

import java.util.Map;

public class FileOpener {
    
	private static Map<String, Integer> typeCache = null;
	
	public static void openFile(Context context, String filePath){
		if(TextUtils.isEmpty(filePath)){
			AppLog.w("openFile", "filePath is empty");
			return;
		}
		
		try {
			Intent fileintent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("file://" + filePath);
			
			String extension = null;
			if(filePath.contains(".")){
				extension = filePath.substring(filePath.lastIndexOf(".") + 1);
			}
			AppLog.i("openFile", "extension of "+filePath+" is "+extension);
			
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			AppLog.i("openFile", "mimeType is "+mimeType);
			if(TextUtils.isEmpty(mimeType)){
				mimeType = "*/" + (TextUtils.isEmpty(extension) ? "*" : extension);
			}
			
			fileintent.setDataAndType(uri, mimeType);
			// NEW_TASK lets startActivity work when context is not an Activity.
			fileintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			Log.d("appdebug", "install success");
			// If no app accepts the intent, the exception is caught and the toast is shown
			// instead.
			context.startActivity(fileintent);

	   } catch (Exception e) {
	       e.printStackTrace();
	       Log.d("appdebug", "install failed");
	       Toast.makeText(context, "无法识别该文件类型", Toast.LENGTH_SHORT).show();
	   }
    }
}
