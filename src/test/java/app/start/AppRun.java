package app.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.junit.rules.ExternalResource;

import jp.lightfx.fx.R;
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

    private static TradingServer server;

    /** The stand-in broker the class rule started, to read back what the app sent it. */
    public static TradingServer server() {
        return server;
    }

    /** A field of the stand-in's state (which keeps its fields to its package), read by reflection. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Starts the activity the manifest names as launcher, as the home screen would. */
    public static Activity launch() throws Exception {
        return start().get();
    }

    /** Starts the launcher activity as launch does, keeping its controller to leave the app and come back. */
    public static ActivityController<? extends Activity> start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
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

    /** The first shown view with the given id, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) first(activity.getWindow().getDecorView(), view -> view.getId() == id);
    }

    /** The first shown view under root, in tree order, that matches; null when none does. */
    public static View first(View root, Predicate<View> match) {
        if (!root.isShown()) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the first shown view with this text (or its first clickable parent), as a finger would; says whether one was there. */
    public static boolean tap(Activity activity, String text) {
        return tapText(activity.getWindow().getDecorView(), text);
    }

    private static boolean tapText(View root, String text) {
        View view = first(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view != null && view.performClick();
    }

    /** Types the text into the shown field with this id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) find(activity, id)).setText(text);
    }

    /** The texts of the dialog shown last (title, message, buttons), empty when none is showing. */
    public static List<String> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /** Taps the button or row with this text (its first clickable parent) in the dialog shown last. */
    public static boolean tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && tapText(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the row with this text in the list of the dialog shown last. */
    public static void pickInDialog(String text) throws InterruptedException {
        AbsListView list = (AbsListView) first(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                view -> view instanceof AbsListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
            }
        }
        runFor(500);
    }

    /**
     * Logs in on the login tab as a user does: the tab (unless the login screen is already open), the id and
     * password fields, the login button (by its id: the tab and the button both read "Log in").
     */
    public static void login(Activity activity, String id, String password) throws InterruptedException {
        runUntil(() -> find(activity, R.id.h0) != null || tap(activity, "Log in"), 30000);
        runUntil(() -> find(activity, R.id.h0) != null, 10000);
        type(activity, R.id.gv, id);
        type(activity, R.id.h1, password);
        find(activity, R.id.h0).performClick();
    }

    /** From the start's quote list, logs in as the demo customer and waits for the logged-in tab strip. */
    public static void logIn(Activity activity) throws InterruptedException {
        if (!runUntil(() -> texts(activity).contains("USD/JPY"), 30000)) {
            throw new AssertionError("the quote list never showed USD/JPY: " + texts(activity));
        }
        login(activity, "demo", "demo1234");
        if (!runUntil(() -> texts(activity).contains("Portfolio"), 30000)) {
            throw new AssertionError("not logged in: " + texts(activity) + dialog());
        }
    }

    /** The bid and ask the quote list shows next to the symbol. */
    public static String prices(Activity activity, String symbol) {
        List<String> texts = texts(activity);
        int i = texts.indexOf(symbol);
        return texts.subList(i + 1, i + 3).toString();
    }

    /** The texts of the visible views, in tree order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The texts of the visible views, in tree order. */
    public static List<String> texts(Activity activity) {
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
    public static List<String> screens(Activity activity) {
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
