/*
 * Shows a two-column grid of text patterns and either opens the generator for a tapped pattern or,
 * if it is locked, offers a rewarded video to unlock it. Lock state comes from CountPrefs keyed by
 * the pattern name and is read each time the list is built, so an unlock survives recreation. The
 * unlock path runs tile click, watch dialog, MainActivity.setUnlockListener(this), the reward,
 * then onFinished. One click listener serves the tiles and both dialog buttons, told apart by view
 * id.
 */
package repeat.whats.com.textrepeater.generator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import repeat.whats.com.textrepeater.MainActivity;
import repeat.whats.com.textrepeater.R;
import repeat.whats.com.textrepeater.adapter.ItemAdapter;
import repeat.whats.com.textrepeater.dialog.WatchVideoDialog;
import repeat.whats.com.textrepeater.callback.CountCallback;
import repeat.whats.com.textrepeater.model.PatternItem;
import repeat.whats.com.textrepeater.prefs.CountPrefs;

public class HomeFragment extends Fragment implements View.OnClickListener, CountCallback {

    private RecyclerView recyclerView;
    private ArrayList<PatternItem> patterns;
    private ItemAdapter adapter;
    private WatchVideoDialog watchVideoDialog;
    /**
     * Index of the last tapped tile; -1 until a tile is tapped, and onFinished relies on it still
     * pointing at the locked pattern.
     */
    private int selectedIndex = -1;

    private void showWatchVideoDialog() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (watchVideoDialog == null) {
            watchVideoDialog = new WatchVideoDialog();
        }
        // Re-set on each show since the instance is reused and binds its buttons from this field
        // when its view is created.
        watchVideoDialog.setClickListener(this);
        watchVideoDialog.show(transaction, "dialog");
    }

    private void setupList(View view) {
        recyclerView = view.findViewById(R.id.rl_list);
        // Two columns scrolling vertically, with rows allowed to differ in height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        patterns = new ArrayList<>();
        patterns.add(new PatternItem(R.drawable.ic_snake, false, "Snake"));
        patterns.add(new PatternItem(R.drawable.ic_hand_mirrow, false, "Mirror"));
        patterns.add(new PatternItem(R.drawable.ic_kite, false, "Kite"));
        patterns.add(new PatternItem(R.drawable.ic_content_list, false, "Number"));
        patterns.add(new PatternItem(R.drawable.ic_horizontal_line, false, "Horizontal Line"));
        // Only patterns read through getFlag can be locked; the others are hard-coded unlocked.
        // The flag key is the display name, e.g. "Twin Snakes", which onFinished reuses.
        patterns.add(new PatternItem(R.drawable.ic_burger, CountPrefs.getFlag(getContext(),"Burger"), "Burger"));
        patterns.add(new PatternItem(R.drawable.ic_ladder,CountPrefs.getFlag(getContext(), "Ladder"), "Ladder"));
        patterns.add(new PatternItem(R.drawable.ic_rain,CountPrefs.getFlag(getContext(), "Rain"), "Rain"));
        patterns.add(new PatternItem(R.drawable.ic_ralley,CountPrefs.getFlag(getContext(), "Rally"), "Rally"));
        patterns.add(new PatternItem(R.drawable.ic_vertical_line, false, "Vertical Line"));
        patterns.add(new PatternItem(R.drawable.ic_diamond, CountPrefs.getFlag(getContext(),"Diamond"), "Diamond"));
        patterns.add(new PatternItem(R.drawable.ic_zig_zg, false, "Zig Zag"));
        patterns.add(new PatternItem(R.drawable.ic_twin_snake, CountPrefs.getFlag(getContext(),"Twin Snakes"), "Twin Snakes"));
        patterns.add(new PatternItem(R.drawable.ic_lines,CountPrefs.getFlag(getContext(), "Lines"), "Lines"));
        adapter = new ItemAdapter();
        adapter.setItems(patterns);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    // Unlocks the selected pattern after the rewarded video was watched
    @Override
    public void onFinished() {
        // Persists the unlock under the pattern's name first, then updates the in-memory item so
        // the grid changes without being rebuilt.
        CountPrefs.setFlag(getContext(), patterns.get(selectedIndex).getName(), false);
        patterns.get(selectedIndex).setLocked(false);
        adapter.setItems(patterns);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList(view);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.bt_no) {
            if (id != R.id.bt_watch) {
                if (id == R.id.container) {
                    // The tag holds the adapter position set in ItemAdapter.onBindViewHolder,
                    // which matches the index into patterns.
                    selectedIndex = (int) view.getTag();
                    if (patterns.get(selectedIndex).isLocked()) {
                        showWatchVideoDialog();
                    } else
                        ((MainActivity) getActivity()).showDrawableFragment
                                (patterns.get(selectedIndex).getDrawable());
                }
            } else {
                // Dismissed before the video starts; the activity then shows the video if it is
                // loaded, or a toast if not.
                if (watchVideoDialog != null)
                    watchVideoDialog.dismiss();
                ((MainActivity) getActivity()).setUnlockListener(this);
            }
        } else {
            if (watchVideoDialog != null)
                watchVideoDialog.dismiss();
        }
    }
}
