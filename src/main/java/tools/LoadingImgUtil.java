/*
 * Passes a URL and target view to the ImageLoader singleton. MyOptions.initImageLoader must run
 * first.
 */
package tools;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 加载网络图片（设置见 MyOptions）
 */
public class LoadingImgUtil {

    public static void loadimgAnimateOption(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
