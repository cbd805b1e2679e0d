package com.brisalio;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Reading the screens in the tests: list rows and texts. */
public final class ViewSupport {
    private ViewSupport() {
    }

    /** The row at this adapter position, after laying the list out large enough to hold every row. */
    public static View row(RecyclerView rv, int position) {
        int size = View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 40000, 40000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of a view on the screen, "" while the view is not there yet. */
    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }
}
