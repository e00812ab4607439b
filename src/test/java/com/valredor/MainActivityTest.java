/*
 * Drives MainActivity under Robolectric and checks what it does: grid contents, dialogs, toasts,
 * started intents, the music stream volume and the ad views. MainActivity keeps playing, pos and
 * mp as statics, so that state outlives each built activity. The helpers tap, icon, idle and press
 * need start to have set activity and grid first. Values read through activity.read persist across
 * starts within one test, and the tap-count test relies on that.
 */
package com.valredor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	ActivityController<MainActivity> controller;
	MainActivity activity;
	GridView grid;

	@Before
	public void setUp() {
		// Robolectric's media player needs media info for each data source. Returning default info
		// for every source lets each raw sound play, and that playback ends within the two seconds
		// idled in the tap test.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		// playing is static, so a sound left playing by an earlier test would otherwise mark a
		// cell in the next one.
		MainActivity.playing = false;
	}

	void start() {
		// setup runs create, start, postCreate, resume and visible in that order.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		grid = activity.findViewById(R.id.grid_view);
	}

	void tap(int position) {
		// The id passed equals the position, as GridAdapter.getItemId returns.
		grid.performItemClick(null, position, position);
	}

	int icon(int position) {
		View cell = grid.getAdapter().getView(position, null, grid);
		// Yields the drawable resource id the cell's image was created from, so icons compare
		// directly with R.drawable ids.
		return shadowOf(((ImageView) cell.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
	}

	void idle(int seconds) {
		// Moves the main looper's clock forward and runs posted and delayed work due by then;
		// idle(0) runs only what is already due.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void startShowsThirtyLabelledSoundsAndTheHint() {
		start();
		assertEquals(30, grid.getAdapter().getCount());
		for (int i = 0; i < 30; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(GeneralActivity.mThumbTxt[i], ((TextView) cell.findViewById(R.id.label)).getText().toString());
			assertEquals(GeneralActivity.mThumbIds[i], icon(i));
		}
		// The hint must be the latest toast once setup has finished.
		assertEquals("Tap and hold on ringtone icon for more options", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phonePermissionIsOfferedOnceAndYesRequestsIt() {
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Grant Phone Permission", shadowOf(dialog).getTitle().toString());
		// Yes must request READ_PHONE_STATE under the activity's request code; idle(0) runs
		// anything the click posted before the request is read.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(248, request.requestCode);
		assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

		// Clearing the recorded dialogs means a null after the second start proves the offer was
		// not shown again.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void tapPlaysAndMarksASoundAgainStopsAnotherSwitchesAndTheEndUnmarks() {
		start();
		tap(0);
		assertTrue(MainActivity.playing && MainActivity.mp.isPlaying());
		// Only the playing cell swaps to its change icon; cell 1 keeps its normal one.
		assertEquals(R.drawable.pos1change, icon(0));
		assertEquals(R.drawable.pos2, icon(1));

		tap(0);
		assertFalse(MainActivity.playing);
		assertEquals(R.drawable.pos1, icon(0));

		// Cell 0 starts again and tapping cell 1 then switches: pos becomes 1 and cell 0 falls
		// back to its normal icon.
		tap(0);
		tap(1);
		assertEquals(1, MainActivity.pos);
		assertTrue(MainActivity.playing && MainActivity.mp.isPlaying());
		assertEquals(R.drawable.pos1, icon(0));
		assertEquals(R.drawable.pos2change, icon(1));

		// Two seconds let the short playback finish; its completion clears playing and restores
		// cell 1's icon.
		idle(2);
		assertFalse(MainActivity.playing);
		assertEquals(R.drawable.pos2, icon(1));
	}

	@Test
	public void tapsAreCountedAcrossStartsAndAThresholdTriesAnAd() {
		start();
		View loader = activity.findViewById(R.id.progressBarLoadAd);
		// Forced visible so that hiding it can be seen. Ten taps alternate between cells 0 and 1,
		// and each raises the stored fileclick count by one, read back as text.
		loader.setVisibility(View.VISIBLE);
		for (int i = 1; i <= 10; i++) {
			tap(i % 2);
			assertEquals("" + i, activity.read("fileclick"));
		}
		assertEquals(View.VISIBLE, loader.getVisibility());
		// The eleventh tap stores 11 and is the first that hides the loader.
		tap(0);
		assertEquals("11", activity.read("fileclick"));
		assertEquals(View.GONE, loader.getVisibility());

		// A fresh start keeps the count, and a long press also counts, giving 12.
		start();
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2);
		assertEquals("12", activity.read("fileclick"));
	}

	@Test
	public void failedAdsHideAndTheLoaderHidesAfterThreeSeconds() {
		start();
		// Three seconds cover the posted load failures of the ad views and the loader's delayed
		// hiding.
		idle(3);
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.adlayout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.progressBarLoadAd).getVisibility());
	}

	@Test
	public void offlineTheLoaderHidesAtOnce() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, only create is run, and the loader must already be hidden before
		// any looper time passes.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity = Robolectric.buildActivity(MainActivity.class).create().get();
		assertEquals(View.GONE, activity.findViewById(R.id.progressBarLoadAd).getVisibility());
	}

	@Test
	public void longPressStopsAndOpensSetAsWithTheSound() {
		start();
		// Position 4 is playing when pressed. The long press must stop it and pass the label as
		// NAME, the raw id as PATH and the label plus .mp3 as FILE, the extras SetAsActivity
		// reads.
		tap(4);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 4, 4);
		assertFalse(MainActivity.playing);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SetAsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Bird SMS", intent.getStringExtra("NAME"));
		assertEquals(R.raw.case5sound, intent.getIntExtra("PATH", 0));
		assertEquals("Bird SMS.mp3", intent.getStringExtra("FILE"));
	}

	boolean press(int keyCode) {
		// Calls onKeyDown directly; true means the activity consumed the key.
		return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void volumeBarAndKeysDriveTheMusicStream() {
		start();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		SeekBar bar = activity.findViewById(R.id.sbsz);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		assertEquals(max, bar.getMax());

		// Moving the bar sets the stream volume. Starting from max-1, the second volume-up press
		// is clamped at max.
		bar.setProgress(max - 1);
		assertEquals(max - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		for (int i = 0; i < 2; i++) {
			assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP));
		}
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// From 1, two volume-down presses end at 0 on both the bar and the stream, so the keys
		// move the bar as well as the volume.
		bar.setProgress(1);
		for (int i = 0; i < 2; i++) {
			assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN));
		}
		assertEquals(0, bar.getProgress());
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void shareOffersTheStoreLinkAndStopsTheSound() {
		start();
		tap(0);
		activity.findViewById(R.id.share).performClick();
		assertFalse(MainActivity.playing);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the send intent under EXTRA_INTENT, so subject and text are read from
		// that inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("SMS Ringtones download for free on Google Play", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=be.topsmsringtones.com", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsOpensTheStoreOrElseTheWebPage() {
		start();
		tap(0);
		activity.findViewById(R.id.moreaps).performClick();
		assertFalse(MainActivity.playing);
		// Activity checks are off by default, so the store intent is recorded even though nothing
		// resolves it.
		assertEquals(Uri.parse("market://search?q=pub:Valredor"), shadowOf(activity).getNextStartedActivity().getData());

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Valredor"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		// With checks on, an intent no activity resolves is refused. Only the web intent
		// registered above can start, so the second click must fall back to it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.moreaps).performClick();
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void infoStopsTheSoundAndOpensAbout() {
		start();
		tap(0);
		activity.findViewById(R.id.infop).performClick();
		assertFalse(MainActivity.playing);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(About.class.getName(), intent.getComponent().getClassName());

		// The started intent builds About itself, whose version label is then read.
		About about = Robolectric.buildActivity(About.class, intent).setup().get();
		assertEquals("Version 3.9", ((TextView) about.findViewById(R.id.version)).getText().toString());
	}

	@Test
	public void backFinishesAndLeavingStopsTheSound() {
		start();
		tap(0);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Playback is checked only after pause, the step of leaving that must clear both playing
		// and the player.
		controller.pause();
		assertFalse(MainActivity.playing || MainActivity.mp.isPlaying());
	}
}
