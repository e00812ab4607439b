// Stand-in for the AppNext SDK (no ad server can be reached here): an ad event callback.
package com.appnext.core.callbacks;

public interface OnAdError {
	void adError(String error);
}
