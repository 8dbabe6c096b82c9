package com.cn21.ecloud.yj.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.smart.tv.yj.R;

public class ImageLoader {
    
	public static void loadImage(Context mContext, String imgUrl, ImageView imageView){
    	String thumbnailURL = imgUrl.replace("https://", "http://");
        com.bumptech.glide.e_2.V(mContext).cG(thumbnailURL).U(true).a(com.bumptech.glide.load.b.b_2.ALL).cp(R.drawable.yj_cloud_video_item_bg_selector).cq(R.drawable.yj_cloud_video_item_bg_selector).EL().EI().a(imageView);
    }
}
