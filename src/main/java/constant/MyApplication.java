/*
 * Sets up the image loader and a Volley request queue once at app start and exposes them, along
 * with the Application instance, through static fields and getters that any class can call.
 */
package constant;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import tools.MyOptions;

public class MyApplication extends Application{
	/**
	 * mInstance and queue are null until onCreate runs.
	 */
	public static MyApplication mInstance = null;
	public static String TAG = "MyApplication";
	public static RequestQueue queue;
	@Override
	public void onCreate() {
		MyOptions.initImageLoader(getApplicationContext());// 初始化ImageLoader
		mInstance = this;
		queue = Volley.newRequestQueue(getApplicationContext());
		super.onCreate();
	}

	public static RequestQueue getHttpQueue() {
		return queue;
	}

	public static MyApplication getInstance() {
		return mInstance;
	}
}
