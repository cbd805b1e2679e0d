/*
 * Shows the fragment_visits layout and does no setup of its own; its one action, a click on
 * fg_visits_bt, starts FreeVisitsActivity with an explicit intent built from mActivity.
 */
package com.brisalio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.brisalio.R;
import com.brisalio.activity.FreeVisitsActivity;
import com.brisalio.basis.BaseFragment;

/**
 * 问诊：进入免费问诊表单
 */
public class VisitsFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visits;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.fg_visits_bt)
    void onViewClicked() {
        startActivity(new Intent(mActivity, FreeVisitsActivity.class));
    }
}
