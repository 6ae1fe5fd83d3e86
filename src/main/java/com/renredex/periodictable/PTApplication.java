/*
 * Sets up process-wide state once, before any activity runs: the static context, the shared
 * display options, and the image loader's default configuration, which must be initialised before
 * any image is displayed.
 */
package com.renredex.periodictable;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the application context that TableUtils reads, and the image loader options that every
 * displayImage call passes.
 */
public class PTApplication extends Application {

	public static Context mCtx;

	public static DisplayImageOptions options;

	@Override
	public void onCreate() {
		super.onCreate();
		mCtx = this;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
