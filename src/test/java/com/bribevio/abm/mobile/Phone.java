package com.bribevio.abm.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bribevio.abm.mobile.ui.RegistrationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.Locale;

import standin.backend.BackendServer;
import standin.focus.FocusStandInServer;
import standin.twitter.TwitterStandInServer;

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
    public final TwitterStandInServer twitter;
    /** The phone's SMS inbox (content://sms), which the app reads. */
    public final SmsInbox sms = Robolectric.setupContentProvider(SmsInbox.class, "sms");
    /** The phone's media store (content://media), where the app saves pictures. */
    public final MediaFiles media = Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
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
        ShadowPhoneGeocoder.PLACES.clear();
        backend = BackendServer.start(BackendServer.PORT);
        focus = new FocusStandInServer(FocusStandInServer.DEFAULT_PORT);
        focus.start();
        twitter = new TwitterStandInServer(TwitterStandInServer.PORT);
        twitter.start();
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
            boolean busy = !shadowOf(main).isIdle() || backgroundBusy();
            shadowOf(main).idle();
            busy |= runStartedServices() || backgroundBusy();
            quiet = busy ? 0 : quiet + 1;
            sleep(25);
        }
    }

    /** Network calls in flight (Retrofit names its thread after the call) or AsyncTasks running. */
    private static boolean backgroundBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Retrofit-") && !thread.getName().equals("Retrofit-Idle")) {
                return true;
            }
        }
        return ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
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

    /**
     * Lets this much time pass on the phone and in real time alike, for work that sleeps on a
     * thread of its own (the launcher's splash), then settles.
     */
    public void pause(Duration duration) {
        for (long end = System.currentTimeMillis() + duration.toMillis(); System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            sleep(25);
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
            ComponentName component = intent.getComponent() != null ? intent.getComponent()
                    : app.getPackageManager().resolveService(intent, 0).serviceInfo.getComponentName();
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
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

    /**
     * An SMS reaches the phone: it lands in the inbox and SMS_RECEIVED goes out with its PDU (a
     * GSM SMS-DELIVER: an alphanumeric sender, the text in UCS-2, the time in GMT).
     */
    public void receiveSms(String sender, String text, long date) {
        sms.add(sender, text, date);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0); // no service centre
        pdu.write(0x04); // SMS-DELIVER, no more messages
        byte[] address = new byte[(sender.length() * 7 + 7) / 8];
        for (int i = 0, bit = 0; i < sender.length(); i++, bit += 7) {
            address[bit / 8] |= (sender.charAt(i) & 0x7f) << (bit % 8);
            if (bit % 8 > 1) {
                address[bit / 8 + 1] |= (sender.charAt(i) & 0x7f) >> (8 - bit % 8);
            }
        }
        pdu.write((sender.length() * 7 + 3) / 4); // semi-octets
        pdu.write(0xD0); // alphanumeric
        pdu.write(address, 0, address.length);
        pdu.write(0); // protocol
        pdu.write(0x08); // UCS-2
        ZonedDateTime time = Instant.ofEpochMilli(date).atZone(ZoneOffset.UTC);
        for (int v : new int[] {time.getYear() % 100, time.getMonthValue(), time.getDayOfMonth(),
                time.getHour(), time.getMinute(), time.getSecond(), 0}) {
            pdu.write(v % 10 << 4 | v / 10);
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        settle();
    }

    /** A push message (a GCMMessage as JSON) reaches the phone from GCM. */
    public void push(String message) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("from", "gcm");
        intent.putExtra("message", message);
        app.sendBroadcast(intent);
        settle();
    }

    /**
     * The alarms that fall due within this time from now go off, in the order they are due, each
     * followed by what it sets going (the phone's clock itself stays).
     */
    public void alarmsGoOff(Duration within) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long wall = System.currentTimeMillis() + within.toMillis();
        long elapsed = SystemClock.elapsedRealtime() + within.toMillis();
        List<ShadowAlarmManager.ScheduledAlarm> due = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            if (alarm.triggerAtTime <= (wallClock ? wall : elapsed)) {
                due.add(alarm);
            }
        }
        due.sort(Comparator.comparingLong(alarm -> alarm.triggerAtTime));
        for (ShadowAlarmManager.ScheduledAlarm alarm : due) {
            if (alarms.getScheduledAlarms().contains(alarm)) {
                alarms.fireAlarm(alarm);
                settle();
            }
        }
    }

    /** The SMS provider's inbox: address, body and date (ms) of each message, in SQLite. */
    public static class SmsInbox extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE inbox (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date INTEGER, type INTEGER DEFAULT 1)");
            return true;
        }

        public void add(String sender, String text, long date) {
            ContentValues values = new ContentValues();
            values.put("address", sender);
            values.put("body", text);
            values.put("date", date);
            db.insert("inbox", null, values);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("inbox", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The media store: each picture inserted is a file of its own, which the inserting app writes. */
    public static class MediaFiles extends ContentProvider {
        public final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                files.add(File.createTempFile("media", ".jpg"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }
    }

    /** The notifications the status bar shows, oldest first. */
    public List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The user taps the notification with this title in the status bar; its screen opens. */
    public Activity tapNotification(String title) throws Exception {
        for (Notification notification : notifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                notification.contentIntent.send();
                return openNext();
            }
        }
        throw new IllegalStateException("no notification " + title);
    }

    /** Another screen covers this one: the phone pauses and stops it. */
    public void cover(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                controller.pause().stop();
            }
        }
        settle();
    }

    /** The user turns the phone: the screen is made again from its saved state. */
    public Activity rotate(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                controller.recreate();
                settle();
                return controller.get();
            }
        }
        return null;
    }

    /** The user presses back on a screen; the screen that started it for a result gets its result. */
    public void back(Activity screen, Activity caller) {
        screen.onBackPressed();
        settle();
        if (screen.isFinishing()) {
            shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            settle();
        }
    }

    /** The geocoder knows the place at this point by its locality and area. */
    public void knowPlace(double latitude, double longitude, String locality, String area) {
        Address place = new Address(Locale.getDefault());
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setLocality(locality);
        place.setAdminArea(area);
        ShadowPhoneGeocoder.PLACES.add(place);
    }

    /** The phone's GPS gets a fix here; the apps that listen for location hear it. */
    public void setLocation(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle();
    }

    public void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }

    public void click(View view) {
        view.performClick();
        settle();
    }

    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The view of this id nearest the shown text (in the closest enclosing view that holds one), or null. */
    public static View near(Activity activity, String text, int id) {
        View view = find(activity, text);
        while (view != null && view.findViewById(id) == null) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == null ? null : view.findViewById(id);
    }

    /** Opens the screen's navigation drawer, as a swipe from the edge does. */
    public void openDrawer(Activity activity) {
        for (View view : all(activity.getWindow().getDecorView())) {
            if (view instanceof DrawerLayout) {
                ((DrawerLayout) view).openDrawer(GravityCompat.START, false);
            }
        }
        settle();
    }

    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return views;
    }

    /** Taps the item of a list (a drawer's, a dropdown's) that shows this text. */
    public void clickItem(Activity activity, String text) {
        View view = find(activity, text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        settle();
    }

    public void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        settle();
    }

    /** Installs another app on the phone, one the app may hand things to. */
    public void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The user comes back to the activity from the screen it started for a result. */
    public void comeBack(Activity activity, Intent started, int resultCode) {
        shadowOf(activity).receiveResult(started, resultCode, null);
        settle();
    }

    /** Taps the text shown in this view tree: the click goes to the view or list row under it that takes clicks. */
    public void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + texts(root));
        }
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
    }

    public void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The shown view whose text is this one, under the view, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /** Taps an item of the dropdown list shown now (an AutoCompleteTextView's, say). */
    public void pickDropdownItem(int position) {
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        settle();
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
        twitter.stop();
    }
}
