// Stand-in for the AppNext banner (no ad server can be reached here): every load ends in onError,
// later on the main thread.
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.appnext.core.AppnextError;

public class BannerView extends View {
	private BannerListener listener;

	public BannerView(Context context) {
		super(context);
	}

	public void setPlacementId(String placementId) {}
	public void setBannerSize(BannerSize size) {}

	public void setBannerListener(BannerListener listener) {
		this.listener = listener;
	}

	public void loadAd(BannerAdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) listener.onError(new AppnextError());
			}
		});
	}
}
