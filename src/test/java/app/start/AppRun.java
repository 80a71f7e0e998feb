package app.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.junit.rules.ExternalResource;

import stubs.server.TradingServer;

/**
 * Does the host's part of a start: the stand-in broker on this machine, the server setting pointed at it, the
 * manifest's launcher activity started through Robolectric (which has already made the manifest's Application),
 * the main looper run while the app's own threads talk to the server, and the screen read back as text.
 */
public final class AppRun {
    private AppRun() {
    }

    /**
     * The stand-in broker for a test class, as a class rule: started, with the app's server setting pointed at it,
     * before the class's Application is made, and stopped after the class.
     */
    public static ExternalResource broker() {
        return new ExternalResource() {
            private TradingServer server;

            @Override
            protected void before() throws Exception {
                server = TradingServer.start(0);
                System.getProperties().putAll(server.settings());
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    /** Starts the activity the manifest names as launcher, as the home screen would. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper for about the given time, letting the app's network threads work meanwhile. */
    public static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until the condition holds or the time is up; says whether it held. */
    public static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            runFor(100);
        }
        return condition.getAsBoolean();
    }

    /** The texts of the visible views, in tree order. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The screens open now: the added, visible fragments by class and tag, nested ones indented. */
    static List<String> screens(Activity activity) {
        List<String> screens = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                describe(fragment, "", screens);
            }
        }
        return screens;
    }

    private static void describe(Fragment fragment, String indent, List<String> screens) {
        if (fragment == null || !fragment.isAdded() || fragment.isHidden()) {
            return;
        }
        screens.add(indent + fragment.getClass().getSimpleName() + (fragment.getTag() == null ? "" : " [" + fragment.getTag() + "]"));
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            describe(child, indent + "  ", screens);
        }
    }
}
