/*
 * Turns the text in an input box into a repeated, patterned block of text and lets the user copy
 * it or send it to another app. A generate click copies the input into sourceText, records its
 * two-char surrogate units with findPairs, and runs a GenerateTask with the seek bar value and the
 * "drawable" argument. The task picks one builder method by that id and hands the result to the
 * output box on the UI thread. The builders share sourceText, pairIndices, marker and
 * markerEnabled, and they report progress through the generateTask field. The seek bar value and
 * the input are restored from CountPrefs when the views are bound and saved again when the view is
 * destroyed.
 */
package repeat.whats.com.textrepeater.generator;

import android.support.v4.app.Fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import repeat.whats.com.textrepeater.MainActivity;
import repeat.whats.com.textrepeater.R;
import repeat.whats.com.textrepeater.bubble.BubbleSeekBar;
import repeat.whats.com.textrepeater.prefs.CountPrefs;

/**
 * Fragment that also serves as click listener for its own four buttons; bindViews runs from
 * onViewCreated, so every view field stays null until the view exists.
 */
public class TextGeneratorFragment extends Fragment implements View.OnClickListener {

    private EditText outputText;
    private Button generateButton;
    private BubbleSeekBar seekBar;
    private EditText inputText;
    private TextView loadingText;
    private RelativeLayout loadingContainer;
    /**
     * Task started by the latest generate click. The builder methods publish progress through this
     * field rather than a parameter, so it must already hold the running task when a builder
     * starts.
     */
    private GenerateTask generateTask;
    /**
     * Made visible only after a build returns non-empty text, so the copy and send buttons appear
     * once there is output to act on.
     */
    private LinearLayout shareContainer;
    private AppBarLayout appBar;
    /**
     * Start indices of every two-char surrogate unit in sourceText, stored as decimal strings, so
     * lookups use contains(String.valueOf(j)). A builder that finds its index j here emits
     * substring(j, j + 2) and bumps j once more, so the pair is never split across lines or
     * separators.
     */
    ArrayList<String> pairIndices = new ArrayList<>();
    /**
     * Text the builders shape. Each generate click overwrites it from the input box; buildRally
     * and buildBurger lower-case it in place, and buildBurger also strips its spaces, before
     * reading it.
     */
    private String sourceText = "Hello";
    private View scroller;
    /**
     * Frame placed around chosen letters by the diamond, kite, rain and rally builders.
     * buildBurger appends this field, or literal asterisks, whether or not markerEnabled is set.
     */
    private String marker = "*";
    /**
     * When false, the diamond, kite, rain and rally builders emit those letters bare instead of
     * framed.
     */
    private boolean markerEnabled = true;

    /**
     * Looks up the views, restores saved state, and registers this fragment for the generate,
     * share, send and copy buttons. It reads getArguments() without a null check, so the fragment
     * must be created with an arguments bundle.
     */
    private void bindViews(View view) {
        outputText = view.findViewById(R.id.tv_output);
        loadingText = view.findViewById(R.id.tv_loading_text);
        loadingContainer = view.findViewById(R.id.rl_loading_container);
        shareContainer = view.findViewById(R.id.ll_share_container);
        scroller = view.findViewById(R.id.ns_scroller);
        appBar = view.findViewById(R.id.appbar);
        inputText = view.findViewById(R.id.et_text);
        generateButton = view.findViewById(R.id.bt_generate);
        seekBar = view.findViewById(R.id.bs_seek_bar);

        // Puts back the text that onDestroyView saved, so the box keeps its contents when the view
        // is recreated.
        inputText.setText(CountPrefs.getOutText(getContext()));
        // A missing "drawable" argument means the burger shape, both here and in the generate
        // click handler.
        int resourceId = getArguments().getInt("drawable", R.drawable.ic_burger);
        // For the burger, kite, rain, rally and diamond shapes, the stored count is clamped to 50
        // and the seek bar maximum is set to 50. For example, a saved 120 shows as 50 and a saved
        // 30 stays 30. Other shapes take the stored count unchanged.
        if (resourceId == R.drawable.ic_burger
                || resourceId == R.drawable.ic_kite
                || resourceId == R.drawable.ic_rain
                || resourceId == R.drawable.ic_ralley
                || resourceId == R.drawable.ic_diamond) {
            int count = CountPrefs.getCountNumber(getContext());
            if (count > 50) {
                seekBar.setProgress(50);
            }else {
                seekBar.setProgress(count);
            }
            seekBar.setMax(50);
        } else {
            seekBar.setProgress(CountPrefs.getCountNumber(getContext()));
        }
        generateButton.setOnClickListener(this);
        view.findViewById(R.id.bt_share).setOnClickListener(this);
        view.findViewById(R.id.bt_whats_app).setOnClickListener(this);
        view.findViewById(R.id.bt_copy).setOnClickListener(this);
    }

    /**
     * Runs one builder off the UI thread. Progress values are the loading string followed by a
     * percentage, shown in the overlay, and the result string goes to the output box.
     */
    private class GenerateTask extends AsyncTask<Integer, String, String> {

        /**
         * Runs on a worker thread. execute must pass the repeat count first and the drawable id
         * second, and they arrive here as integers[0] and integers[1]. The builders called here
         * read fields and resource strings and touch no views.
         */
        @Override
        protected String doInBackground(Integer... integers) {
            int count = integers[0];
            int resourceId = integers[1];
            // Each case wraps its builder so that any Throwable, including Errors such as
            // OutOfMemoryError from a very long result, becomes a null result, which onPostExecute
            // reports as a failure toast. An id with no matching case falls through to the final
            // null as well.
            switch (resourceId) {
                case R.drawable.ic_lines:
                    try {
                        return buildLines(count);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return null;
                    }
                case R.drawable.ic_horizontal_line: {
                    try {
                        return repeatText(count);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return null;
                    }
                }
                case R.drawable.ic_diamond:{
                    try {
                        return buildDiamond(count);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return null;
                    }
                }
                case R.drawable.ic_vertical_line: {
                    try {
                        return buildVerticalLines(count);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return null;
                    }
                }
                case R.drawable.ic_ladder:{
                    try {
                        return buildLadder(count);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return null;
                    }
                }
                case R.drawable.ic_rain: {
                    try {
                        return buildRain(count);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return null;
                    }
                }
                case R.drawable.ic_snake:{
                    try {
                        return buildSnake(count);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return null;
                    }
                }
                case R.drawable.ic_kite:{
                    try {
                        return buildKite(count);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return null;
                    }
                }
                case R.drawable.ic_zig_zg:{
                    try {
                        return buildZigZag(count);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return null;
                    }
                }
                case R.drawable.ic_twin_snake:{
                    try {
                        return buildTwinSnake(count);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return null;
                    }
                }
                case R.drawable.ic_ralley:{
                    try {
                        return buildRally(count);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return null;
                    }
                }

                case R.drawable.ic_burger:{
                    try {
                        return buildBurger(count);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return null;
                    }
                }
                case R.drawable.ic_hand_mirrow: {
                    try {
                        return buildReversed(count);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return null;
                    }
                }
                case R.drawable.ic_content_list:{
                    try {
                    return buildNumbered(count);
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread only for a task that was not cancelled, as AsyncTask skips this
         * callback after cancel.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Once the fragment is detached getActivity() is null, and the result is dropped
            // without touching any view.
            if (getActivity() != null) {
                // An empty string counts as a failure too. For example, repeatText with a count of
                // 0 returns "" and shows this toast, while buildSnake with a count of 0 still
                // returns its dot line and succeeds.
                if (result == null || result.length() == 0) {
                    Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }else {
                    // The share buttons and scroll area are revealed and the app bar is collapsed
                    // before the text is set, so the output has the screen space.
                    shareContainer.setVisibility(View.VISIBLE);
                    scroller.setVisibility(View.VISIBLE);
                    appBar.setExpanded(false);
                    outputText.setText(result);
                }
                // Runs for failure and success alike, undoing the disable done by the generate
                // click and the overlay shown in onPreExecute.
                generateButton.setEnabled(true);
                loadingContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the latest progress string in the overlay. Only values[0] is read because
         * reportProgress passes a single string.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            loadingText.setText(values[0]);
        }

        /**
         * Public wrapper needed because publishProgress is protected in AsyncTask and the builders
         * belong to the outer fragment, not to the task.
         */
        public void reportProgress(String progress) {
            publishProgress(progress);
        }

        /**
         * Shows the loading overlay on the UI thread before doInBackground starts; onPostExecute
         * hides it again.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the text as a wave with one unit per line. Each line opens with eight spaces plus
     * lineStart + 1 two-space steps, while lineStart falls to 0 and climbs back to 5. The indents
     * run 5,4,3,2,1,1,2,3,4,5,5,4… steps, ten lines per full swing. lineStart and direction carry
     * over between letters and repeats, so the wave runs unbroken through every copy.
     */
    private String buildSnake(int numberOfRepeats) {

        String output = "";
        // Output always starts with this dot line, so even a count of 0 returns a non-empty
        // string.
        output += ".\n";
        int lineStart = 5;
        int direction = 0;

        for (int i = 0; i < numberOfRepeats; i++) {
            for (int j = 0; j < sourceText.length(); j++) {
                output += "        ";
                // On the way right, the indent uses the current lineStart before incrementing it,
                // so the turn at 0 repeats the one-step indent before growing.
                if (direction == 1) {
                    for (int z = 0; z <= lineStart; z++){
                        output += "  ";
                    }
                    lineStart++;
                    // A two-char surrogate unit is copied whole and j skips its second half, so
                    // each line holds one code point.
                    if (pairIndices.contains(String.valueOf(j))){
                        output += sourceText.substring(j, j + 2);
                        j++;
                    }else {
                        output += sourceText.charAt(j);
                    }

                    output += "        \n";


                    // Reaching 5 turns the wave back to the left from the next line on.
                    if (lineStart == 5){
                        direction = 0;
                    }
                } else {
                    // Going left, the value is decremented first, so the first line after the
                    // start value 5 is indented by five steps, not six.
                    lineStart--;
                    for (int z = 0; z <= lineStart; z++){
                        output += "  ";
                    }
                    if (pairIndices.contains(String.valueOf(j))){
                        output += sourceText.substring(j, j + 2);
                        j++;
                    }else {
                        output += sourceText.charAt(j);
                    }

                    output += "        \n";
                    if (lineStart == 0){
                        direction = 1;
                    }
                }

            }

            // Percent of repeats finished. The float cast keeps i / numberOfRepeats from
            // truncating to 0. With 4 repeats it reports 0, 25, 50 and 75, never 100, because the
            // last i is numberOfRepeats - 1.
            int progress = (int) (((float)i / numberOfRepeats) * 100);
            // After cancel only the progress messages stop; the loop itself keeps running to its
            // end.
            if (!generateTask.isCancelled()){
                generateTask.reportProgress(getString(R.string.loading) + " " + progress + "%");
            }
        }

        return output;
    }

    /**
     * Numbered list with one line per repeat. For example, "Hi" with 2 repeats gives " 1. Hi\n2.
     * Hi\n"; the leading space comes from the initial value and appears only before the first
     * entry.
     */
    private String buildNumbered(int numberOfRepeats) {

        String output = " ";
        for (int i = 0; i < numberOfRepeats; i++) {
            output = output + Integer.toString(i + 1) + ". " + sourceText + "\n";
            int progress = (int) (((float) i / numberOfRepeats) * 100);
            if (!generateTask.isCancelled()) {
                generateTask.reportProgress(getString(R.string.loading) + " " + progress + "%");
            }
        }
        return output;
    }

    /**
     * Draws each repeat as a diamond built from the text's leading characters, spaced one apart
     * and centred by tabs, with the widest row holding the whole text between markers. Text longer
     * than 18 chars returns null and shows the failure toast. Every row is cut from index 0, so
     * column j is also the character index into sourceText.
     */
    private String buildDiamond(int numberOfRepeats) {
        if (sourceText.length() > 18){
            return null;
        }
        String output = "";
        output += ".\n";
        int length = sourceText.length();
        for (int x = 0; x < numberOfRepeats; x++) {
            // Even lengths step row widths by two starting at 2, and odd lengths starting at 1, so
            // the widest row is exactly the text length either way. For example, length 4 gives
            // widths 2, 4, 2 and length 5 gives 1, 3, 5, 3, 1.
            if (length % 2 ==0){
                // For an even length, (length + 1) / 2 equals length / 2, so the upper half ends
                // on row (length - 1) / 2, the full-width one.
                for (int i = 0; i < (length + 1) / 2; i++) {
                    for (int z = 0; z < 5; z++) {
                        output += " ";
                    }
                    // One tab for each missing pair of characters centres the row. For example,
                    // with length 6, row 0 (width 2) gets 2 tabs and the full row gets none.
                    for (int j = 0; j < (length - (i * 2 + 2)) / 2; j++) {
                        output += "\t";
                    }
                    for (int j = 0; j < i * 2 + 2; j++) {
                        // On the widest row the first character takes the marker instead of the
                        // usual leading space, and the marker is appended again after the row,
                        // framing the full text. Every other character is preceded by one space.
                        if (i == (length - 1)/2 && j == 0){
                            if (pairIndices.contains(String.valueOf(j))){
                                output += markerEnabled ? marker : "";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += markerEnabled ? marker : "";
                        }else {
                            if (pairIndices.contains(String.valueOf(j))){
                                output += " ";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += " ";

                        }
                        output += sourceText.charAt(j);

                    }
                    if (i == (length - 1)/2 && markerEnabled){
                        output += marker;
                    }
                    output += "\n";
                }

                // The lower half mirrors the upper one without repeating the widest row. i starts
                // below (length - 1) / 2, so rows here are never framed by the marker. For length
                // 2 the start is -1 and the loop adds nothing.
                for (int i = (length - 4) / 2; i >= 0; i--) {
                    for (int z = 0; z < 5; z++) {
                        output += " ";
                    }
                    for (int j = 0; j < (length - (i * 2 + 2)) / 2; j++) {
                        output += "\t";
                    }
                    for (int j = 0; j < i * 2 + 2; j++) {
                        if (i == (length - 1)/2 && j == 0){
                            if (pairIndices.contains(String.valueOf(j))){
                                output += markerEnabled ? marker : "";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += markerEnabled ? marker : "";
                        }else {
                            if (pairIndices.contains(String.valueOf(j))){
                                output += " ";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += " ";

                        }
                        output += sourceText.charAt(j);
                    }
                    if (i == (length - 1)/2 && markerEnabled){
                        output += marker;
                    }
                    output += "\n";
                }
            }else{
                // Odd-length upper half: row i holds 2i + 1 characters after (length - 2i - 1) / 2
                // tabs, so with length 5 the rows get 2, 1 and 0 tabs.
                for (int i = 0; i < (length + 1) / 2; i++) {
                    for (int z = 0; z < 5; z++) {
                        output += " ";
                    }
                    for (int j = 0; j < (length - (i * 2 + 1)) / 2; j++) {
                        output += "\t";
                    }
                    for (int j = 0; j < i * 2 + 1; j++) {
                        if (i == (length - 1)/2 && j == 0){
                            if (pairIndices.contains(String.valueOf(j))){
                                output += markerEnabled ? marker : "";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += markerEnabled ? marker : "";
                        }else {
                            if (pairIndices.contains(String.valueOf(j))){
                                output += " ";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += " ";

                        }
                        output += sourceText.charAt(j);

                    }
                    if (i == (length - 1)/2 && markerEnabled){
                        output += marker;
                    }
                    output += "\n";
                }

                // Odd-length lower half, starting one row narrower than the widest. For length 1
                // the start is -1, so a single character gives a one-row diamond, "*x*" with the
                // marker on.
                for (int i = (length - 3) / 2; i >= 0; i--) {
                    for (int z = 0; z < 5; z++) {
                        output += " ";
                    }
                    for (int j = 0; j < (length - (i * 2 + 1)) / 2; j++) {
                        output += "\t";
                    }
                    for (int j = 0; j < i * 2 + 1; j++) {
                        if (i == (length - 1)/2 && j == 0){
                            if (pairIndices.contains(String.valueOf(j))){
                                output += markerEnabled ? marker : "";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += markerEnabled ? marker : "";
                        }else {
                            if (pairIndices.contains(String.valueOf(j))){
                                output += " ";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += " ";

                        }
                        output += sourceText.charAt(j);
                    }
                    if (i == (length - 1)/2 && markerEnabled){
                        output += marker;
                    }
                    output += "\n";
                }
            }
            // Two blank lines separate consecutive diamonds.
            output += "\n\n";

            int progress = (int) (((float) x / numberOfRepeats) * 100);
            if (!generateTask.isCancelled()) {
                generateTask.reportProgress(getString(R.string.loading) + " " + progress + "%");
            }
        }


        return output;
    }

    /**
     * Joins the text numberOfRepeats times with no separator. A count of 0 returns "", which
     * onPostExecute shows as the failure toast. Progress is sent here without the cancellation
     * check used by most other builders.
     */
    private String repeatText(int numberOfRepeats) {
        String output = "";
        for (int i = 0; i < numberOfRepeats; i++) {
            output += sourceText;
            generateTask.reportProgress(getString(R.string.loading) + " " + (int) ((((float) i / numberOfRepeats) * 100)) + "%");
        }
        return output;
    }

    /**
     * Produces the same rows as buildDiamond, with the same 18-char limit, tab centring and framed
     * widest row. Copies follow one another without blank lines, so each copy's narrow bottom row
     * sits directly above the next copy's narrow top row.
     */
    private String buildKite(int numberOfRepeats) {
        if (sourceText.length() > 18){
            return null;
        }
        String output = "";
        output += ".\n";
        int length = sourceText.length();
        for (int x = 0; x < numberOfRepeats; x++) {
            if (length % 2 ==0){
                for (int i = 0; i < (length + 1) / 2; i++) {
                    for (int z = 0; z < 5; z++) {
                        output += " ";
                    }
                    for (int j = 0; j < (length - (i * 2 + 2)) / 2; j++) {
                        output += "\t";
                    }
                    for (int j = 0; j < i * 2 + 2; j++) {
                        if (i == (length - 1)/2 && j == 0){
                            if (pairIndices.contains(String.valueOf(j))){
                                output += markerEnabled ? marker : "";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += markerEnabled ? marker : "";
                        }else {
                            if (pairIndices.contains(String.valueOf(j))){
                                output += " ";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += " ";

                        }
                        output += sourceText.charAt(j);

                    }
                    if (i == (length - 1)/2 && markerEnabled){
                        output += marker;
                    }
                    output += "\n";
                }

                for (int i = (length - 4) / 2; i >= 0; i--) {
                    for (int z = 0; z < 5; z++) {
                        output += " ";
                    }
                    for (int j = 0; j < (length - (i * 2 + 2)) / 2; j++) {
                        output += "\t";
                    }
                    for (int j = 0; j < i * 2 + 2; j++) {
                        if (i == (length - 1)/2 && j == 0){
                            if (pairIndices.contains(String.valueOf(j))){
                                output += markerEnabled ? marker : "";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += markerEnabled ? marker : "";
                        }else {
                            if (pairIndices.contains(String.valueOf(j))){
                                output += " ";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += " ";

                        }
                        output += sourceText.charAt(j);
                    }
                    if (i == (length - 1)/2 && markerEnabled){
                        output += marker;
                    }
                    output += "\n";
                }
            }else{
                for (int i = 0; i < (length + 1) / 2; i++) {
                    for (int z = 0; z < 5; z++) {
                        output += " ";
                    }
                    for (int j = 0; j < (length - (i * 2 + 1)) / 2; j++) {
                        output += "\t";
                    }
                    for (int j = 0; j < i * 2 + 1; j++) {
                        if (i == (length - 1)/2 && j == 0){
                            if (pairIndices.contains(String.valueOf(j))){
                                output += markerEnabled ? marker : "";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += markerEnabled ? marker : "";
                        }else {
                            if (pairIndices.contains(String.valueOf(j))){
                                output += " ";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += " ";

                        }
                        output += sourceText.charAt(j);

                    }
                    if (i == (length - 1)/2 && markerEnabled){
                        output += marker;
                    }
                    output += "\n";
                }

                for (int i = (length - 3) / 2; i >= 0; i--) {
                    for (int z = 0; z < 5; z++) {
                        output += " ";
                    }
                    for (int j = 0; j < (length - (i * 2 + 1)) / 2; j++) {
                        output += "\t";
                    }
                    for (int j = 0; j < i * 2 + 1; j++) {
                        if (i == (length - 1)/2 && j == 0){
                            if (pairIndices.contains(String.valueOf(j))){
                                output += markerEnabled ? marker : "";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += markerEnabled ? marker : "";
                        }else {
                            if (pairIndices.contains(String.valueOf(j))){
                                output += " ";
                                output += sourceText.substring(j, j + 2);
                                j++;
                                continue;
                            }
                            output += " ";

                        }
                        output += sourceText.charAt(j);
                    }
                    if (i == (length - 1)/2 && markerEnabled){
                        output += marker;
                    }
                    output += "\n";
                }
            }

            int progress = (int) (((float) x / numberOfRepeats) * 100);
            if (!generateTask.isCancelled()) {
                generateTask.reportProgress(getString(R.string.loading) + " " + progress + "%");
            }
        }

        return output;
    }

    /**
     * Builds a ladder from the text. It starts with a vertical run at the left margin, then a
     * left-to-right rung, then a vertical run pushed right, then a rung printed right to left, and
     * cycles on. Segments change whenever count + 1 reaches a multiple of 5.
     */
    private String buildLadder(int numberOfRepeats) {
        // Accepts only text with no two-char units, or text made entirely of them plus spaces,
        // meaning pairIndices.size() * 2 equals the non-space length; mixed text returns null. For
        // example, two surrogate units and one space give length 5 and 1 space, and 2 pairs * 2 =
        // 4 passes.
        if (pairIndices.isEmpty() || pairIndices.size()*2 == sourceText.length() - countSpaces(sourceText)){
            String output = "";
            int direction = 0;
            boolean sw = false;
            int tab = 2;
            int count = 0;
            for (int i = 0; i < numberOfRepeats; i++) {
                for (int j = 0; j < sourceText.length(); j++) {
                    // Vertical run, one unit per line. tab starts at 2, so the first run sits at
                    // the margin; after a left-to-right rung tab is 1, and each line is pushed
                    // right by 12 spaces, or 28 before a two-char unit.
                    if (direction == 0) {
                        if (tab == 1) {
                            if (pairIndices.contains(String.valueOf(j))){
                                for (int z = 0; z <= 13; z++) {
                                    output += "  ";
                                }
                            }else {
                                for (int z = 0; z <= 5; z++) {
                                    output += "  ";
                                }
                            }
                        }

                        if (pairIndices.contains(String.valueOf(j))){
                            output += sourceText.substring(j, j + 2) + "\n";
                            j++;
                        }else {
                            output += sourceText.charAt(j) + "\n";
                        }

                        // count numbers every loop pass across letters and repeats. At each
                        // boundary, sw alternates the next segment between a left-to-right rung
                        // (direction 1) and a reversed rung (direction 2).
                        if ((count + 1) % 5 == 0) {
                            if (sw == false) {
                                direction = 1;
                                sw = true;
                            } else {
                                direction = 2;
                                sw = false;
                            }
                        }

                    } else if (direction == 1) {
                        if (pairIndices.contains(String.valueOf(j))){
                            output += sourceText.substring(j, j + 2) + " ";
                            j++;
                        }else {
                            output += sourceText.charAt(j) + " ";
                        }


                        // The rung ends on the next five-step boundary, and tab = 1 pushes the
                        // following vertical run to the right.
                        if ((count + 1) % 5 == 0) {
                            output += "\n";
                            direction = 0;
                            tab = 1;
                        }
                    } else if (direction == 2) {
                        // Prints a whole reversed rung in one pass. Position j + 4 is taken modulo
                        // the length, the five units from j + 4 down to j are printed right to
                        // left with the index wrapping from 0 to the last character, and j is then
                        // set to (j + 4) mod length so the loop's j++ resumes after them. For
                        // example, "abcdefgh" at j = 2 prints "g f e d c " and continues at index
                        // 7.
                        j = j + 4;

                        int index = j % sourceText.length();
                        for (int q = 0; q < 5; q++) {
                            if (pairIndices.contains(String.valueOf(index))){
                                output += sourceText.substring(index, index + 2) + " ";
                                if (index == 0) {
                                    index = sourceText.length() - 1;
                                } else {
                                    index--;
                                    index = index % sourceText.length();
                                }
                            }else {
                                output += sourceText.charAt(index) + " ";
                            }

                            if (index == 0) {
                                index = sourceText.length() - 1;
                            } else {
                                index--;
                                index = index % sourceText.length();
                            }
                        }
                        index = index + 5;
                        j = index % sourceText.length();
                        output += "\n";
                        direction = 0;
                        tab = 2;
                    }

                    // One increment per loop pass, so a reversed rung adds one to count even
                    // though it prints five units.
                    count++;
                }

                int progress = (int) (((float) i / numberOfRepeats) * 100);
                if (!generateTask.isCancelled()) {
                    generateTask.reportProgress(getString(R.string.loading) + " " + progress + "%");
                }
            }
            return output;
        }else {
            return null;
        }
    }

    /**
     * Puts each copy on its own line followed by a dot, so "Hi" twice gives "Hi.\nHi.\n". Progress
     * goes out without a cancellation check.
     */
    private String buildVerticalLines(int numberOfRepeats) {
        String output = "";
        for (int i = 0; i < numberOfRepeats; i++) {
            output += sourceText + ".\n";
            generateTask.reportProgress(getString(R.string.loading) + " " + (int) ((((float) i / numberOfRepeats) * 100)) + "%");
        }

        return output;
    }

    /**
     * Writes one line per unit of the text, showing that unit six times with two spaces around
     * each copy, and repeats the whole column numberOfRepeats times. For example, "ok" once gives
     * "  o  o  o  o  o  o  \n  k  k  k  k  k  k  \n". A two-char unit advances j twice, once in
     * its branch and once after.
     */
    private String buildLines(int numberOfRepeats) {
        String output = "";
        for (int i = 0; i < numberOfRepeats; i++) {
            int j = 0;
            while (j < sourceText.length()) {
                String unit;
                if (pairIndices.contains(String.valueOf(j))){
                    unit = sourceText.substring(j, j + 2);
                    j++;
                }else {
                    unit = String.valueOf(sourceText.charAt(j));
                }

                j++;
                output += "  " + unit + "  " + unit + "  " + unit + "  " + unit + "  " + unit + "  " + unit + "  \n";
            }
            generateTask.reportProgress(getString(R.string.loading) + " " + (int) ((((float) i / numberOfRepeats) * 100)) + "%");
        }
        return output;
    }

    /**
     * Reverses the text once and repeats the result. StringBuilder.reverse keeps each surrogate
     * pair in its original order, so supplementary characters survive the reversal and no
     * pairIndices lookup is needed here.
     */
    private String buildReversed(int numberOfRepeats) {
        String reversed = new StringBuilder(sourceText).reverse().toString();
        String output = "";
        for (int i = 0; i < numberOfRepeats; i++) {
            output += reversed;
            int progress = (int) (((float) i / numberOfRepeats) * 100);
            if (!generateTask.isCancelled()) {
                generateTask.reportProgress(getString(R.string.loading) + " " + progress + "%");
            }
        }
        return output;
    }

    /**
     * Scatters the text down the screen, one unit per line at a random offset. A fresh Random per
     * repeat picks 2 to 11 leading tabs for the first line, and each later line draws 0 to 14.
     * Trailing tabs pad every line to a fixed tab count, so the letter's position varies while the
     * line width stays the same.
     */
    private String buildRain(int numberOfRepeats) {
        String output = "";
        for (int i = 0; i < numberOfRepeats; i++) {
            Random r = new Random();
            int tabCount = r.nextInt(10) + 2;
            for (int j = 0; j < sourceText.length(); j++) {
                for (int z1 = 0; z1 < tabCount; z1++) {
                    output += "\t";
                }
                if (pairIndices.contains(String.valueOf(j))){
                    output += sourceText.substring(j, j + 2);
                    j++;
                }else {
                    // A space prints no character but still gets its tabs, leaving a blank-looking
                    // line. Other characters are wrapped in the marker when markerEnabled is set,
                    // for example "*a*".
                    if (sourceText.charAt(j) != ' '){
                        output += markerEnabled ? marker + sourceText.charAt(j) + marker : "" + sourceText.charAt(j);
                    }
                    output += "\t";
                }
                // For example, with 3 leading tabs a single-character line gets 3 + 1 + 11 = 15
                // tabs in total, and every single-character line totals 15. A two-char unit lacks
                // the tab after it and totals 14.
                tabCount++;
                for (int z = tabCount; z < 15; z++) {
                    output += "\t";
                }
                tabCount = r.nextInt((15));
                output += "\n";
            }

            int progress = (int) (((float) i / numberOfRepeats) * 100);
            if (!generateTask.isCancelled()) {
                generateTask.reportProgress(getString(R.string.loading) + " " + progress + "%");
            }
        }
        return output;
    }

    /**
     * Writes each character on its own line as ten copies after five spaces. In each line one
     * copy, at the same column for the whole repeat, is framed by the marker, forming a vertical
     * stripe that a fresh Random moves on every repeat. The same all-or-none rule for two-char
     * units as buildLadder returns null for mixed text.
     */
    private String buildRally(int numberOfRepeats) {
        // toLowerCase uses the default locale, and the lowered text stays in sourceText until the
        // next generate click replaces it.
        sourceText = sourceText.toLowerCase();
        if (!pairIndices.isEmpty() && pairIndices.size()*2 != sourceText.length() - countSpaces(sourceText)){
            return null;
        }
        String output = "";
        for (int i = 0; i < numberOfRepeats; i++) {
            Random r = new Random();
            // sepCount is 1 to 9. The test (z + 1) / sepCount == 1 together with (z + 1) %
            // sepCount == 0 holds only when z + 1 equals sepCount, so one copy of a non-space
            // character is framed; for example, sepCount 3 frames the third copy.
            int sepCount = r.nextInt(9) + 1;
            for (int j = 0; j < sourceText.length(); j++) {
                for (int z = 0; z < 5; z++) {
                    output += " ";
                }
                for (int z = 0; z < 10; z++) {
                    if (sourceText.charAt(j) != ' ' && (z + 1) / sepCount == 1 && (z + 1) % sepCount == 0) {
                        // 'm' and 'w' get one tab after each copy instead of two; every other
                        // character, spaces included, gets two.
                        if (sourceText.charAt(j) != 'm' && sourceText.charAt(j) != 'w'){
                            output = markerEnabled ? output+ marker + sourceText.charAt(j) + marker + "\t\t" : output + sourceText.charAt(j) + "\t\t";
                        }else {
                            output = markerEnabled ? output+ marker + sourceText.charAt(j) + marker + "\t" : output + sourceText.charAt(j) + "\t";
                        }

                    } else {
                        if (sourceText.charAt(j) != 'm' && sourceText.charAt(j) != 'w'){
                            output += sourceText.charAt(j) + "\t\t";
                        }else {
                            output += sourceText.charAt(j) + "\t";
                        }
                    }
                }
                output += "\n";
            }

            int progress = (int) (((float) i / numberOfRepeats) * 100);
            if (!generateTask.isCancelled()) {
                generateTask.reportProgress(getString(R.string.loading) + " " + progress + "%");
            }
        }
        return output;
    }

    /**
     * Builds a block of rows per letter, each row holding fifteen copies of the letter. The '*' or
     * '_' framing is chosen by the parity of sourceText.length() * i + j, a running position
     * across repeats, so neighbouring letters alternate and, with an odd length, a letter flips
     * between copies. 'm', 'w' and two-char units take separate branches that break rows at fixed
     * columns and can advance j inside the block; the sourceText.length() > j tests keep charAt
     * within range after such advances.
     */
    private String buildBurger(int numberOfRepeats) {
        // Lower-cases and removes spaces in the shared field before any index is read, so j walks
        // the stripped text.
        sourceText = sourceText.toLowerCase();
        sourceText = sourceText.replace(" ", "");
        String output = "";
        for (int i = 0; i < numberOfRepeats; i++) {
            for (int j = 0; j < sourceText.length(); j++) {
                boolean go = false;
                int hrSep = 0;
                // hrSep counts the finished rows of the current letter block
                while (hrSep < 3) {
                    // 'm' and 'w' rows open with the marker or an underscore, chosen by the same
                    // parity.
                    if ((sourceText.length() > j) && (sourceText.charAt(j) == 'm' || sourceText.charAt(j) == 'w')) {
                        if ((sourceText.length() * i + j) % 2 == 0) {
                            output += marker;
                        } else {
                            output += "_";
                        }
                    }
                    // For a plain letter, each of the fifteen copies is framed, "*c*\t" at even
                    // positions and "_c_\t" at odd ones. With go false, the row then closes below
                    // and counts toward three rows.
                    for (int x = 0; x < 15; x++) {
                        if (!pairIndices.contains(String.valueOf(j))) {
                            if ((sourceText.length() * i + j) % 2 == 0) {
                                // 'm' and 'w' are written bare and break the row at x == 10, 11 or
                                // 12. With go false, an even-position 'm' and an odd-position 'w'
                                // count the break as a finished row in hrSep, while an even 'w'
                                // and an odd 'm' move j past the letter instead, so the rest of
                                // that block shows the next character.
                                if ((sourceText.length() > j) && sourceText.charAt(j) == 'm') {
                                    output += sourceText.charAt(j);
                                    if (x == 10) {
                                        if ((sourceText.length() * i + j) % 2 == 0) {
                                            output += "* ";
                                        } else {
                                            output += "_ ";
                                        }

                                        if (go != true) {
                                            output += "\n";
                                            hrSep++;
                                        } else {
                                            if (pairIndices.contains(String.valueOf(j))){
                                                j++;
                                            }
                                            j++;
                                            output += "\n";
                                        }
                                    }
                                } else if ((sourceText.length() > j) && sourceText.charAt(j) == 'w') {
                                    output += sourceText.charAt(j);
                                    if (x == 11) {
                                        if ((sourceText.length() * i + j) % 2 == 0) {
                                            output += "_ ";
                                        } else {
                                            output += "* ";
                                        }

                                        if (go == true) {
                                            output += "\n";
                                            hrSep++;
                                        } else {
                                            if (pairIndices.contains(String.valueOf(j))){
                                                j++;
                                            }
                                            j++;
                                            output += "\n";
                                        }
                                    }
                                } else if ((sourceText.length() > j) && sourceText.charAt(j) != ' ') {
                                    output += "*" + sourceText.charAt(j) + "*\t";
                                } else if ((sourceText.length() > j) && sourceText.charAt(j) == ' ') {
                                    if ((sourceText.length() * i + j) % 2 == 0) {
                                        output = output + "\n" + "* ";
                                    } else {
                                        output = output + "\n" + "_ ";
                                    }
                                    if (pairIndices.contains(String.valueOf(j))){
                                        j++;
                                    }
                                    output += "\n";
                                    j++;
                                    go = true;
                                }
                            } else {
                                if ((sourceText.length() > j) && sourceText.charAt(j) == 'm') {
                                    output += sourceText.charAt(j);
                                    if (x == 10) {
                                        if ((sourceText.length() * i + j) % 2 != 0) {
                                            output += "* ";
                                        } else {
                                            output += "_ ";

                                        }

                                        if (go == true) {
                                            output += "\n";
                                            hrSep++;
                                        } else {
                                            if (pairIndices.contains(String.valueOf(j))){
                                                j++;
                                            }
                                            j++;
                                            output += "\n";
                                        }
                                    }
                                } else if ((sourceText.length() > j) && sourceText.charAt(j) == 'w') {
                                    output += sourceText.charAt(j);
                                    if (x == 12) {
                                        if ((sourceText.length() * i + j) % 2 != 0) {
                                            output += "_ ";

                                        } else {
                                            output += "* ";

                                        }
                                        if (go != true) {
                                            output += "\n";
                                            hrSep++;
                                        } else {
                                            if (pairIndices.contains(String.valueOf(j))){
                                                j++;
                                            }
                                            j++;
                                            output += "\n";
                                        }
                                    }
                                } else if ((sourceText.length() > j) && sourceText.charAt(j) != ' ') {
                                    output += "_" + sourceText.charAt(j) + "_\t";
                                } else if ((sourceText.length() > j) && sourceText.charAt(j) == ' ') {
                                    if ((sourceText.length() * i + j) % 2 != 0) {
                                        output = output + "\n" + "* ";
                                    } else {
                                        output = output + "\n" + "_ ";
                                    }
                                    output = output + "\n";
                                    hrSep++;
                                    go = true;
                                }
                            }
                        } else {
                            // A two-char unit is copied whole on every pass, and the row breaks
                            // after the sixth copy (x == 5). With go false, that break moves j
                            // past both halves.
                            output += sourceText.substring(j, j + 2);
                            if (x == 5) {
                                if (sourceText.charAt(j) == 'm' || sourceText.charAt(j) == 'w') {
                                    if ((sourceText.length() * i + j) % 2 != 0) {
                                        output += "* ";
                                    } else {
                                        output += "_ ";

                                    }
                                }

                                if (go == true) {
                                    output += "\n";
                                    hrSep++;
                                } else {
                                    if (pairIndices.contains(String.valueOf(j))){
                                        j++;
                                    }
                                    j++;
                                    output += "\n";
                                }
                            }

                        }
                    }
                    // Closes the row with a parity-chosen "_ " or "* ", and with go false counts
                    // it toward the three rows of the block.
                    if ((sourceText.length() * i + j) % 2 != 0) {
                        output = output + "_ ";
                    } else {
                        output = output + "* ";
                    }
                    if (go != true) {
                        output = output + "\n";
                        hrSep++;
                    } else {
                        if (pairIndices.contains(String.valueOf(j))){
                            j++;
                        }
                        output = output + "\n";
                        j++;
                    }
                }
                // If j sits on a two-char unit here, its second half is skipped before the for
                // loop's own j++.
                if (pairIndices.contains(String.valueOf(j))){
                    j++;
                }
                output = output + "\n";
            }
            output = output + "\n";
            int progress = (int) (((float) i / numberOfRepeats) * 100);
            if (!generateTask.isCancelled()) {
                generateTask.reportProgress(getString(R.string.loading) + " " + progress + "%");
            }
        }
        return output;
    }

    /**
     * Draws the same wave as buildSnake, but each line shows its unit twice separated by a space,
     * for example "a a", and the block opens with a blank line instead of a dot line.
     */
    private String buildTwinSnake(int numberOfRepeats) {

        String output = "";
        output += "\n";
        int lineStart = 5;
        int direction = 0;

        for (int i = 0; i < numberOfRepeats; i++) {
            for (int j = 0; j < sourceText.length(); j++) {
                output += "        ";
                if (direction == 1) {
                    for (int z = 0; z <= lineStart; z++){
                        output += "  ";
                    }
                    lineStart++;
                    if (pairIndices.contains(String.valueOf(j))){
                        output += sourceText.substring(j, j + 2) + " " + sourceText.substring(j, j + 2);
                        j++;
                    }else {
                        output += sourceText.charAt(j) + " " + sourceText.charAt(j);
                    }

                    output += "        \n";


                    if (lineStart == 5){
                        direction = 0;
                    }
                } else {
                    lineStart--;
                    for (int z = 0; z <= lineStart; z++){
                        output += "  ";
                    }
                    if (pairIndices.contains(String.valueOf(j))){
                        output += sourceText.substring(j, j + 2) + " " + sourceText.substring(j, j + 2);
                        j++;
                    }else {
                        output += sourceText.charAt(j) + " " + sourceText.charAt(j);
                    }

                    output += "        \n";
                    if (lineStart == 0){
                        direction = 1;
                    }
                }

            }

            int progress = (int) (((float)i / numberOfRepeats) * 100);
            if (!generateTask.isCancelled()){
                generateTask.reportProgress(getString(R.string.loading) + " " + progress + "%");
            }
        }

        return output;
    }

    /**
     * Draws the same wave as buildSnake, but each indent step is four spaces instead of two. With
     * the 8-space lead, lines are indented between 12 and 28 spaces, against 10 to 18 in
     * buildSnake.
     */
    private String buildZigZag(int numberOfRepeats) {

        String output = "";
        output += ".\n";
        int lineStart = 5;
        int direction = 0;

        for (int i = 0; i < numberOfRepeats; i++) {
            for (int j = 0; j < sourceText.length(); j++) {
                output += "        ";
                if (direction == 1) {
                    for (int z = 0; z <= lineStart; z++){
                        output += "    ";
                    }
                    lineStart++;
                    if (pairIndices.contains(String.valueOf(j))){
                        output += sourceText.substring(j, j + 2);
                        j++;
                    }else {
                        output += sourceText.charAt(j);
                    }

                    output += "        \n";


                    if (lineStart == 5){
                        direction = 0;
                    }
                } else {
                    lineStart--;
                    for (int z = 0; z <= lineStart; z++){
                        output += "    ";
                    }
                    if (pairIndices.contains(String.valueOf(j))){
                        output += sourceText.substring(j, j + 2);
                        j++;
                    }else {
                        output += sourceText.charAt(j);
                    }
                    output += "        \n";
                    if (lineStart == 0){
                        direction = 1;
                    }
                }

            }

            int progress = (int) (((float)i / numberOfRepeats) * 100);
            if (!generateTask.isCancelled()){
                generateTask.reportProgress(getString(R.string.loading) + " " + progress + "%");
            }
        }

        return output;
    }

    /**
     * Saves the seek bar value and the input text for bindViews to restore, then cancels any
     * running task with interruption. The builders never check the interrupt flag, so a cancelled
     * build runs to the end of its loops, but its result never reaches onPostExecute. Everything
     * sits in one try block, so a failure here still lets super.onDestroyView run.
     */
    @Override
    public void onDestroyView() {
        try {
            CountPrefs.setCountNumber(getContext(), seekBar.getProgress());
            CountPrefs.setOutText(getContext(), inputText.getText().toString());
            if (generateTask != null && !generateTask.isCancelled()) {
                generateTask.cancel(true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Inflates without attaching to container; the fragment manager adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_view, container, false);
    }

    /**
     * bindViews runs here because only now does a view hierarchy exist for findViewById.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    // Stores the start index of every two-char unit inside each match
    public void findPairs(String s){
        // Java regex matches by code point, so this class matches runs of supplementary
        // characters, while m.start() and m.end() are char indices and each such character spans
        // two chars. For example, "ab" followed by two supplementary characters and then "c" gives
        // one match from 2 to 6 and stores "2" and "4".
        Matcher m = Pattern.compile("[\\x{10000}-\\x{10FFFF}]+").matcher(s);
        // A fresh list on each call drops the indices of the previous text.
        pairIndices = new ArrayList<String>();
        while (m.find()) {
            int end = m.end();
            int start = m.start();
            // Steps two chars at a time, one supplementary character per step, through the matched
            // run.
            while (start+2 <= end){
                pairIndices.add(String.valueOf(start));
                start += 2;
            }
        }
    }

    /**
     * Counts only the ASCII space ' ', not tabs or other whitespace; for example, "a b c" gives 2.
     * buildLadder and buildRally subtract it to get the non-space length.
     */
    public int countSpaces(String s){
        int spaces = 0;
        for (int i = 0; i< s.length();i++){
            if (s.charAt(i) == ' '){
                spaces++;
            }
        }
        return spaces;
    }

    /**
     * Dispatches on the clicked view's id. The three output buttons return early while the output
     * box is empty, so nothing is copied or sent before a successful build.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_copy: {
                if (outputText.getText() == null || outputText.getText().length() <= 0) {
                    return;
                }
                // The clip label "label" is only a description; the copied content is the output
                // text as plain text.
                ClipboardManager clipboard = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", outputText.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), "Text copied", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.bt_whats_app: {
                if (outputText.getText() == null || outputText.getText().length() <= 0) {
                    return;
                }
                // Sends the text with ACTION_SEND to the one package set on the intent. If that
                // app is absent, startActivity throws ActivityNotFoundException. That catch must
                // come before the RuntimeException one because it is a subclass, and Java rejects
                // a subclass catch placed after its superclass.
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                try {
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, outputText.getText().toString());
                    getActivity().startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                } catch (RuntimeException e){
                    Toast.makeText(getContext(), "Whatsapp error", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.bt_share: {
                if (outputText.getText() == null || outputText.getText().length() <= 0) {
                    return;
                }
                // Unlike the targeted send above, this goes through a system chooser titled with
                // the share_using string, so any app that accepts text/plain can receive it.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                // Add data to the intent, the receiving app will decide
                // what to do with it.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                shareIntent.putExtra(Intent.EXTRA_TEXT, outputText.getText().toString());
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
                break;
            }
            case R.id.bt_generate: {
                // An empty input sets an error on the field and starts nothing, so a build never
                // begins from an empty box.
                if (inputText.getText() == null || inputText.getText().length() == 0) {
                    inputText.setError("Cannot be empty");
                    return;
                }
                ((MainActivity) getActivity()).onGenerateClicked();
                // Hide soft keyboard
                View view = getActivity().getCurrentFocus();
                // getCurrentFocus returns null when no view has focus, and then there is no
                // keyboard to hide.
                if (view != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // The button stays disabled until onPostExecute re-enables it, which stops a
                // second click from replacing generateTask while a build still reports through it.
                generateButton.setEnabled(false);
                // sourceText and pairIndices must both be set before execute, because
                // doInBackground reads them on the worker thread. findPairs has to see the same
                // string the builders will use.
                sourceText = inputText.getText().toString();
                findPairs(sourceText);
                Bundle args = getArguments();
                generateTask = new GenerateTask();
                // The argument order matches doInBackground: the repeat count becomes integers[0]
                // and the drawable id becomes integers[1].
                generateTask.execute(seekBar.getProgress(), args.getInt("drawable", R.drawable.ic_burger));
                break;
            }
        }
    }
}
