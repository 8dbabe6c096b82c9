/*
 * Draws a rounded horizontal progress bar with three layers: a translucent track, a gradient fill
 * whose length is wholeProgress times the width, and a highlight band that sweeps across the fill.
 * An ObjectAnimator bound to the "progress" property repeatedly drives setProgress from 0 up to
 * progressRatio. Each of those calls invalidates, and onDraw places the band from the ratio
 * progressRatio / wholeProgress. Sizes, corner radii and the fill gradient are built in
 * onSizeChanged, so onDraw depends on that having run. setWholeProgress sets the fill and restarts
 * the sweep, and the animator is cancelled when the view is hidden or detached.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    /**
     * The animator resolves this property name to setProgress(float) by reflection, so renaming
     * that setter stops the sweep without any error.
     */
    private static final String SHADE_PROGRESS = "progress";
    LinearGradient progressGradient;
    LinearGradient shimmerGradient;
    float progress = 0.0F;
    /**
     * Sweep position as a fraction of the full width; setProgress (and so the animator) writes it
     * and onDraw reads it.
     */
    float progressRatio = 0.0F;
    float progressWidth = -1;
    /**
     * Filled fraction of the width, kept in [0, 1]; only setWholeProgress changes it.
     */
    float wholeProgress = 0.0F;
    float cornerRadius = 0.0F;
    private float[] cornerRadii;
    long animDuration = 1000L;
    private int height;
    int progressColor = 0xFF02C867;
    int bgColor = 0x66666666;
    private Paint bgPaint;
    Context context;

    public ProgressView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The animator repeats forever from its start value, so the sweep loops until cancel or end is
     * called. Its values and duration are set later in restartAnimation.
     */
    private void init() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        animator = new ObjectAnimator();
        animator.setPropertyName(SHADE_PROGRESS);
        animator.setTarget(this);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height gives fully round ends. This is integer division, so a height of 21
        // gives a radius of 10.
        cornerRadius = getHeight() / 2;
        height = getHeight();
        // Eight values, an x and a y radius for each of the four corners, as Path.addRoundRect
        // expects.
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        progressGradient = new LinearGradient(0, 0, w, 0, new int[]{0xFF60CBD7, 0xFF34BA7E}, null, Shader.TileMode.CLAMP);
        // This runs on every size change, but the listener is created and attached only once.
        if (progressListener == null) {
            progressListener = new ProgressAnimatorListener(ProgressView.this);
            animator.addListener(progressListener);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @SuppressLint({"NewApi", "DrawAllocation"})
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeWidth(1);
        bgPaint.setColor(bgColor);
        RectF bgRect = new RectF(0, 0, getWidth(), height);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);

        // Fill length in pixels; for example, wholeProgress 0.5 on a 400px view gives 200.
        progressWidth = wholeProgress * getWidth();

        canvas.save();
        Path progressClipPath = new Path();
        // The clip is the intersection of two rounded rects, each extending 2*height past one end.
        // Its right cap comes from this rect and its left cap from the second. Both rects are
        // always at least 2*height wide, so the radius fits and the caps stay round even when
        // progressWidth is shorter than the height.
        RectF progressClipR = new RectF(-2 * height, 0, progressWidth, height);
        progressClipPath.addRoundRect(progressClipR, cornerRadii, Path.Direction.CW);

        Path progressAdditionalPath1 = new Path();
        RectF progressAdditionalRect1 = new RectF(0, 0, progressWidth + 2 * height, height);
        progressAdditionalPath1.addRoundRect(progressAdditionalRect1, cornerRadii, Path.Direction.CW);
        progressClipPath.op(progressAdditionalPath1, Path.Op.INTERSECT);
        canvas.clipPath(progressClipPath);
        Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(1);
        progressPaint.setShader(progressGradient);
        bgPaint.setColor(progressColor);
        RectF progressRect = new RectF(0, 0, progressWidth, height);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
        canvas.restore();

        canvas.save();
        // Converts progressRatio to pixels and clips to the same shape as the fill, so the band
        // shows only inside the filled part.
        progress = progressRatio * getWidth();
        Path progressClipPath1 = new Path();
        RectF progressClipR1 = new RectF(-2 * height, 0, progressWidth, height);
        progressClipPath1.addRoundRect(progressClipR1, cornerRadii, Path.Direction.CW);
        Path progressAdditionalPath = new Path();
        RectF progressAdditionalRect = new RectF(0, 0, progressWidth + 2 * height, height);
        progressAdditionalPath.addRoundRect(progressAdditionalRect, cornerRadii, Path.Direction.CW);
        progressClipPath1.op(progressAdditionalPath, Path.Op.INTERSECT);
        canvas.clipPath(progressClipPath1);

        // Sweep position relative to the fill, in effect progressRatio / wholeProgress. The
        // animator's end value is progressRatio, which equals wholeProgress when setWholeProgress
        // is called while the animator is idle.
        float ratio = progress / progressWidth;
        // Scaling by progressWidth + 2*height lets the band start off the left edge and finish
        // past the fill end. With height 20 and progressWidth 200, ratio 0 puts left at -20 (band
        // -40..0) and ratio 1 puts left at 220 (band 200..240).
        float progressDynamicRat = ratio * (progressWidth + 2 * height);
        float shimmerWidth = height;
        float left = progressDynamicRat - shimmerWidth;
        // A transparent-opaque-transparent gradient 2*height wide, centred on left. It is drawn as
        // a square-cornered rect because the clip already rounds it.
        shimmerGradient = new LinearGradient(left - shimmerWidth, 0, left + shimmerWidth, 0, new int[]{0x000FE892, 0xFF0FE892, 0x000FE892}, null, Shader.TileMode.CLAMP);
        progressPaint.setShader(shimmerGradient);
        RectF progressGradientRect = new RectF(left - shimmerWidth, 0, left + shimmerWidth, height);
        canvas.drawRoundRect(progressGradientRect, 0, 0, progressPaint);
        canvas.restore();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
    }

    public void setDuration(long duration) {
        this.animDuration = duration;
    }

    public float getProgress() {
        return wholeProgress;
    }

    public void setProgress(float progress) {
        // Out-of-range values are ignored and cause no redraw; the animator calls this with each
        // frame's value.
        if (0 <= progress && 1 >= progress) {
            this.progressRatio = progress;
            invalidate();
        }
    }

    public void setWholeProgress(float wholeProgress) {
        if (0 <= wholeProgress && 1 >= wholeProgress) {
            this.wholeProgress = wholeProgress;
            // Only when the animator is idle does the sweep target follow the new fill. While it
            // runs, progressRatio keeps its current value, and restartAnimation uses that as the
            // end value.
            if (!animator.isRunning()) {
                this.progressRatio = wholeProgress;
            }
            restartAnimation();
        }
    }

    public ObjectAnimator getAnimator() {
        return animator;
    }

    private ObjectAnimator animator;

    private ProgressAnimatorListener progressListener;

    public void restartAnimation() {
        // A running animation is ended before it is reconfigured, so the new values and duration
        // take effect on a fresh start from 0.
        if (animator.isRunning()) {
            animator.end();
        }
        animator.setFloatValues(0.0F, progressRatio);
        animator.setDuration(animDuration);
        animator.start();
    }
}
