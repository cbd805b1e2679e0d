/*
 * Shows names in a list inside a full-width dialog pinned to the bottom of the screen. Tapping a
 * row passes the click to the listener and then closes the dialog; the cancel button or a touch
 * outside only closes it, without calling the listener.
 */
package com.brisalio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brisalio.R;

import java.util.List;

/**
 * 底部弹出的选择框：列出names，底部一个取消按钮
 */
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private final SelectDialogListener mListener;
    private final List<String> mNames;

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * listener must be non-null, since every item click calls it unconditionally; the position it
     * receives indexes names.
     */
    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        mListener = listener;
        mNames = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        ListView listView = (ListView) findViewById(R.id.select_dialog_list);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mNames));
        listView.setOnItemClickListener(this);
        findViewById(R.id.select_dialog_cancel).setOnClickListener(this);

        // Window attributes are set after setContentView inside onCreate, which runs when the
        // dialog is first shown, so full width and bottom gravity apply from the first display.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mListener.onItemClick(parent, view, position, id);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
