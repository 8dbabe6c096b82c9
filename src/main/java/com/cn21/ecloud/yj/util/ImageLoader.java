/*
 * Loads a remote image into an ImageView with Glide, rewriting https to http, caching on disk but
 * not in memory, and showing one selector drawable as placeholder and on error.
 */
package com.cn21.ecloud.yj.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.smart.tv.yj.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {
    
	public static void loadImage(Context mContext, String imgUrl, ImageView imageView){
    	String thumbnailURL = imgUrl.replace("https://", "http://");
        Glide.with(mContext).load(thumbnailURL).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.yj_cloud_video_item_bg_selector).error(R.drawable.yj_cloud_video_item_bg_selector).centerCrop().crossFade().into(imageView);
    }
}
