/*
 * Runs the app's real launch path under Robolectric. It resolves the manifest's launcher intent to
 * an activity class name, builds that class, sets it up and makes it visible, then runs the main
 * looper forward so posted work lands before anything is read. It then asks the grid's adapter for
 * each cell's label, prints the text of every TextView in the share button's row, and renders the
 * decor view into a bitmap saved as PNG.
 */
package com.valredor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, through the manifest's launch intent, prints what the main
 * screen shows and writes target/mainscreen.png. Run with: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

	@Test
	public void start() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
		// resolveActivity gives null when nothing answers the intent, and that would throw here.
		// The name is turned into a class by reflection, so the test follows whatever activity the
		// manifest marks as launcher.
		String name = pm.resolveActivity(launch, 0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().visible().get();
		// Four seconds of looper time let delayed posts run first, such as the ad views' load
		// callbacks and the loader's timed hiding.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(4));

		System.out.println("Started " + name + ": " + activity.getTitle());
		GridView grid = activity.findViewById(R.id.grid_view);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh cell, so labels come straight
			// from the adapter whichever cells the grid has laid out.
			View cell = grid.getAdapter().getView(i, null, grid);
			System.out.println("  sound " + (i + 1) + ": " + ((TextView) cell.findViewById(R.id.label)).getText());
		}
		// The share button's parent is taken as the button row. Buttons are TextViews, so each of
		// them adds its text in brackets.
		printButtons((ViewGroup) activity.findViewById(R.id.share).getParent());

		View screen = activity.getWindow().getDecorView();
		// visible() has measured and laid out the decor view; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// A relative path resolves against the working directory, and the target folder must exist
		// or opening the stream fails.
		File png = new File("target/mainscreen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + png.getAbsolutePath());
	}

	private static void printButtons(ViewGroup row) {
		StringBuilder words = new StringBuilder("  buttons:");
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) instanceof TextView) {
				words.append(" [").append(((TextView) row.getChildAt(i)).getText()).append("]");
			}
		}
		System.out.println(words);
	}
}
