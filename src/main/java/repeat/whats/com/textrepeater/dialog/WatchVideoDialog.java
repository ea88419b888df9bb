/*
 * A title-less dialog offering to watch a video or decline; both buttons go to one listener set by
 * the caller, which HomeFragment supplies as itself and dispatches by view id.
 */
package repeat.whats.com.textrepeater.dialog;

import android.support.v4.app.DialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import repeat.whats.com.textrepeater.R;

public class WatchVideoDialog extends DialogFragment {
    private View.OnClickListener clickListener;

    private void bindButtons(View view) {
        view.findViewById(R.id.bt_no).setOnClickListener(clickListener);
        view.findViewById(R.id.bt_watch).setOnClickListener(clickListener);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_watch_video, viewGroup, false);
    }

    /**
     * Has to be called before show, because bindButtons reads this field when the view is created.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindButtons(view);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // Same no-title request as GetProDialog, made before DialogFragment adds the content view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
