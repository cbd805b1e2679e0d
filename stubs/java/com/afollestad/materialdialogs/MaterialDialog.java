// Stand-in for material-dialogs 0.9 (stubs/): MaterialDialog and its Builder, over android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Title and content are the AlertDialog's title and message; progress, items, input or the custom
 * view are its view. The buttons are the standard BUTTON_POSITIVE / BUTTON_NEGATIVE, created when
 * the dialog is built: a click runs the callback, then dismisses the dialog. A click listener set
 * on getActionButton(...) replaces that handling.
 */
public class MaterialDialog extends AlertDialog {

    private final Builder builder;
    private View customView;
    private ListView listView;
    private EditText inputView;

    protected MaterialDialog(final Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = getContext();
        if (builder.title != null) {
            setTitle(builder.title);
        }
        if (builder.content != null) {
            setMessage(builder.content);
        }
        if (builder.customViewRes != 0) {
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, null);
            if (builder.wrapCustomViewInScroll) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(customView);
                setView(scrollView);
            } else {
                setView(customView);
            }
        } else if (builder.items != null) {
            listView = new ListView(context);
            listView.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, builder.items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (builder.listCallback != null) {
                        builder.listCallback.onSelection(MaterialDialog.this, view, position, builder.items.get(position));
                    }
                    dismiss();
                }
            });
            setView(listView);
        } else if (builder.inputCallback != null) {
            inputView = new EditText(context);
            inputView.setHint(builder.inputHint);
            inputView.setText(builder.inputPrefill);
            if (builder.inputType != -1) {
                inputView.setInputType(builder.inputType);
            }
            setView(inputView);
        } else if (builder.progress) {
            ProgressBar progressBar;
            if (builder.progressIndeterminate) {
                progressBar = new ProgressBar(context);
            } else {
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(builder.progressMax);
            }
            setView(progressBar);
        }
        CharSequence positiveText = builder.positiveText;
        if (positiveText == null && builder.inputCallback != null) {
            positiveText = context.getText(android.R.string.ok);
        }
        if (positiveText != null) {
            setButton(BUTTON_POSITIVE, positiveText, (OnClickListener) null);
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (OnClickListener) null);
        }
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        // Creates the window's views now, so that getActionButton and getCustomView work on a dialog
        // that has been built but not shown yet.
        create();
        setUpButton(DialogAction.POSITIVE, builder.positiveColorRes);
        setUpButton(DialogAction.NEGATIVE, builder.negativeColorRes);
        if (inputView != null && !builder.allowEmptyInput) {
            final View positive = getActionButton(DialogAction.POSITIVE);
            positive.setEnabled(inputView.length() > 0);
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    positive.setEnabled(s.length() > 0);
                }
            });
        }
    }

    private void setUpButton(final DialogAction action, int colorRes) {
        Button button = getActionButton(action);
        if (button == null) {
            return;
        }
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(action);
            }
        });
    }

    private void onButtonClick(DialogAction action) {
        if (action == DialogAction.POSITIVE) {
            if (inputView != null && !builder.allowEmptyInput && inputView.length() == 0) {
                return;
            }
            if (builder.onPositive != null) {
                builder.onPositive.onClick(this, action);
            }
            if (inputView != null) {
                builder.inputCallback.onInput(this, inputView.getText());
            }
        } else if (builder.onNegative != null) {
            builder.onNegative.onClick(this, action);
        }
        // Every button click that reaches this line dismisses the dialog. This stub has no
        // autoDismiss option, whereas material-dialogs' Builder.autoDismiss(false) keeps the
        // dialog open after a click.
        dismiss();
    }

    /**
     * The positive or negative button.
     */
    public final Button getActionButton(DialogAction which) {
        return getButton(which == DialogAction.POSITIVE ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
    }

    /**
     * The view inflated from customView(...), or null.
     */
    public final View getCustomView() {
        return customView;
    }

    /**
     * The items list of an items(...) dialog, or null.
     */
    @Override
    public ListView getListView() {
        return listView;
    }

    public final void setContent(CharSequence content) {
        setMessage(content);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private boolean progress;
        private boolean progressIndeterminate;
        private int progressMax;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int positiveColorRes;
        private int negativeColorRes;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private List<CharSequence> items;
        private ListCallback listCallback;
        private int customViewRes;
        private boolean wrapCustomViewInScroll;
        private int inputType = -1;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private boolean allowEmptyInput;
        private InputCallback inputCallback;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.progressIndeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder positiveColorRes(int colorRes) {
            this.positiveColorRes = colorRes;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            this.negativeColorRes = colorRes;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder items(Collection<? extends CharSequence> items) {
            this.items = new ArrayList<CharSequence>(items);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        public Builder inputType(int type) {
            this.inputType = type;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.allowEmptyInput = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
