package com.melvavex.hiicard.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.act.mainframe.LoadingActivity;
import com.melvavex.hiicard.client.consumer.service.DataDownloadService;
import com.melvavex.hiicard.client.consumer.service.LocationService;
import com.melvavex.hiicard.client.consumer.service.UpdatesScanService;
import com.melvavex.hiicard.client.consumer.service.VersionService;
import com.melvavex.hiicard.client.utils.DistrictGetter;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): starts the server stand-in with its data, points the app at it,
 * runs the manifest's launcher activity under Robolectric, which plays the Android host, and
 * prints what each screen shows. Tests share its set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	private static final Map<ComponentName, Service> sServices = new HashMap<ComponentName, Service>();
	private static int sStartId;
	private static ActivityController<? extends Activity> sFront;

	/** Starts the server stand-in on a free port, points the app at it and binds the services. */
	public static void prepare() {
		// LocalActivityManager (the tab host) runs ActivityThread's SDK-sandbox check, which
		// Robolectric's package manager can't answer: turn that platform flag off.
		try {
			Field flags = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
			flags.setAccessible(true);
			flags.set(null, Proxy.newProxyInstance(Launch.class.getClassLoader(),
					new Class<?>[] { com.android.sdksandbox.flags.FeatureFlags.class }, (p, m, a) -> false));
			// Robolectric keeps the app's classes from test to test: DistrictGetter's instance would
			// keep the store of the first test that used it.
			Field getter = DistrictGetter.class.getDeclaredField("mGetter");
			getter.setAccessible(true);
			getter.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		sFront = null;
		int port = StubServer.start(0);
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("server_address", "http://127.0.0.1:" + port + "/").commit();
		bind(app, UpdatesScanService.ACTION, UpdatesScanService.class);
		bind(app, LocationService.ACTION, LocationService.class);
		bind(app, DataDownloadService.ACTION, DataDownloadService.class);
		bind(app, VersionService.ACTION, VersionService.class);
	}

	private static void bind(Application app, String action, Class<? extends Service> cls) {
		Intent intent = new Intent(action).setPackage(app.getPackageName());
		Service service = Robolectric.setupService(cls);
		sServices.put(new ComponentName(app, cls), service);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, cls), service.onBind(intent));
	}

	/** Hands started services their intents, runs the main looper's due tasks and waits for background work. */
	public static void settle() {
		// At least a second, then on while background work still posts back (ten seconds at most).
		for (int i = 0, quiet = 0; i < 200 && (i < 20 || quiet < 10); i++) {
			quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			// Bound intents are listed too; they name an action, not the service's class.
			for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
				if (sServices.containsKey(s.getComponent()))
					sServices.get(s.getComponent()).onStartCommand(s, 0, ++sStartId);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds and shows the activity the intent names; it takes the window focus from the screen it covers. */
	public static Activity open(Intent intent) {
		if (sFront != null)
			sFront.windowFocusChanged(false);
		sFront = Robolectric.buildActivity(loadClass(intent), intent).setup().windowFocusChanged(true);
		settle();
		return sFront.get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> loadClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The next activity started from the application, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The texts of the shown views, one a line, those of the screen's shown dialogs after them. */
	public static String describe(Activity act) {
		StringBuilder sb = new StringBuilder("[" + act.getClass().getSimpleName() + "] " + act.getTitle() + "\n");
		describe(act.getWindow().getDecorView(), sb);
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == act)
				describe(d.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void describe(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append("  ").append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				describe(((ViewGroup) v).getChildAt(i), sb);
	}

	@Test
	public void start() {
		prepare();
		Activity act = open(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
		System.out.println(describe(act));
		for (Intent next = nextStarted(); next != null; next = nextStarted()) {
			act = open(next);
			System.out.println(describe(act));
		}
		ClientApp.stop();
		StubServer.stop();
	}
}
