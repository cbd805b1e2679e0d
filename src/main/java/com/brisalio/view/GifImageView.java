/*
 * Plays a GIF from res/raw by decoding it into a Movie and redrawing the frame for the current
 * time on every draw. Without a decodable movie, measuring and drawing fall back to plain
 * ImageView behavior.
 */
package com.brisalio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * 播放raw中GIF的ImageView
 */
public class GifImageView extends ImageView {

    private Movie mMovie;
    private long mMovieStart;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Movie只能用软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 设置GIF资源（res/raw）
     */
    public void setMovieResource(int rawRes) {
        InputStream in = getResources().openRawResource(rawRes);
        mMovie = Movie.decodeStream(in);
        if (mMovie == null) {
            // 无法解析为动图时显示第一帧
            setImageResource(rawRes);
        }
        // 0 marks "not started", so the next onDraw restarts the animation from its first frame.
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize keeps the movie's own size unless the spec limits it: a 400 px wide movie
        // under AT_MOST 300 measures 300 wide.
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        // Elapsed time wraps by duration: after 2500 ms of a 1200 ms GIF the frame at 100 ms is
        // shown; a duration of 0 always shows time 0.
        mMovie.setTime(duration > 0 ? (int) ((now - mMovieStart) % duration) : 0);
        canvas.save();
        if (mMovie.width() > 0 && mMovie.height() > 0) {
            // Each axis scales separately, so a view with another aspect ratio stretches the
            // frame.
            canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        }
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (getVisibility() == VISIBLE) {
            // Invalidating each frame keeps the animation running while visible; once hidden the
            // loop stops until something else invalidates.
            invalidate();
        }
    }
}
