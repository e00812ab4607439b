// Stand-in for the Unity Ads SDK (no ad server can be reached here): initialize ends in
// onUnityAdsError, later on the main thread; no placement is ever ready and show does nothing.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
	public enum FinishState { COMPLETED }

	public enum UnityAdsError { INITIALIZE_FAILED }

	public static void initialize(Activity activity, String gameId, final IUnityAdsListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No network");
			}
		});
	}

	public static boolean isReady() {
		return false;
	}

	public static void show(Activity activity, String placementId) {}
}
