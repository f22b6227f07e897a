package com.veldavia.yianshi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Test side: lets the main looper and the network settle, and starts the activities the app asks
 * for, as Android would (Robolectric only records them).
 */
public final class AppDriver
{
	/** bound of every wait (long: the machine is shared) */
	public static final long WAIT = 30000;

	private AppDriver() {}

	/** Runs the main looper for about ms milliseconds, so Volley answers are delivered. */
	public static void settle(long ms)
	{
		long end = System.currentTimeMillis() + ms;
		do
		{
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until cond holds or ms pass; returns whether it holds. */
	public static boolean await(Callable<Boolean> cond, long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call())
			{
				return true;
			}
			if (System.currentTimeMillis() > end)
			{
				return false;
			}
			sleep(20);
		}
	}

	/** The app of the test that last started an activity. */
	private static Application lastApp;

	/** Starts an activity of this app through its whole lifecycle up to resumed. */
	public static <T extends Activity> T start(Class<T> cls, Intent intent)
	{
		if (lastApp != RuntimeEnvironment.getApplication())
		{
			// A new test in the same JVM: the looper was reset, so answers to the last test's requests
			// were never delivered, and Volley holds back later requests to their addresses behind them.
			lastApp = RuntimeEnvironment.getApplication();
			Map<?, ?> waiting = ReflectionHelpers.getField(VolleyHelper.sharedRequestQueue().getmRequestQueue(), "mWaitingRequests");
			synchronized (waiting)
			{
				waiting.clear();
			}
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Waits for the app to ask for an activity of cls (for a result or not) and starts the last one
	 * it asked for, dropping the other requests.
	 */
	public static <T extends Activity> T startNext(Class<T> cls) throws Exception
	{
		final Activity[] next = {null};
		assertTrue(cls.getSimpleName() + " not started", await(() -> (next[0] = asked(cls)) != null, WAIT));
		return cls.cast(next[0]);
	}

	/** Starts the activity of cls the app asked for last (dropping the other requests), or returns null. */
	@SuppressWarnings("unchecked")
	private static Activity asked(Class<?> cls) throws ClassNotFoundException
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent next = null;
		for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity())
		{
			if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())
					&& cls.isAssignableFrom(Class.forName(i.getComponent().getClassName())))
			{
				next = i;
			}
		}
		return next == null ? null : start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/**
	 * Follows the app from the given activity: settles, starts what the app asks for, and returns
	 * the activity showing once the app has asked for nothing new for quietMs milliseconds.
	 */
	public static Activity follow(Activity current, long quietMs) throws Exception
	{
		long end = System.currentTimeMillis() + quietMs;
		while (System.currentTimeMillis() < end)
		{
			settle(100);
			Activity next = asked(Activity.class);
			if (next != null)
			{
				current = next;
				end = System.currentTimeMillis() + quietMs;
			}
		}
		return current;
	}

	/** The texts the user sees: shown TextViews of the activity, then of the dialogs showing. */
	public static List<String> visibleTexts(Activity activity)
	{
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		for (Dialog d : ShadowDialog.getShownDialogs())
		{
			if (d.isShowing())
			{
				collect(d.getWindow().getDecorView(), texts);
			}
		}
		return texts;
	}

	/**
	 * Clicks the shown view (in the activity or a dialog showing) whose text is text, or its
	 * nearest clickable parent, as a finger would. Returns false when no such view shows.
	 */
	public static boolean clickText(Activity activity, String text)
	{
		List<View> roots = new ArrayList<View>();
		for (Dialog d : ShadowDialog.getShownDialogs())
		{
			if (d.isShowing())
			{
				roots.add(0, d.getWindow().getDecorView());
			}
		}
		roots.add(activity.getWindow().getDecorView());
		List<View> found = new ArrayList<View>();
		for (View root : roots)
		{
			find(root, text, found);
		}
		for (View v : found)
		{
			while (!v.isClickable() && v.getParent() instanceof View)
			{
				v = (View) v.getParent();
			}
			if (v.isClickable())
			{
				v.performClick();
				settle(50);
				return true;
			}
		}
		return false;
	}

	private static void find(View v, String text, List<View> found)
	{
		if (!v.isShown())
		{
			return;
		}
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())))
		{
			found.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			find(((ViewGroup) v).getChildAt(i), text, found);
		}
	}

	private static void collect(View v, List<String> texts)
	{
		if (!v.isShown())
		{
			return;
		}
		if (v instanceof TextView)
		{
			CharSequence t = ((TextView) v).getText();
			CharSequence hint = ((TextView) v).getHint();
			if (t != null && t.length() > 0)
			{
				texts.add(t.toString());
			}
			else if (hint != null && hint.length() > 0)
			{
				texts.add("(" + hint + ")");
			}
		}
		if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	private static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
