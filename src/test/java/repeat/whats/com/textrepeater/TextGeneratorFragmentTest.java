/*
 * Exercises the text generator screen reached from the home grid: each pattern's output, input
 * checks, the loading state, how often the interstitial shows, copy, share, and the remembered
 * count and text. AsyncTask work goes to a PausedExecutorService, so clickGenerate only starts the
 * task. The loading state can be checked before executor.runAll() and idle() deliver the
 * background result and its main-thread callbacks. open() clears a pattern's lock flag before
 * launching, so locked patterns open straight to the generator.
 */
package repeat.whats.com.textrepeater;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import repeat.whats.com.textrepeater.bubble.BubbleSeekBar;
import repeat.whats.com.textrepeater.prefs.CountPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static repeat.whats.com.textrepeater.MainActivityTest.idle;
import static repeat.whats.com.textrepeater.MainActivityTest.install;
import static repeat.whats.com.textrepeater.MainActivityTest.launch;
import static repeat.whats.com.textrepeater.MainActivityTest.tap;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TextGeneratorFragmentTest {
    /**
     * All fourteen home-grid names. everyPatternHasItsOwnOutput needs each one to give a distinct
     * text.
     */
    private static final String[] PATTERNS = {"Snake", "Mirror", "Kite", "Number", "Horizontal Line",
            "Burger", "Ladder", "Rain", "Rally", "Vertical Line", "Diamond", "Zig Zag", "Twin Snakes", "Lines"};

    /**
     * JUnit 4 makes a new test instance for each test, so every test gets its own paused executor.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    private MainActivity activity;

    @Before
    public void setUp() {
        // Routes AsyncTask background work to the paused executor, so each test decides when that
        // work runs.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** Opens a pattern from the home grid, unlocking it first as a watched video would. */
    private void open(String pattern) {
        // Written before launch() so the grid is bound with the row already unlocked.
        CountPrefs.setFlag(RuntimeEnvironment.getApplication(), pattern, false);
        activity = launch().get();
        tap(activity, pattern);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void clickGenerate(String text, int count) {
        this.<EditText>view(R.id.et_text).setText(text);
        // ProgressBar clamps setProgress to its max, so a count above a pattern's limit is
        // reduced.
        this.<BubbleSeekBar>view(R.id.bs_seek_bar).setProgress(count);
        view(R.id.bt_generate).performClick();
    }

    /**
     * Order matters: runAll runs the background work and queues its progress and result callbacks
     * on the main looper, which idle() then delivers.
     */
    private String generate(String text, int count) {
        clickGenerate(text, count);
        executor.runAll();
        idle();
        return this.<TextView>view(R.id.tv_output).getText().toString();
    }

    @Test
    public void generateShowsProgressThenTheOutput() {
        open("Mirror");
        clickGenerate("Hello", 3);
        assertEquals(View.VISIBLE, view(R.id.rl_loading_container).getVisibility());
        assertFalse(view(R.id.bt_generate).isEnabled());
        executor.runAll();
        idle();

        // The label keeps the last progress published. For a count of 3 that is 66, not 100.
        assertEquals("Loading 66%", this.<TextView>view(R.id.tv_loading_text).getText().toString());
        assertEquals(View.GONE, view(R.id.rl_loading_container).getVisibility());
        // Mirror reverses the text and repeats it count times without a separator: "Hello" three
        // times gives "olleH" three times.
        assertEquals("olleHolleHolleH", this.<TextView>view(R.id.tv_output).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.ll_share_container).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ns_scroller).getVisibility());
        AppBarLayout appBar = view(R.id.appbar);
        // A top of minus the total scroll range means the app bar has fully collapsed to show the
        // output.
        assertEquals(-appBar.getTotalScrollRange(), appBar.getTop());
        assertTrue(view(R.id.bt_generate).isEnabled());
    }

    @Test
    public void everyPatternHasItsOwnOutput() {
        Set<String> outputs = new HashSet<>();
        for (String pattern : PATTERNS) {
            open(pattern);
            // Count 2 keeps outputs short. Number's output starts with a space and ends each
            // numbered line with a newline.
            String output = generate("Hello", 2);
            outputs.add(output);
            if (pattern.equals("Number")) {
                assertEquals(" 1. Hello\n2. Hello\n", output);
            } else if (pattern.equals("Horizontal Line")) {
                assertEquals("HelloHello", output);
            } else if (pattern.equals("Rain")) {
                assertTrue(output.contains("*H*"));
            } else if (pattern.equals("Rally")) {
                // Rally's output is lowercase and tab separated: an "h" followed by two tabs, and
                // no capital H anywhere.
                assertTrue(output.contains("h\t\t") && !output.contains("H"));
            }
            activity.onBackPressed();
            idle();
        }
        // Fourteen distinct entries in the set prove that no two patterns give the same text for
        // this input.
        assertEquals(PATTERNS.length, outputs.size());
    }

    @Test
    public void emptyOrRefusedTextGivesNoOutput() {
        open("Diamond");
        clickGenerate("", 3);
        // Empty text sets an error on the field and starts no task, so runAll() runs nothing and
        // no loading view appears.
        assertEquals("Cannot be empty", this.<EditText>view(R.id.et_text).getError().toString());
        assertEquals(0, executor.runAll());
        assertEquals(View.GONE, view(R.id.rl_loading_container).getVisibility());

        // Diamond and Kite refuse a text over 18 characters
        assertEquals("", generate("abcdefghijklmnopqrs", 3));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.bt_generate).isEnabled());
        assertEquals(View.GONE, view(R.id.ll_share_container).getVisibility());
    }

    @Test
    public void emojiStayWhole() {
        open("Snake");
        // The emoji is one code point but two chars. Snake gives four lines, and the last one,
        // trimmed, is the whole pair.
        String[] lines = generate("Hi\uD83D\uDE00", 1).split("\n");
        assertEquals(4, lines.length);
        assertEquals("\uD83D\uDE00", lines[3].trim());

        activity.onBackPressed();
        idle();
        open("Lines");
        lines = generate("Hi\uD83D\uDE00", 1).split("\n");
        assertEquals(3, lines.length);
        // In Lines the emoji appears whole, twice, separated by two spaces on the third line.
        assertTrue(lines[2].contains("\uD83D\uDE00  \uD83D\uDE00"));
    }

    @Test
    public void everySecondGenerateShowsALoadedInterstitial() {
        open("Snake");
        // fullScreenAd is a private field of the activity. This InterstitialAd posts its load to
        // the main looper, and show() clears loaded.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "fullScreenAd");
        generate("a", 1);
        // The first Generate only waits for the load and does not show the ad.
        assertTrue(interstitial.isLoaded());

        clickGenerate("a", 1);
        // The second click shows the loaded ad at once, before the task runs, which clears loaded.
        // The next load lands on idle().
        assertFalse(interstitial.isLoaded());
        executor.runAll();
        idle();
        assertTrue(interstitial.isLoaded());

        generate("a", 1);
        // The third Generate is not due, so the ad stays loaded.
        assertTrue(interstitial.isLoaded());

        // Due but not loaded: nothing is recorded, so the next Generate shows it
        ReflectionHelpers.setField(interstitial, "loaded", false);
        generate("a", 1);
        assertFalse(CountPrefs.shouldSkipAd(activity));
        ReflectionHelpers.setField(interstitial, "loaded", true);
        clickGenerate("a", 1);
        // loaded dropped on the click itself, so the ad that became due earlier was shown at once.
        assertFalse(interstitial.isLoaded());
    }

    @Test
    public void copyPutsTheOutputOnTheClipboard() {
        open("Mirror");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        view(R.id.bt_copy).performClick();
        // With no output yet, Copy leaves the clipboard empty.
        assertFalse(clipboard.hasPrimaryClip());

        generate("abc", 2);
        view(R.id.bt_copy).performClick();
        // "abc" mirrored twice is "cbacba".
        assertEquals("cbacba", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whatsAppGetsTheOutputWhenInstalled() throws Exception {
        open("Mirror");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        view(R.id.bt_whats_app).performClick();
        // With no output yet, the button starts nothing and shows no toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());

        generate("abc", 1);
        view(R.id.bt_whats_app).performClick();
        // There is output, but no activity handles the send, so only the toast appears.
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());

        // Registers a text/plain ACTION_SEND handler under the package the intent targets, so the
        // next click resolves.
        install(activity, "com.whatsapp", new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        view(R.id.bt_whats_app).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("cba", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareOffersAChooser() {
        open("Mirror");
        generate("abc", 1);
        view(R.id.bt_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The share intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("cba", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void countAndTextAreRemembered() {
        open("Snake");
        // A first open shows a count of 30 and empty text.
        assertEquals(30, this.<BubbleSeekBar>view(R.id.bs_seek_bar).getProgress());
        assertEquals("", this.<EditText>view(R.id.et_text).getText().toString());
        this.<EditText>view(R.id.et_text).setText("abc");
        this.<BubbleSeekBar>view(R.id.bs_seek_bar).setProgress(80);
        activity.onBackPressed();
        idle();

        tap(activity, "Zig Zag");
        // Count and text set on Snake reappear on Zig Zag, so they are kept across patterns.
        assertEquals(80, this.<BubbleSeekBar>view(R.id.bs_seek_bar).getProgress());
        assertEquals("abc", this.<EditText>view(R.id.et_text).getText().toString());
        activity.onBackPressed();
        idle();

        // Burger, Kite, Rain, Rally and Diamond count to 50 at most
        tap(activity, "Kite");
        // Kite's max is 50, so the remembered 80 shows as 50.
        assertEquals(50, this.<BubbleSeekBar>view(R.id.bs_seek_bar).getProgress());
        assertEquals(50, this.<BubbleSeekBar>view(R.id.bs_seek_bar).getMax());
    }
}
