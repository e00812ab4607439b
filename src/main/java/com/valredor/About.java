package com.valredor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Info screen: the app's name, its version and the developer's name.
 */
public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);

		((TextView) findViewById(R.id.version)).setText("Version " + BuildConfig.VERSION_NAME);

	}

}
