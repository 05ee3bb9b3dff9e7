// Stand-in for org.angmarch.views.NiceSpinner: a text view showing the chosen item (the first one
// after attachDataSource); a click, after the app's own click listener, offers the items in a list dialog.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {
    private final List<String> items = new ArrayList<>();
    private int selectedIndex;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void attachDataSource(List<String> dataset) {
        items.clear();
        items.addAll(dataset);
        selectedIndex = 0;
        setText(items.isEmpty() ? "" : items.get(0));
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!items.isEmpty()) {
            // The library shows a dropdown popup under the view; this stub opens a list dialog
            // instead, and a pick notifies no item-selected listener.
            new AlertDialog.Builder(getContext())
                    .setSingleChoiceItems(items.toArray(new String[0]), selectedIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedIndex = which;
                            setText(items.get(which));
                            dialog.dismiss();
                        }
                    })
                    .show();
            return true;
        }
        return handled;
    }
}
