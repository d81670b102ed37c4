package com.bribevio.abm.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bribevio.abm.mobile.ui.RegistrationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer;
import standin.focus.FocusStandInServer;

/**
 * The host that the app's jobs and its start run on: a phone with the app installed (the manifest's
 * permissions granted at install, as for an app that targets SDK 22), storage mounted, a network,
 * and the stand-in servers of stubs/ on this machine. Like a phone, it runs the services the app
 * starts, turns the main looper while their work and the network calls run, and opens the screens
 * that the app starts.
 */
public final class Phone implements Closeable {

    public final Application app = RuntimeEnvironment.getApplication();
    public final BackendServer backend;
    public final FocusStandInServer focus;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public Phone() throws Exception {
        try {
            String[] permissions = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        setNetworkConnected(true);
        backend = BackendServer.start(BackendServer.PORT);
        focus = new FocusStandInServer(FocusStandInServer.DEFAULT_PORT);
        focus.start();
    }

    /** Opens the manifest's launcher activity, as the phone's home screen does. */
    public Activity launchApp() {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens an activity of the app with this intent, and lets it settle. */
    public Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().visible();
            opened.add(controller);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity open(Class<? extends Activity> type) {
        return open(new Intent(app, type));
    }

    /**
     * Signs a new user up as the registration screen does when the user gives this email, and
     * opens the screen the app routes the new user to.
     */
    public Activity signUp(String email) {
        RegistrationActivity screen = (RegistrationActivity) open(RegistrationActivity.class);
        screen.onEmailSubmitted(email);
        settle();
        return openNext();
    }

    /** The intent of the next screen or outside app that the app started, or null. */
    public Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the next screen of this app that the app started (outside apps' intents are skipped). */
    public Activity openNext() {
        for (Intent intent; (intent = nextStarted()) != null; ) {
            ComponentName component = intent.getComponent();
            if (component != null && app.getPackageName().equals(component.getPackageName())) {
                return open(intent);
            }
        }
        return null;
    }

    /**
     * Lets the app do what it has set going: the main looper's messages, the services it started,
     * and the network and background work, until all is quiet for a while.
     */
    public void settle() {
        Looper main = Looper.getMainLooper();
        int quiet = 0;
        long deadline = System.currentTimeMillis() + 20000;
        while (quiet < 8 && System.currentTimeMillis() < deadline) {
            boolean busy = !shadowOf(main).isIdle();
            shadowOf(main).idle();
            busy |= runStartedServices() || backgroundBusy();
            quiet = busy ? 0 : quiet + 1;
            sleep(25);
        }
    }

    /** True while a network call (Retrofit names its thread by the call) or an AsyncTask runs. */
    private static boolean backgroundBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            String name = thread.getKey().getName();
            if (name.startsWith("Retrofit-") && !name.equals("Retrofit-Idle")) {
                return true;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getMethodName().equals("doInBackground")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets time pass on the phone (delayed work falls due), then settles. */
    public void advance(Duration duration) {
        long step = 100;
        for (long passed = 0; passed < duration.toMillis(); passed += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            runStartedServices();
            sleep(5);
        }
        settle();
    }

    private boolean runStartedServices() {
        boolean ran = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            ran = true;
            runService(intent);
        }
        return ran;
    }

    /** Runs a started service as the phone does: an IntentService's work on its own thread. */
    public void runService(final Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                final IntentService service = (IntentService) Robolectric.buildService(type, intent).create().get();
                final Method work = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                work.setAccessible(true);
                Thread worker = new Thread(() -> {
                    try {
                        work.invoke(service, intent);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }, "IntentService[" + type.getSimpleName() + "]");
                worker.start();
                while (worker.isAlive()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    worker.join(10);
                }
                service.onDestroy();
            } else {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }

    public void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        settle();
    }

    /** Taps the text shown in this view tree: the click goes to the view under it that takes clicks. */
    public void tap(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the item at this position of a spinner, as a user does from its drop-down. */
    public void select(Activity activity, int id, int position) {
        ((AdapterView<?>) activity.findViewById(id)).setSelection(position);
        settle();
    }

    /** Presses a button of the alert dialog shown now (AlertDialog.BUTTON_POSITIVE, ...). */
    public void pressDialog(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        settle();
    }

    /** The dialog the app shows now, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public void setNetworkConnected(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** The texts that a view tree shows, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws what the screen shows into a PNG file (480 x 800). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void close() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself is already gone
            }
        }
        backend.stop();
        focus.stop();
    }
}
