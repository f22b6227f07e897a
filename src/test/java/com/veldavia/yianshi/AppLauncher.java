package com.veldavia.yianshi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.veldavia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start command (not a test): mvn test -Dtest=AppLauncher
 * Starts the stand-in server if none runs, launches the manifest's launcher activity through the
 * real YASApplication, lets the app's own start-up run, then prints the activity showing with its
 * visible texts and saves a picture of it to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher
{
	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception
	{
		StubServer.ensureStarted();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity first = AppDriver.start((Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher);
		Activity showing = AppDriver.follow(first, 2500);

		System.out.println("Showing: " + showing.getClass().getName());
		for (String text : AppDriver.visibleTexts(showing))
		{
			System.out.println("  " + text);
		}

		View root = showing.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		for (Dialog d : ShadowDialog.getShownDialogs())
		{
			// 对话框画在页面中间
			View dv = d.getWindow().getDecorView();
			if (d.isShowing() && dv.getWidth() > 0)
			{
				canvas.save();
				canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
				dv.draw(canvas);
				canvas.restore();
			}
		}
		File png = new File("target/app-start.png");
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png.getAbsolutePath());
	}
}
