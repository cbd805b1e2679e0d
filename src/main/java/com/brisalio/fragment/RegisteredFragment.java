/*
 * Hosts two tabs in one container, switched by a RadioGroup: one tab shows RegDepartmentFragment
 * and the other RegDiseaseFragment. initView takes the activity's fragment manager, registers the
 * check listener and shows the department tab first. showAndHide keeps each tab fragment alive. It
 * looks the fragment up by its simple class name used as a tag, then shows it or creates and adds
 * it. It hides the previous fragment and records the new one in mCurrentFragment. mManager must be
 * set before showAndHide runs.
 */
package com.brisalio.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.brisalio.R;
import com.brisalio.basis.BaseFragment;

/**
 * 报到
 */
public class RegisteredFragment extends BaseFragment {

    @BindView(R.id.fg_reg_position)
    RadioGroup fgRegPosition;

    @BindView(R.id.fl_register_position)
    FrameLayout flRegisterPosition;

    /**
     * Taken from the activity in initView, so the tab fragments live in the activity's manager and
     * are looked up there by tag.
     */
    private FragmentManager mManager;
    /**
     * The tab currently visible; null until the first showAndHide call.
     */
    private Fragment mCurrentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_registered;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mManager = getActivity().getSupportFragmentManager();
        //默认选中科室
        showFragment();
        // Called directly because registering the listener does not fire it for the button that is
        // already checked.
        showAndHide(R.id.fl_register_position, RegDepartmentFragment.class);
    }

    /**
     * 显示片段
     */
    private void showFragment() {
        fgRegPosition.setOnCheckedChangeListener((group, checkedId) -> {
            // Any other checked id does nothing.
            switch (checkedId) {
                case R.id.fg_reg_rb_keshi:
                    showAndHide(R.id.fl_register_position, RegDepartmentFragment.class);
                    break;
                case R.id.fg_reg_rb_jibing:
                    showAndHide(R.id.fl_register_position, RegDiseaseFragment.class);
                    break;
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 显示和隐藏
     *
     * @param containerViewId 容器布局id
     * @param clazz           要显示的fragment类
     */
    public void showAndHide(int containerViewId, Class<? extends Fragment> clazz) {
        FragmentTransaction transaction = mManager.beginTransaction();
        //判断当前父布局是否包含点击的类，如果包含则不进行切换
        if (mCurrentFragment != null && mCurrentFragment.getClass().getSimpleName().equals(clazz.getSimpleName())) {
            return;
        }
        //通过根据类名查找fragment
        Fragment fragmentByTag = mManager.findFragmentByTag(clazz.getSimpleName());
        if (fragmentByTag != null) {
            //如果查到了显示的fragment如果活动的fragment不为空
            transaction.show(fragmentByTag);
            // Hiding instead of replacing keeps the earlier fragment and its state. A recreated
            // screen finds its restored tab while nothing is current yet.
            if (mCurrentFragment != null)
                transaction.hide(mCurrentFragment);
            mCurrentFragment = fragmentByTag;
        } else {
            try {
                // Needs a public no-argument constructor; if creation fails, the error is only
                // printed, mCurrentFragment is unchanged and an empty transaction is committed.
                Fragment newInstance = clazz.newInstance();
                //添加fragment
                transaction.add(containerViewId, newInstance, clazz.getSimpleName());
                //隐藏活动fragment
                if (mCurrentFragment != null)
                    transaction.hide(mCurrentFragment);
                // 将创建的fragment作为活动的fragment
                mCurrentFragment = newInstance;
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        transaction.commit();
    }

}
