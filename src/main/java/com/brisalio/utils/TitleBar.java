/*
 * Creates its children in code in init, and the constructors read no XML attributes, so every
 * style goes through the setters. onMeasure forces the height to exactly 48 dp, plus the status
 * bar height when immersive, whatever the parent asks; setImmersive moves the same amount into top
 * padding so the children sit below the status bar.
 */
package com.brisalio.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回（图片+文字），居中标题和副标题，右侧操作区，底部分割线
 * setImmersive(true) 时在顶部留出状态栏的高度
 */
public class TitleBar extends RelativeLayout {

    private static final int BAR_HEIGHT_DP = 48;

    private TextView mLeftText;
    private LinearLayout mCenterLayout;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private LinearLayout mRightLayout;
    private View mDividerView;
    private boolean mImmersive;
    private int mStatusBarHeight;
    private int mBarHeight;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Pixel sizes are converted once here from the display density; mStatusBarHeight is read
     * before any immersive call so setImmersive can use it.
     */
    private void init(Context context) {
        mStatusBarHeight = getStatusBarHeight();
        mBarHeight = dp2px(BAR_HEIGHT_DP);
        int padding = dp2px(12);

        mLeftText = new TextView(context);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftText.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftText, leftParams);

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        mCenterLayout.setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleText.setSingleLine();
        mTitleText.setGravity(Gravity.CENTER);
        mCenterLayout.addView(mTitleText);
        mSubTitleText = new TextView(context);
        mSubTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubTitleText.setSingleLine();
        mSubTitleText.setGravity(Gravity.CENTER);
        // Starts GONE, so it takes no space and the title alone is centered vertically.
        mSubTitleText.setVisibility(GONE);
        mCenterLayout.addView(mSubTitleText);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centered on the full bar width, not between the left and right parts; single-line text
        // keeps the block's height fixed.
        centerParams.addRule(CENTER_HORIZONTAL);
        addView(mCenterLayout, centerParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        mRightLayout.setPadding(padding, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightLayout, rightParams);

        mDividerView = new View(context);
        // Transparent by default, so the divider is invisible until setDividerColor; its height is
        // 1 pixel, not 1 dp.
        mDividerView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mDividerView, dividerParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 3 the bar is 144 px; with a 72 px status bar and immersive on, the exact
        // height becomes 216 px.
        int height = mBarHeight + (mImmersive ? mStatusBarHeight : 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * true: 顶部留出状态栏高度；false: 不留
     */
    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
        // Turning immersive off sets top padding to 0, dropping any top padding given before;
        // requestLayout makes onMeasure pick up the new height.
        setPadding(getPaddingLeft(), immersive ? mStatusBarHeight : 0, getPaddingRight(), getPaddingBottom());
        requestLayout();
    }

    public void setLeftImageResource(int resId) {
        // The drawable goes left of the text at its intrinsic size; 0 removes it.
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    public void setLeftVisible(boolean visible) {
        // GONE frees the space, yet the title stays centered on the bar either way because it is
        // not positioned against the left part.
        mLeftText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        mTitleText.setText(title);
    }

    public void setTitleSize(float size) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        mSubTitleText.setTextColor(color);
    }

    public void setDividerColor(int color) {
        mDividerView.setBackgroundColor(color);
    }

    /**
     * 右侧操作区文字颜色
     */
    public void setActionTextColor(int color) {
        // Only children present now are recolored; views added to the right area later keep their
        // own color, and non-TextView children are skipped.
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            View child = mRightLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; 0 when it is missing, so
        // immersive then adds nothing.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    private int dp2px(int dp) {
        // Truncates toward zero: 12 dp at density 2.625 gives 31.5, stored as 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
