/*
 * Runs the main screen under Robolectric's native graphics rather than checking it. It starts
 * WebStandIn, builds PrincipalActivity and waits for the hot-search list. It then lays the window
 * out at 480 by 800, prints its visible text views and lists as an indented tree, and writes a PNG
 * of the screen.
 */
package com.sydemex.multisearch.free;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import webstandin.WebStandIn;

/**
 * The app's start here: starts the web stand-in, opens the main screen as a launcher would,
 * waits for the hot searches, prints what the screen shows and saves its picture as
 * target/main-screen.png. Run with: mvn -q test -Dtest=MainScreenStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenStart {

	@Test
	public void start() throws Exception {
		WebStandIn.start();
		PrincipalActivity activity = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
		ListView hotSearches = activity.findViewById(R.id.listView1);
		// Polls up to 100 times, 50 ms apart, so for about 5 seconds at most. The main looper is
		// drained each time so that results posted from background work reach the list.
		for (int i = 0; i < 100 && hotSearches.getChildCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more half second and drain gives picture downloads time to arrive before drawing;
		// nothing checks that they did.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// Exact specs force a 480 by 800 layout whatever the emulated display is, matching the
		// bitmap drawn into below.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		print(screen, "");
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: target/main-screen.png");
	}

	private static void print(View view, String indent) {
		// GONE and INVISIBLE views end the walk, so their children are skipped too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(indent + view.getClass().getSimpleName() + ": \"" + text.getText() + "\""
					+ (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\""));
		} else if (view instanceof ListView) {
			// The row count comes from the adapter, not from the laid-out children, so it can
			// exceed the rows that fit on screen.
			System.out.println(indent + "list of " + ((ListView) view).getAdapter().getCount() + " rows:");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
