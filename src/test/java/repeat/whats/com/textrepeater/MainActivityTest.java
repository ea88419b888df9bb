/*
 * Drives MainActivity end to end under Robolectric on a screen 360dp wide and 2000dp tall, so
 * every row of the home grid is a laid-out child. The static helpers launch, idle, tap, label and
 * install are shared with TextGeneratorFragmentTest. Tests find views by id and fragments by tag,
 * and read ad state through reflection. Work that clicks and lifecycle calls post is advanced by
 * idling the paused main looper.
 */
package repeat.whats.com.textrepeater;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import repeat.whats.com.textrepeater.generator.HomeFragment;
import repeat.whats.com.textrepeater.generator.TextGeneratorFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A tall screen, so that the whole grid is laid out
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainActivityTest {
    /**
     * Grid order matters: lockedRows returns names in child order, and the list equality checks
     * compare order as well as content.
     */
    private static final List<String> LOCKED = Arrays.asList(
            "Burger", "Ladder", "Rain", "Rally", "Diamond", "Twin Snakes", "Lines");

    /**
     * Set by start(), so recreate and lifecycle tests can drive the same activity afterwards.
     */
    private ActivityController<MainActivity> controller;

    /** Starts the app from its launch intent, as a launcher does. */
    static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already attached and laid out.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static void idle() {
        // Runs every task now due on the main looper, including ad loads and fragment transactions
        // posted by clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the home grid's row that shows this name. */
    static void tap(MainActivity activity, String name) {
        ((View) label(activity, name).getParent()).performClick();
        idle();
    }

    static TextView label(MainActivity activity, String name) {
        RecyclerView grid = activity.findViewById(R.id.rl_list);
        // Only laid-out children are searched, so a row outside the viewport is reported as
        // missing. The tall screen config avoids that.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.textView);
            if (name.contentEquals(label.getText())) {
                return label;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static List<String> lockedRows(MainActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.rl_list);
        // lay out now what the next frame would
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        List<String> locked = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.textView);
            // Index 2 of getCompoundDrawables is the right drawable. A row counts as locked only
            // when that slot holds an icon, read after the forced layout above.
            if (label.getCompoundDrawables()[2] != null) {
                locked.add(label.getText().toString());
            }
        }
        return locked;
    }

    /** Installs an app whose activity handles this filter. */
    static void install(MainActivity activity, String packageName, IntentFilter filter) throws Exception {
        // The component name is the package plus ".Main". Intents in these tests match it by
        // package or by filter, not by class.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(component);
        // Implicit intents resolve only to filters with CATEGORY_DEFAULT, so without this the
        // installed activity would not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    private MainActivity start() {
        controller = launch();
        idle();
        return controller.get();
    }

    private static DialogFragment dialog(MainActivity activity) {
        // Null means no dialog is showing, or its removal has already been executed.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static Fragment generator(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(TextGeneratorFragment.class.getSimpleName());
    }

    @Test
    public void homeShowsFourteenPatternsWithSevenLocked() {
        MainActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.rl_list);
        // Fourteen children only because the 2000dp height lets the RecyclerView bind every row at
        // once.
        assertEquals(14, grid.getChildCount());
        assertEquals(LOCKED, lockedRows(activity));
    }

    @Test
    public void unlockedRowOpensItsGeneratorAndBackReturnsHome() {
        MainActivity activity = start();
        tap(activity, "Snake");
        assertEquals(R.drawable.ic_snake, generator(activity).getArguments().getInt("drawable"));
        // Opening a generator adds its transaction to the back stack, so onBackPressed pops it.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.onBackPressed();
        idle();
        assertNull(generator(activity));
        // Back from a generator leaves no dialog. Back on the home screen itself opens the
        // pro/exit dialog, as backOnHomeOffersGetProOrExit shows.
        assertNull(dialog(activity));
        tap(activity, "Zig Zag");
        assertEquals(R.drawable.ic_zig_zg, generator(activity).getArguments().getInt("drawable"));
    }

    @Test
    public void watchingTheVideoUnlocksTheTappedRowForGood() {
        MainActivity activity = start();
        tap(activity, "Burger");
        // bt_no closes the dialog without unlocking, so all seven stay locked.
        dialog(activity).getDialog().findViewById(R.id.bt_no).performClick();
        idle();
        assertNull(dialog(activity));
        assertEquals(LOCKED, lockedRows(activity));

        tap(activity, "Burger");
        // start() idled, so the video is loaded. show() then plays it through synchronously, and
        // Burger is unlocked before any idle.
        dialog(activity).getDialog().findViewById(R.id.bt_watch).performClick();
        assertFalse(lockedRows(activity).contains("Burger"));


        // Right after the video, before the next one has loaded, Watch unlocks nothing
        while (dialog(activity) != null) {
            // Steps one task at a time until the dialog's removal has run, leaving later tasks
            // such as the posted video load still queued.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ((View) label(activity, "Ladder").getParent()).performClick();
        // Commits the dialog's transaction without idling the looper, which would also finish
        // loading the next video.
        activity.getSupportFragmentManager().executePendingTransactions();
        dialog(activity).getDialog().findViewById(R.id.bt_watch).performClick();
        assertEquals("Video load failed Please try again", ShadowToast.getTextOfLatestToast());
        idle();
        // subList(1, 7) is the six names after Burger: only Burger became unlocked.
        assertEquals(LOCKED.subList(1, 7), lockedRows(activity));

        // A freshly launched activity reads the same six, so the unlock outlives the activity.
        assertEquals(LOCKED.subList(1, 7), lockedRows(launch().get()));
    }

    @Test
    public void menuOpensStorePagesAndPolicy() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_rate_us);
        // checkActivities is off by default here, so intents with the store scheme are recorded
        // even though nothing resolves them.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=repeat.whats.com.textrepeater", rate.getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_get_pro);
        assertEquals("market://details?id=com.text.multiplier.pro",
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_privacy);
        assertEquals("https://app-privacy.example/policy", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void storePagesFallBackToTheWebWithoutAStoreApp() throws Exception {
        MainActivity activity = start();
        // With activity checking on, an intent nothing resolves fails to start. Only an http VIEW
        // handler is installed, so the recorded intents carry the http store pages.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        install(activity, "web.browser", web);

        shadowOf(activity).clickMenuItem(R.id.menu_rate_us);
        assertEquals("http://play.google.com/store/apps/details?id=repeat.whats.com.textrepeater",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_get_pro);
        assertEquals("http://play.google.com/store/apps/details?id=com.text.multiplier.pro",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOnHomeOffersGetProOrExit() {
        MainActivity activity = start();
        activity.onBackPressed();
        idle();
        // bt_pro opens the store page but leaves the activity running.
        dialog(activity).getDialog().findViewById(R.id.bt_pro).performClick();
        assertEquals("market://details?id=com.text.multiplier.pro",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        // The dialog is still found after bt_pro, so that button does not dismiss it. Only bt_exit
        // finishes the activity.
        dialog(activity).getDialog().findViewById(R.id.bt_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreationOnTheGeneratorShowsOneHome() {
        start();
        tap(controller.get(), "Snake");
        // recreate saves state, destroys the activity and rebuilds it. The checks below require
        // one visible HomeFragment, no generator and an empty back stack afterwards.
        controller.recreate();
        idle();
        MainActivity activity = controller.get();
        int homes = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isVisible counts only fragments that are added, not hidden, and have an attached
            // view.
            if (fragment instanceof HomeFragment && fragment.isVisible()) {
                homes++;
            }
        }
        assertEquals(1, homes);
        assertNull(generator(activity));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void videoAdFollowsTheActivityAndIsRequestedAgain() {
        MainActivity activity = start();
        // videoAd is a private field of the activity. paused, loaded and destroyed are private
        // flags of the RewardedVideoAd class, set by its pause, resume, show and destroy calls.
        Object video = ReflectionHelpers.getField(activity, "videoAd");
        controller.pause();
        assertTrue(ReflectionHelpers.<Boolean>getField(video, "paused"));
        controller.resume();
        assertFalse(ReflectionHelpers.<Boolean>getField(video, "paused"));

        // closed: the next video is requested
        tap(activity, "Burger");
        dialog(activity).getDialog().findViewById(R.id.bt_watch).performClick();
        // show() cleared loaded, and the new load requested on close is posted, so it only lands
        // after idle().
        assertFalse(ReflectionHelpers.<Boolean>getField(video, "loaded"));
        idle();
        assertTrue(ReflectionHelpers.<Boolean>getField(video, "loaded"));

        // failed to load: the next video is requested
        ReflectionHelpers.setField(video, "loaded", false);
        // Invokes the failure callback directly with code 3. The expected reload is posted and
        // completes on idle().
        activity.onRewardedVideoAdFailedToLoad(3);
        idle();
        assertTrue(ReflectionHelpers.<Boolean>getField(video, "loaded"));

        controller.pause().stop().destroy();
        // Destroying the activity must reach the video's destroy(), which also clears its listener
        // and loaded flag.
        assertTrue(ReflectionHelpers.<Boolean>getField(video, "destroyed"));
    }
}
