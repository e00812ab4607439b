// Stand-in for the AppNext interstitial (no ad server can be reached here): every load ends in the
// error callback, later on the main thread; show does nothing.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
	private OnAdError onAdError;

	public Interstitial(Context context, String placementId, InterstitialConfig config) {}

	public void setOnAdLoadedCallback(OnAdLoaded callback) {}
	public void setOnAdClickedCallback(OnAdClicked callback) {}
	public void setOnAdClosedCallback(OnAdClosed callback) {}

	public void setOnAdErrorCallback(OnAdError callback) {
		onAdError = callback;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (onAdError != null) onAdError.adError("No Ads");
			}
		});
	}

	public void showAd() {}
}
