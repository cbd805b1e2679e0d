/*
 * Base for fragments that fixes the lifecycle order: onAttach caches the host activity and builds
 * a loading dialog, onCreateView inflates getLayoutId() and binds ButterKnife, onViewCreated calls
 * initView and then initData, and onDestroyView unbinds.
 */
package com.brisalio.basis;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 所有Fragment的父类
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity mActivity;
    public MaterialDialog dialog;
    private Unbinder mBind;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        // An indeterminate progress dialog is only built here; subclasses show and dismiss it.
        dialog = new MaterialDialog.Builder(mActivity).content("数据加载中...").progress(true, 0).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so initData can rely on views already being set up.
        initView(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife returns Unbinder.EMPTY when there is nothing to unbind, so that case is
        // skipped.
        if (mBind != null && mBind != Unbinder.EMPTY) {
            mBind.unbind();
        }
        // Clearing the reference keeps a second onDestroyView from unbinding again.
        mBind = null;
    }

    /**
     * 设置布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 检查权限列表中每项权限是否已经允许
     */
    public boolean checkPermissionAllGranted(String[] permissions) {
        // An empty array returns true; mActivity must be set, so call this only after onAttach.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
