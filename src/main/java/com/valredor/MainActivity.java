/*
 * Shows a grid of tones where a tap plays or stops a sound and a long press opens SetAsActivity
 * with that tone's details. Playback state lives in the static fields mp, playing and pos, and
 * every change is followed by notifyDataSetChanged so the grid redraws. A seek bar and the
 * hardware volume keys both drive the music stream volume. Ads come from several libraries chained
 * as fallbacks. A tap counter stored in the private file "fileclick" triggers an interstitial at
 * fixed counts, and isUsingApp keeps ads from appearing while the activity is not in the
 * foreground.
 */
package com.valredor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends Activity implements IUnityAdsListener {

	/**
	 * Position of the tone currently playing; it only has meaning while playing is true.
	 */
	public static int pos;
	public static Boolean playing = false;
	/**
	 * Starts as an unprepared player so the first stopPlaying call has an object to work on.
	 * playSound later replaces it.
	 */
	public static MediaPlayer mp=new MediaPlayer();
	
	private SeekBar volumeSeekbar = null;
	private AudioManager audioManager = null;

	int[] res;
	String AppName;
	String TextAppId;
	String ShareVia;
	String DeveloperName;
	String Text_OnCreate;

	GridAdapter mAdapter;

	String InterstitialID;

	RelativeLayout progressLoaderAd;

	FrameLayout adlayout;
	BannerView AppnextBanner;
	Interstitial interstitial_AdAppNext;


	int numberOfLaunches = 0;
	boolean showRateDialog = false;
	/**
	 * Set to true in onCreate and onResume, and to false in onPause, onDestroy and onBackPressed.
	 * Ad callbacks check it before showing anything.
	 */
	boolean isUsingApp;


	InterstitialAd ad;
	private InterstitialAd interstitial;
	AdRequest interstitialRequest;

	boolean isConnected;

	Runnable runnable;
	/**
	 * Created when the activity is constructed, so its posted runnables run on the main thread.
	 */
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.mainlayout);

		initConnectionStatus();

		Text_OnCreate = getResources().getString(R.string.textoncreate);

		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(this);

		Toast.makeText(getApplicationContext(), "Tap and hold on ringtone icon for more options", Toast.LENGTH_LONG).show();

		// On first launch the counter file is seeded with "0", so clickCountAds can parse it
		// before the first tap.
		if (!setting.getBoolean("firstTime", false)) {

			SharedPreferences.Editor editor = setting.edit();

			editor.putBoolean("firstTime", true);
			editor.commit();

			write("0", "fileclick");


		}
		// The explanation dialog appears at most once, because the flag is saved as soon as it is
		// shown, whatever the user answers. Runtime permission checks only exist above API 22.
		if (!setting.getBoolean("phonePermissionDialog", false)) {

			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

				// Check if we have read phone state permission
				if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
						!= PackageManager.PERMISSION_GRANTED) {


					final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, R.style.AppTheme));
					alertDialogBuilder.setTitle("Grant Phone Permission");
					alertDialogBuilder.setMessage("We need Phone permission to stop the sound playing in the background when you receive a call. Grant permission?\n\nNote: This permission is not necessary for main app functions.");
							// set positive button: Yes message
					alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 248);

						}
					});

					// set negative button: No message
					alertDialogBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// cancel dialog
							dialog.dismiss();

						}
					});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();

					SharedPreferences.Editor editor = setting.edit();

					editor.putBoolean("phonePermissionDialog", true);
					editor.commit();

				}

			}

		}

		isUsingApp = true;


		// Alias of the sound table, read by the long-press handler.
		res = GeneralActivity.RingtoneSounds;

		AppName = getResources().getString(R.string.app_name);
		ShareVia = getResources().getString(R.string.textsharevia);
		DeveloperName = getResources().getString(R.string.developer_name);

		InterstitialID = getResources().getString(R.string.interstitial);

		// Hardware volume keys act on the same stream the tones play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Must run before any key press, because onKeyDown uses volumeSeekbar.
		initControls();

		progressLoaderAd = findViewById(R.id.progressBarLoadAd);
		adlayout = findViewById(R.id.adlayout);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(InterstitialID);
		interstitialRequest = new AdRequest.Builder().build();
		interstitial.loadAd(new AdRequest.Builder().build());


		initConnectionStatus();

		// Offline, the loader is hidden at once, since no ad can arrive to hide it.
		if (!isConnected) {

			progressLoaderAd.setVisibility(View.GONE);

		}


		// After an interstitial closes, a new one is loaded for the next click threshold. When a
		// load fails, connectivity is checked again and a Unity video is shown only if the device
		// is still online.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				interstitial.loadAd(new AdRequest.Builder().build());

			}

			@Override
			public void onAdOpened(){ progressLoaderAd.setVisibility(View.GONE);
			}


			public void onAdFailedToLoad(int errorCode) {

				if (isConnected) {

					progressLoaderAd.setVisibility(View.GONE);

					initConnectionStatus();

					if (isConnected) {


						DisplayUnityAd();

					}

				}

			}

			@Override
			public void onAdLoaded() {

			}


		});

		InterstitialConfig interstitialConfig = new InterstitialConfig();
		interstitialConfig.setBackButtonCanClose(true);
		interstitialConfig.setButtonColor("#4CAF50");
		interstitialConfig.setSkipText("Close");

		interstitial_AdAppNext = new Interstitial(MainActivity.this, getResources().getString(R.string.AppNextAppId), interstitialConfig);
		// As soon as the Appnext interstitial loads it is shown, but only if the activity is still
		// in the foreground. A load error falls back to a Unity video.
		interstitial_AdAppNext.setOnAdLoadedCallback(new OnAdLoaded() {
			@Override
			public void adLoaded(String bannerId) {
				// Called when the Ad has successfully loaded

				if (isUsingApp) {

					interstitial_AdAppNext.showAd();
					progressLoaderAd.setVisibility(View.GONE);

				}
			}
		});

		interstitial_AdAppNext.setOnAdClickedCallback(new OnAdClicked() {
			@Override
			public void adClicked() {
				// Called when the user clicks the Ad

			}
		});

		interstitial_AdAppNext.setOnAdClosedCallback(new OnAdClosed() {
			@Override
			public void onAdClosed() {

				// Called when the user closed the interstitial


			}


		});

		interstitial_AdAppNext.setOnAdErrorCallback(new OnAdError() {
			@Override
			public void adError(String error) {
				// Called when an error during an ad load


				DisplayUnityAd();


			}
		});

// Loading Interstitial


		interstitial_AdAppNext.loadAd();


		// Acts as a timeout: if no ad has hidden the loader within 3000 ms, this hides it.
		runnable = new Runnable() {

			@Override

			public void run() {

				if (progressLoaderAd.getVisibility() == View.VISIBLE) {

					progressLoaderAd.setVisibility(View.GONE);

				}

			}

		};

		handler.postDelayed(runnable, 3000);


		// This activity receives Unity callbacks, and onUnityAdsError loads the Appnext
		// interstitial in turn.
		UnityAds.initialize(MainActivity.this, getString(R.string.UnityAdID), this);



		final AdView adView = findViewById(R.id.adView);

		adView.loadAd(new AdRequest.Builder().build());

		// When the Google banner fails, it is hidden and the Appnext banner is loaded instead.
		// AppnextBanner is assigned later in onCreate, and this callback runs on the main thread
		// only after onCreate returns.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {

				adView.setVisibility(View.GONE);

				if (isUsingApp) {

					AppnextBanner.loadAd(new BannerAdRequest());


				}

			}

			@Override
			public void onAdLoaded() {

			}

		});

		GridView gridView = findViewById(R.id.grid_view);
		mAdapter = new GridAdapter(MainActivity.this, GeneralActivity.mThumbTxt, GeneralActivity.mThumbIds);
			gridView.setAdapter(mAdapter);

		ImageButton btnShare = findViewById(R.id.share);
		btnShare.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				// Sends a subject line and the app's store link through the system chooser, and
				// stops any playing tone.
				shareApp(AppName + " download for free on Google Play","https://play.google.com/store/apps/details?id="+getPackageName());
				
				stopPlaying();
				
			}

			private void shareApp(String text, String uri) {
				Intent intent = new Intent(Intent.ACTION_SEND);


				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, text);
				intent.putExtra(Intent.EXTRA_TEXT, uri);

				startActivity(Intent.createChooser(intent, getResources().getString(R.string.textsharevia)));

			}


		});

		ImageButton btnMoreApps = findViewById(R.id.moreaps);
		btnMoreApps.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				// The market: scheme opens the store app. If no app handles it, the web developer
				// page is opened instead.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+DeveloperName)));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id="+DeveloperName)));
				}
				
				stopPlaying();
				
				
			}
		});

		ImageButton btnInfoPage = findViewById(R.id.infop);
		btnInfoPage .setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {


				Intent aboutIntent = new Intent(MainActivity.this, About.class);
				startActivity(aboutIntent);

				overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);

				stopPlaying();


			}
		});


		// Each tap counts toward the ad thresholds before the sound plays or toggles.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				clickCountAds();

				playSound(position);

			}

		});





		// The extras are the display name, the raw resource id as an int, and a file name made
		// from the display name. Returning true consumes the long press, so the tap listener does
		// not also fire.
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {


				clickCountAds();

				stopPlaying();
				
				Intent setAsIntent = new Intent(MainActivity.this, SetAsActivity.class);

				if (setAsIntent != null) {

					setAsIntent.putExtra("NAME", GeneralActivity.mThumbTxt[position]);
					setAsIntent.putExtra("PATH", res[position]);
					setAsIntent.putExtra("FILE", GeneralActivity.mThumbTxt[position] + ".mp3");

					startActivity(setAsIntent);

					overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);

				}

				return true;

			}

			});

		AppnextBanner = new BannerView(this);
		AppnextBanner.setPlacementId(getString(R.string.AppNextAppId));
		AppnextBanner.setBannerSize(BannerSize.BANNER);
		adlayout.addView(AppnextBanner);


		// The banner container is shown only after a banner loads and is hidden on error.
		AppnextBanner.setBannerListener(new BannerListener(){
			@Override
			public void onError(AppnextError error) {
				super.onError(error);
				adlayout.setVisibility(View.GONE);
			}
			@Override
			public void onAdLoaded(String bannerId) {
				super.onAdLoaded(bannerId);
				adlayout.setVisibility(View.VISIBLE);
			}
			@Override
			public void adImpression() {
				super.adImpression();
			}
			@Override
			public void onAdClicked() {
				super.onAdClicked();
			}
		});

	}


	/**
	 * Shows the "video" placement only if Unity reports it ready; otherwise nothing happens.
	 */
	public  void DisplayUnityAd() {

				if (UnityAds.isReady()) {
					UnityAds.show(MainActivity.this, "video");

				}

		}




	/**
	 * isConnected is false when there is no active network, and true while a network is connected
	 * or still connecting.
	 */
	private void initConnectionStatus() {

		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();


		isConnected =  (netInfo != null && netInfo.isConnectedOrConnecting());



	}


	/**
	 * The seek bar runs from 0 to the music stream's maximum and starts at the current level. Each
	 * progress change sets the stream volume with no flags, so no system volume UI appears.
	 */
	private void initControls() {

		try {

			volumeSeekbar = findViewById(R.id.sbsz);

			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

			volumeSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				public void onStopTrackingTouch(SeekBar seekBar) {}

				public void onStartTrackingTouch(SeekBar seekBar) {}

				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

				}
			});

		} catch (Exception e) {e.printStackTrace();}

	}

	/**
	 * The volume keys move the seek bar by one step, and its listener then sets the stream volume.
	 * setProgress clamps to the bar's range, so pressing up at the maximum changes nothing.
	 * Returning true stops the system from also changing the volume.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){


		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){

			int progress = volumeSeekbar.getProgress();
			volumeSeekbar.setProgress(progress+1);

			return true;
		} else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){

			int progress = volumeSeekbar.getProgress();
			volumeSeekbar.setProgress(progress-1);

			return true;
		} else {

			return super.onKeyDown(keyCode, event);

		}


	}


	/**
	 * Leaving the screen stops the tone and blocks ads from showing.
	 */
	@Override
	public void onPause() {

		super.onPause();
		isUsingApp = false;
		stopPlaying();
	}

	@Override

	public void onResume() {

		super.onResume();
		isUsingApp =true;


	}


	@Override
	public void onDestroy() {

		super.onDestroy();
		isUsingApp = false;
		// Stopping or releasing a player that is already released throws, and the empty catch
		// absorbs it.
		try {playing=false; mp.stop(); mp.release();} catch(Exception e){}
	}
	
	
	/**
	 * Tapping the playing tone again stops it; any other tap stops the current tone and starts the
	 * new one. For example, tapping 3 plays tone 3, tapping 3 again stops it, and tapping 5 while
	 * 3 plays switches to 5. pos and playing are set before notifyDataSetChanged, so the redraw
	 * sees the new state.
	 */
	private void playSound(int position) {

		try {


			if (playing && pos == position) {

				stopPlaying();

			} else {
				stopPlaying();
				pos = position;
				playing = true;

				mAdapter.notifyDataSetChanged();

				mp = MediaPlayer.create(MainActivity.this, GeneralActivity.RingtoneSounds[position]);
				mp.start();
				pos = position;
				playing = true;


				// On natural completion the player is released and the grid is refreshed. A later
				// stopPlaying on this released player then throws inside its try block.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
				mp.release();
				playing = false;
				mAdapter.notifyDataSetChanged();
				playing = false;
				}

				});

			}

		} catch (Exception e) {}

	}


	/**
	 * playing is cleared first, so it is false even if stop() or release() throws. In that case
	 * the adapter refresh is skipped.
	 */
	private void stopPlaying() {

		try {

			playing=false;
			mp.stop();
			mp.release();
			playing = false;
			mAdapter.notifyDataSetChanged();

		} catch (Exception e) {}


	}

	/**
	 * Sizes the buffer with available() and decodes the bytes with the platform charset. A missing
	 * file is logged and gives an empty string.
	 */
	public String read(String fileName) {


			String fileContents = "";
			FileInputStream fis;



			try {
				fis = openFileInput(fileName);
				byte[] input = new byte[fis.available()];




				while (fis.read(input) != -1) {
				}
				fis.close();


				fileContents += new String(input);


			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}


			return fileContents;


	}

	/**
	 * Replaces the whole file contents in app-private storage.
	 */
	public void write(String s, String fileName) {

		FileOutputStream fos;

		try {
			fos = openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(s.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}




	}

	/**
	 * The counter is read, incremented and written back on every tap or long press. Because it
	 * only grows, each of the thresholds 11, 23, 38 and 70 fires once, and nothing fires past 70.
	 * For example, a stored "10" becomes 11 and triggers the first ad. A loaded interstitial is
	 * shown 1000 ms after the loader appears. Otherwise the loader is hidden, a reload starts and
	 * a ready Unity video plays.
	 */
	private void clickCountAds() {

		int ClickCount = Integer.valueOf(read("fileclick"));

		ClickCount ++;

		write(Integer.toString(ClickCount), "fileclick");

		initConnectionStatus();


		if (ClickCount == 11) {

			if (isConnected) {

				progressLoaderAd.setVisibility(View.VISIBLE);

				if (interstitial.isLoaded()) {

					Handler handler = new Handler();
					Runnable runnable = new Runnable(){
						@Override
						public void run() {
							interstitial.show();
						}
					};
					handler.postDelayed(runnable, 1000);


				} else {

					progressLoaderAd.setVisibility(View.GONE);
					interstitial.loadAd(new AdRequest.Builder().build());

					if (UnityAds.isReady()) {

						UnityAds.show(this, "video");

						}

					}

				}

			}



		if (ClickCount == 23) {

			if (isConnected) {
				progressLoaderAd.setVisibility(View.VISIBLE);

				if (interstitial.isLoaded()) {

					Handler handler = new Handler();
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							interstitial.show();
						}
					};
					handler.postDelayed(runnable, 1000);


				} else {

					progressLoaderAd.setVisibility(View.GONE);
					interstitial.loadAd(new AdRequest.Builder().build());

					if (UnityAds.isReady()) {

						UnityAds.show(this, "video");

					}

				}
			}

		}


		if (ClickCount == 38) {

			if (isConnected) {
				progressLoaderAd.setVisibility(View.VISIBLE);

				if (interstitial.isLoaded()) {

					Handler handler = new Handler();
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							interstitial.show();
						}
					};
					handler.postDelayed(runnable, 1000);


				} else {

					progressLoaderAd.setVisibility(View.GONE);
					interstitial.loadAd(new AdRequest.Builder().build());

					if (UnityAds.isReady()) {

						UnityAds.show(this, "video");

					}

				}

			}



		}


		if (ClickCount == 70) {

			if (isConnected) {
				progressLoaderAd.setVisibility(View.VISIBLE);

				if (interstitial.isLoaded()) {

					Handler handler = new Handler();
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							interstitial.show();
						}
					};
					handler.postDelayed(runnable, 1000);


				} else {

					// At this last threshold no reload is started, because no later threshold
					// needs one.
					progressLoaderAd.setVisibility(View.GONE);

					if (UnityAds.isReady()) {

						UnityAds.show(this, "video");

					}

				}

			}

		}


		}
	
	public void showInterstitial() {

		if (isUsingApp) {
			interstitial.show();
		}
	}

	@Override
	public void onBackPressed() {
		// Cleared before finishing, so an Appnext interstitial that finishes loading afterwards is
		// not shown.
		isUsingApp = false;
		finish();
		super.onBackPressed();
	}


	@Override
	public void onUnityAdsReady(String s) {


	}

	@Override
	public void onUnityAdsStart(String s) {

	}

	@Override
	public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {


	}

	/**
	 * A Unity error starts an Appnext interstitial load, and its adLoaded callback shows the ad if
	 * the activity is in the foreground.
	 */
	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

		interstitial_AdAppNext.loadAd();

	}

}
