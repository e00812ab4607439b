/*
 * Runs the set-as flow under Robolectric from a real long press, so the extras reach SetAsActivity
 * as MainActivity writes them. The success test captures the media store insert and the copied
 * bytes and checks the new default notification sound. The other test denies the write-settings
 * app op, then checks that nothing is inserted or set and that the settings screen is started.
 */
package com.valredor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.GridView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetAsActivityTest {

	/** Long-presses a sound in the grid and opens the set-as screen that MainActivity asks for. */
	SetAsActivity openSetAs(int position) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = main.findViewById(R.id.grid_view);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
		// The intent the long press started is used to build and set up SetAsActivity.
		return Robolectric.buildActivity(SetAsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void notificationSavesTheSoundAndMakesItTheDefault() throws Exception {
		// Position 16's sound, whose display name is checked below.
		SetAsActivity setAs = openSetAs(16);
		// The test relies on the resolver giving the first insert into the external audio table id
		// 1. Registering a stream for that uri captures what SetAsActivity writes.
		Uri expected = Uri.parse("content://media/external/audio/media/1");
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		shadowOf(setAs.getContentResolver()).registerOutputStream(expected, saved);

		setAs.findViewById(R.id.notification).performClick();

		assertEquals(expected, RingtoneManager.getActualDefaultRingtoneUri(setAs, RingtoneManager.TYPE_NOTIFICATION));
		// The first recorded insert holds the values setAs built.
		ContentValues values = shadowOf(setAs.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals("Notification.mp3", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
		assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
		InputStream raw = setAs.getResources().openRawResource(R.raw.case17sound);
		// Matches only if the copy loop wrote every chunk read from the raw resource.
		assertArrayEquals(raw.readAllBytes(), saved.toByteArray());
	}

	@Test
	public void withoutWriteSettingsNothingIsSetAndThePermissionScreenOpens() {
		SetAsActivity setAs = openSetAs(0);
		AppOpsManager appOps = (AppOpsManager) setAs.getSystemService(Context.APP_OPS_SERVICE);
		// MODE_ERRORED for the write-settings op makes Settings.System.canWrite return false, so
		// setAs returns early.
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), setAs.getPackageName(), AppOpsManager.MODE_ERRORED);

		setAs.findViewById(R.id.ringtone).performClick();

		// Neither a default nor an insert may appear, and the started intent must be the
		// manage-write-settings screen.
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(setAs, RingtoneManager.TYPE_RINGTONE));
		assertTrue(shadowOf(setAs.getContentResolver()).getInsertStatements().isEmpty());
		Intent asked = shadowOf(setAs).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
	}
}
