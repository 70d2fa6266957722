/*
 * Initialises the ImageLoader singleton once, with default display options that every later
 * displayImage call inherits.
 */
package tools;

import android.content.Context;

import com.hczx.shadow.gongji.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 图片加载的设置：加载中和失败时显示默认图，缓存，淡入显示
 */
public class MyOptions {

    public static void initImageLoader(Context context) {
        // The same drawable shows while loading and on failure. Caching in memory and on disk
        // avoids refetching, and the fade-in lasts 300 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_moren)
                .showImageOnFail(R.drawable.pic_moren)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // Must run before LoadingImgUtil or any other displayImage call, because the loader needs
        // a configuration.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build());
    }
}
