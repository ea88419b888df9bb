package repeat.whats.com.textrepeater.dialog;

import a.a.c.a.j;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import repeat.whats.com.textrepeater.R;

/**
 * This dialog is shown when back is pressed on the home screen. Its bt_exit and bt_pro clicks go
 * to the listener set beforehand.
 */
public class GetProDialog extends j {
    private View.OnClickListener clickListener;

    /**
     * The listener is read only when the view is created, so setClickListener must be called
     * before the dialog is shown.
     */
    private void bindButtons(View view) {
        view.findViewById(R.id.bt_exit).setOnClickListener(clickListener);
        view.findViewById(R.id.bt_pro).setOnClickListener(clickListener);
    }

    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_get_pro, viewGroup, false);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void a(View view, Bundle bundle) {
        super.a(view, bundle);
        bindButtons(view);
    }

    public Dialog l(Bundle bundle) {
        Dialog dialog = super.l(bundle);
        // Window features have to be requested before content is added, hence straight after the
        // dialog is created.
        dialog.getWindow().requestFeature(1);
        return dialog;
    }
}
