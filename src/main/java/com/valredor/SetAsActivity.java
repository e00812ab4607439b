package com.valredor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sets the sound passed by MainActivity (NAME, PATH as a raw resource id, FILE as the file name) as
 * the phone's ringtone, notification sound or alarm.
 */
public class SetAsActivity extends Activity {

	String name;
	int path;
	String file;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_as);

		name = getIntent().getStringExtra("NAME");
		path = getIntent().getIntExtra("PATH", 0);
		file = getIntent().getStringExtra("FILE");

		((TextView) findViewById(R.id.name)).setText(name);

		setOnClick(R.id.ringtone, RingtoneManager.TYPE_RINGTONE);
		setOnClick(R.id.notification, RingtoneManager.TYPE_NOTIFICATION);
		setOnClick(R.id.alarm, RingtoneManager.TYPE_ALARM);

	}

	private void setOnClick(int buttonId, final int type) {

		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setAs(type);
			}
		});

	}

	/**
	 * Saves the raw sound as FILE in the media store, marked for the given kind, and makes it the
	 * phone's default of that kind. Without the right to change system settings, that screen opens
	 * instead.
	 */
	private void setAs(int type) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {

			Toast.makeText(this, "Allow this app to modify system settings, then try again", Toast.LENGTH_LONG).show();
			startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
			return;

		}

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, file);
		values.put(MediaStore.MediaColumns.TITLE, name);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
		values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);

		try {

			Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

			InputStream in = getResources().openRawResource(path);
			OutputStream out = getContentResolver().openOutputStream(uri);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			out.close();

			RingtoneManager.setActualDefaultRingtoneUri(this, type, uri);

			Toast.makeText(this, name + " is set", Toast.LENGTH_SHORT).show();

		} catch (Exception e) {

			Toast.makeText(this, "Could not save " + file, Toast.LENGTH_LONG).show();

		}

	}

}
