/*
 * Connects MineFragment to its layout. The constructor stores three views in the fragment's fields
 * and gives each of ten clickable views a debouncing listener that forwards the click to
 * onViewClicked. Each clickable view is also kept in a field here, so unbind can detach its
 * listener and drop the reference. The constructor must finish before any click is handled, and
 * unbind can run once, because a second call throws IllegalStateException.
 */
package com.brisalio.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalio.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * These references exist only so unbind can remove the listeners; they are set in the
     * constructor and nulled in unbind.
     */
    private View dengluView;
    private View guahaoView;
    private View jiuzhenView;
    private View zixunView;
    private View fankuiView;
    private View aboutView;
    private View inviteView;
    private View exitLLView;
    private View ruleTvView;
    private View privacyTvView;

    /**
     * Each required lookup throws IllegalStateException if the layout lacks the id, and the quoted
     * description names the field or method that needed it.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        target.fgMineTvYong = Utils.findRequiredViewAsType(source, R.id.fg_mine_tv_yong, "field 'fgMineTvYong'", TextView.class);
        target.fgMineTvNum = Utils.findRequiredViewAsType(source, R.id.fg_mine_tv_num, "field 'fgMineTvNum'", TextView.class);
        View view;
        // The login button is both a field and a click target, so it is looked up once and cast to
        // Button for the field, and the same view receives the listener.
        view = Utils.findRequiredView(source, R.id.fg_mine_denglu, "field 'fgMineDenglu' and method 'onViewClicked'");
        target.fgMineDenglu = Utils.castView(view, R.id.fg_mine_denglu, "field 'fgMineDenglu'", Button.class);
        dengluView = view;
        // DebouncingOnClickListener ignores a repeated click that arrives before it re-enables
        // itself, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The other nine views only take clicks: no field is set on the fragment, just a listener
        // that passes the tapped view on, and onViewClicked switches on its id.
        view = Utils.findRequiredView(source, R.id.fg_mine_guahao, "method 'onViewClicked'");
        guahaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_mine_jiuzhen, "method 'onViewClicked'");
        jiuzhenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_mine_zixun, "method 'onViewClicked'");
        zixunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_mine_fankui, "method 'onViewClicked'");
        fankuiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_mine_about, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_mine_invite, "method 'onViewClicked'");
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exitLL, "method 'onViewClicked'");
        exitLLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rule_tv, "method 'onViewClicked'");
        ruleTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_tv, "method 'onViewClicked'");
        privacyTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // Copying target into a local first lets the null check reject a second unbind before any
        // field is touched.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fgMineTvYong = null;
        target.fgMineTvNum = null;
        target.fgMineDenglu = null;

        // Listeners are removed before the references are dropped, so a click after unbind cannot
        // call into the fragment.
        dengluView.setOnClickListener(null);
        dengluView = null;
        guahaoView.setOnClickListener(null);
        guahaoView = null;
        jiuzhenView.setOnClickListener(null);
        jiuzhenView = null;
        zixunView.setOnClickListener(null);
        zixunView = null;
        fankuiView.setOnClickListener(null);
        fankuiView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
        exitLLView.setOnClickListener(null);
        exitLLView = null;
        ruleTvView.setOnClickListener(null);
        ruleTvView = null;
        privacyTvView.setOnClickListener(null);
        privacyTvView = null;
    }
}
