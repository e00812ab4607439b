// Stand-in for the AppNext SDK (no ad server can be reached here): a failed load.
package com.appnext.core;

public class AppnextError {}
