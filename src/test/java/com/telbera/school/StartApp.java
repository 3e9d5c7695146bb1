/*
 * Launches whichever activity the manifest names for the launcher category, the way a home screen
 * does. It drives that activity until it is visible, prints every shown TextView with its text, or
 * its hint in parentheses when empty, and saves a PNG of the window's decor view. The NATIVE
 * graphics mode lets the drawing produce real pixels.
 */
package com.telbera.school;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alletor.app.BaseApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host does: the launcher activity the manifest names, against the backend
 * stand-in. Prints the texts on screen and writes a picture of it to target/start.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BaseApp.mApp.getPackageName());
		// The first match is taken, and the test fails if none resolves.
		ResolveInfo launcher = BaseApp.mApp.getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, main).setup().visible().get();
		View root = activity.getWindow().getDecorView();
		System.out.println("Started " + type.getName() + " (server on 127.0.0.1:" + server.port() + ")");
		print(root);
		// The bitmap is sized from the decor view as laid out by setup().
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
	}

	private static void print(View view) {
		// Hidden views are skipped, but their children are still visited below.
		if (view.isShown() && view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println("  " + text.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
		}
		// The walk is depth-first in child order, so the texts print top-down as the layout nests
		// them.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
