// Stand-in for the AppNext SDK (no ad server can be reached here): an ad event callback.
package com.appnext.core.callbacks;

public interface OnAdClosed {
	void onAdClosed();
}
