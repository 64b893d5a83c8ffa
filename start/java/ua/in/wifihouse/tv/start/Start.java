package ua.in.wifihouse.tv.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import standin.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start command (README): runs the program under Robolectric as Android would. The stand-in
 * server first, then the Application from the manifest (Robolectric creates it before this runs), then
 * the launcher activity from the manifest, then the actions of -Dactions, separated by ';':
 * <pre>
 *   click ID|TEXT      click the view with that id name, else the view showing that text
 *   type ID TEXT       put TEXT into the text field with that id name
 *   sms ID PHONE       type the last SMS code the stand-in server sent to PHONE (digits, 380...) into ID
 *   key NAME           press and release a key (KeyEvent name without KEYCODE_: DPAD_DOWN, ENTER, BACK ...);
 *                      an arrow no view uses moves the focus, as on a device
 *   wait N             let N ms pass (background threads run, the main looper is idled)
 *   print              print the screen: each visible text by view id name, top window last
 *   png NAME           save the screen as target/screens/NAME.png
 * </pre>
 * An activity the current one starts is built and becomes the screen; when its class is not in the
 * build, the started intent is printed instead. Other properties: -Dqualifiers (Robolectric device
 * qualifiers, default a 960x540dp TV), -Dlogcat=true (Android log to stdout),
 * -Dstandin.port (server port, default 8080), -Dstandin.minAppVersion (server: older apps must update).
 * The name does not match surefire's default includes, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = com.lorranix.ngtv.SignedIn.RealTimeAudioTrack.class)
public class Start {
    private Activity activity;
    /** The activity stack, current last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("logcat")) ShadowLog.stream = System.out;
        keepToLoopback();
        // the stand-in server (stubs/standin/server) on the loopback address the app's resources name
        StandInServer.start(Integer.getInteger("standin.port", StandInServer.DEFAULT_PORT));
        System.out.println("== server: " + StandInServer.baseUrl());
        try {
            if (System.getProperty("qualifiers") != null) RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
            Application app = RuntimeEnvironment.getApplication();
            // as on a device, where Settings.Secure.ANDROID_ID is always set (Robolectric leaves it null)
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1d3c7e9b2f4a60");
            // as on a device, the network is validated (Robolectric's lacks the capability WorkManager's network constraint needs)
            android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
            android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
            // as on a device, the platform lists its decoders and opens them (Robolectric lists none, and the player would pick no track)
            com.lorranix.ngtv.SignedIn.decoders();
            // as on a device, the manifest's content providers are created with the app (Robolectric creates none)
            android.content.pm.ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS).providers;
            for (android.content.pm.ProviderInfo p : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class), p.authority);
            }
            System.out.println("== app: " + app.getClass().getName() + " created, " + injected(app));
            Intent launch = launcherIntent(app);
            System.out.println("== launcher: " + launch.getComponent().getClassName());
            show(launch);
            String actions = System.getProperty("actions", "wait 2000; print; png start");
            for (String action : actions.split(";")) {
                action = action.trim();
                if (action.isEmpty()) continue;
                System.out.println("> " + action);
                try {
                    run(action);
                } catch (Exception e) {
                    System.out.println("!! " + action + ": " + e);
                }
                followStartedActivities();
                backIfFinished();
            }
        } finally {
            StandInServer.stop();
        }
    }

    /**
     * Nothing in a run may reach past this machine: a connection made through Java's or OkHttp's proxy
     * lookup to another host is reported and sent to a closed loopback port instead.
     */
    private static void keepToLoopback() {
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                if (host == null || host.equals("localhost") || host.startsWith("127.") || host.equals("[::1]")) {
                    return system != null ? system.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
                }
                System.out.println("!! outbound connection refused: " + uri);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    private static Intent launcherIntent(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        ResolveInfo info = found.get(0);
        return main.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // ---- activities ----

    /** The @Inject fields of the Application that the object graph has set. */
    private static String injected(Application app) {
        int all = 0, set = 0;
        for (Class<?> c = app.getClass(); c != Application.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.isAnnotationPresent(javax.inject.Inject.class)) continue;
                all++;
                try {
                    f.setAccessible(true);
                    if (f.get(app) != null) set++;
                } catch (IllegalAccessException ignored) {
                    // not readable: not counted as set
                }
            }
        }
        return set + " of " + all + " @Inject fields set";
    }

    /** Builds the activity the intent names; the one before it stops, or goes when it is finishing. */
    @SuppressWarnings("unchecked")
    private void show(Intent intent) throws Exception {
        Class<?> c = Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> next = Robolectric.buildActivity((Class<? extends Activity>) c, intent).setup();
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> previous = stack.get(stack.size() - 1);
            if (previous.get().isFinishing()) {
                previous.pause().stop().destroy();
                stack.remove(previous);
            } else {
                previous.pause().stop();
            }
        }
        stack.add(next);
        activity = next.get();
        idle(0);
        System.out.println("== screen: " + c.getName());
    }

    /** The current activity finished (BACK, or its own finish()): the one below comes back. */
    private void backIfFinished() throws Exception {
        // recreate() (a configuration or language change) puts a new instance under the same controller
        Activity top = stack.isEmpty() ? activity : stack.get(stack.size() - 1).get();
        if (top != activity) {
            activity = top;
            System.out.println("== recreated: " + activity.getClass().getName());
        }
        while (activity.isFinishing() && stack.size() > 1) {
            ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
            gone.pause().stop().destroy();
            ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
            // as Android does: the result of an activity started for result goes to its caller
            try {
                shadowOf(back.get()).receiveResult(gone.get().getIntent(), shadowOf(gone.get()).getResultCode(), shadowOf(gone.get()).getResultIntent());
            } catch (RuntimeException notForResult) {
            }
            back.restart().resume();
            activity = back.get();
            idle(0);
            System.out.println("== back to: " + activity.getClass().getName());
        }
        if (activity.isFinishing()) System.out.println("== " + activity.getClass().getName() + " finished (last activity)");
    }

    private void followStartedActivities() {
        for (int guard = 0; guard < 10; guard++) {
            Intent next = activity != null ? shadowOf(activity).getNextStartedActivity() : null;
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) return;
            System.out.println("== started: " + describe(next));
            ComponentName component = next.getComponent();
            if (component == null) continue;
            try {
                Class<?> c = Class.forName(component.getClassName());
                if (!Activity.class.isAssignableFrom(c)) continue;
            } catch (ClassNotFoundException e) {
                System.out.println("   (" + component.getClassName() + " is not in the build)");
                continue;
            }
            try {
                show(next);
            } catch (Throwable e) {
                System.out.println("!! could not start " + component.getClassName() + ": " + e);
            }
        }
    }

    private static String describe(Intent intent) {
        StringBuilder s = new StringBuilder();
        s.append(intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent.getAction()));
        if (intent.getData() != null) s.append(" data=").append(intent.getData());
        if (intent.getFlags() != 0) s.append(" flags=0x").append(Integer.toHexString(intent.getFlags()));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            s.append(" extras={");
            String sep = "";
            for (String key : extras.keySet()) {
                s.append(sep).append(key).append('=').append(extras.get(key));
                sep = ", ";
            }
            s.append('}');
        }
        return s.toString();
    }

    // ---- actions ----

    private static void collectWebViews(View v, List<android.webkit.WebView> into) {
        if (v instanceof android.webkit.WebView) into.add((android.webkit.WebView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectWebViews(((ViewGroup) v).getChildAt(i), into);
        }
    }

    private void run(String action) throws Exception {
        String[] parts = action.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
        switch (parts[0]) {
            case "click": {
                View v = find(arg);
                while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                if (v == null) throw new IllegalArgumentException("no view " + arg);
                v.performClick();
                idle(0);
                break;
            }
            case "type": {
                String[] idText = arg.split("\\s+", 2);
                View v = find(idText[0]);
                if (!(v instanceof TextView)) throw new IllegalArgumentException("no text field " + idText[0]);
                v.requestFocus();
                ((TextView) v).setText(idText.length > 1 ? idText[1] : "");
                if (v instanceof EditText) ((EditText) v).setSelection(((EditText) v).length());
                idle(0);
                break;
            }
            case "sms": {
                String[] idPhone = arg.split("\\s+", 2);
                String code = StandInServer.lastCodeFor(Long.parseLong(idPhone[1].replaceAll("\\D", "")));
                if (code == null) throw new IllegalArgumentException("no SMS sent to " + idPhone[1]);
                System.out.println("== sms to " + idPhone[1] + ": " + code);
                run("type " + idPhone[0] + " " + code);
                break;
            }
            case "activation": {
                // the code the operator's customer page shows for that phone's account
                String[] idPhone = arg.split("\\s+", 2);
                String code = StandInServer.issueActivationCode(Long.parseLong(idPhone[1].replaceAll("\\D", "")));
                System.out.println("== activation code for " + idPhone[1] + ": " + code);
                run("type " + idPhone[0] + " " + code);
                break;
            }
            case "key": {
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + arg.toUpperCase());
                if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("no key " + arg);
                View root = top();
                leaveTouchMode(root);
                long now = SystemClock.uptimeMillis();
                boolean used = root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
                if (!used) moveFocus(root, code);
                root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
                idle(0);
                break;
            }
            case "web": {
                // the web views on screen go to the address as a link on their page would: each client
                // is asked first, the page is fetched (following redirects) and the client hears it
                // finish at the address it ended on
                List<android.webkit.WebView> webViews = new ArrayList<>();
                collectWebViews(activity.getWindow().getDecorView(), webViews);
                if (webViews.isEmpty()) throw new IllegalArgumentException("no web view on screen");
                java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(arg).openConnection();
                System.out.println("== web: " + page.getResponseCode() + " " + page.getURL());
                String finished = page.getURL().toString();
                page.disconnect();
                for (android.webkit.WebView w : webViews) {
                    android.webkit.WebViewClient client = shadowOf(w).getWebViewClient();
                    if (client == null) continue;
                    if (!client.shouldOverrideUrlLoading(w, arg)) w.loadUrl(arg);
                    client.onPageFinished(w, finished);
                }
                idle(0);
                break;
            }
            case "wait":
                idle(Long.parseLong(arg));
                break;
            case "print":
                print();
                break;
            case "png":
                png(arg.isEmpty() ? "screen" : arg);
                break;
            default:
                throw new IllegalArgumentException("unknown action (click, type, sms, activation, key, web, wait, print, png)");
        }
    }

    /** Lets ms pass in steps: real time for background threads, then the main looper catches up. */
    private static void idle(long ms) throws InterruptedException {
        long step = 50;
        for (long done = 0; done < ms; done += step) {
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- windows and views ----

    /** The window roots (activity, dialogs, popups), bottom first. */
    @SuppressWarnings("unchecked")
    private List<View> roots() throws Exception {
        Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
        Object global = wmg.getMethod("getInstance").invoke(null);
        Field views = wmg.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> result = new ArrayList<>();
        List<View> hidden = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() != activity) hidden.add(c.get().getWindow().getDecorView());
        }
        for (View v : new ArrayList<>((List<View>) views.get(global))) {
            if (v.isShown() && v.getWidth() > 0 && !hidden.contains(v)) result.add(v);
        }
        return result;
    }

    /** A key press leaves touch mode, as the window's ViewRootImpl does on a device. */
    private static void leaveTouchMode(View root) throws Exception {
        Object viewRoot = root.getViewRootImpl();
        if (!root.isInTouchMode() || viewRoot == null) return;
        java.lang.reflect.Method m = viewRoot.getClass().getDeclaredMethod("ensureTouchModeLocally", boolean.class);
        m.setAccessible(true);
        m.invoke(viewRoot, false);
    }

    /** An arrow no view used moves the focus, as the window's ViewRootImpl does on a device. */
    private static void moveFocus(View root, int code) {
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN
                ? View.FOCUS_DOWN : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (direction == 0) return;
        View focused = root.findFocus();
        if (focused == null) {
            root.restoreDefaultFocus();
        } else {
            View next = focused.focusSearch(direction);
            if (next != null && next != focused) next.requestFocus(direction);
        }
    }

    private View top() throws Exception {
        List<View> roots = roots();
        return roots.isEmpty() ? activity.getWindow().getDecorView() : roots.get(roots.size() - 1);
    }

    private View find(String idOrText) throws Exception {
        List<View> roots = roots();
        int id = activity.getResources().getIdentifier(idOrText, "id", activity.getPackageName());
        if (id == 0) id = activity.getResources().getIdentifier(idOrText, "id", "android");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = id != 0 ? findShown(roots.get(i), id) : null;
            if (found == null) found = findText(roots.get(i), idOrText);
            if (found != null) return found;
        }
        return null;
    }

    private static View findShown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findShown(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void print() throws Exception {
        System.out.println("---- screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        for (View root : roots()) {
            Object owner = windowOwner(root);
            System.out.println("  window: " + owner);
            printTree(root, "    ");
        }
        View focus = activity.getWindow().getCurrentFocus();
        if (focus != null) System.out.println("  focus: " + idName(focus));
        // toasts are no windows here: the latest one since the last print
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null) System.out.println("  toast: " + (toast.getView() != null
                ? texts(toast.getView()) : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        org.robolectric.shadows.ShadowToast.reset();
        System.out.println("----");
    }

    private static String texts(View v) {
        if (v instanceof TextView) return String.valueOf(((TextView) v).getText());
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static Object windowOwner(View root) {
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        if (lp instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams w = (WindowManager.LayoutParams) lp;
            String kind = w.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "activity" : "dialog/popup";
            return kind + " " + w.getTitle() + " " + root.getWidth() + "x" + root.getHeight();
        }
        return root.getClass().getSimpleName();
    }

    private static void printTree(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + idName(v) + " (" + v.getClass().getSimpleName() + "): "
                        + text.toString().replace("\n", "\\n"));
            } else if (t.getHint() != null && t.getHint().length() > 0) {
                System.out.println(indent + idName(v) + " (" + v.getClass().getSimpleName() + ") hint: " + t.getHint());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTree(g.getChildAt(i), indent);
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return "-";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }

    private void png(String name) throws Exception {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : roots()) {
            // dialogs and popups are centred like Android's default window gravity
            int dx = Math.max(0, (dm.widthPixels - root.getWidth()) / 2);
            int dy = Math.max(0, (dm.heightPixels - root.getHeight()) / 2);
            if (root.getWidth() < dm.widthPixels || root.getHeight() < dm.heightPixels) {
                canvas.drawColor(0x99000000);
            }
            canvas.save();
            canvas.translate(dx, dy);
            root.draw(canvas);
            canvas.restore();
        }
        screens.mkdirs();
        File out = new File(screens, name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== png: " + out.getPath() + " (" + dm.widthPixels + "x" + dm.heightPixels + ")");
    }
}
