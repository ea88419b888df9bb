/*
 * A title-less dialog whose exit and pro buttons both call one listener supplied from outside;
 * MainActivity passes itself and tells the buttons apart by view id.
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

public class GetProDialog extends DialogFragment {
    /**
     * Must be set before the view is created, since bindButtons reads it then; a null value leaves
     * both buttons without handlers.
     */
    private View.OnClickListener clickListener;

    private void bindButtons(View view) {
        view.findViewById(R.id.bt_exit).setOnClickListener(clickListener);
        view.findViewById(R.id.bt_pro).setOnClickListener(clickListener);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_get_pro, viewGroup, false);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindButtons(view);
    }

    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // Removes the title bar; requestFeature only works before content is set, which happens
        // after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
