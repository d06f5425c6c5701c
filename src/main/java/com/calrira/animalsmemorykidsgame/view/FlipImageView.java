/*
 * Image view holding a front and a flipped drawable and showing the one that matches isFlipped.
 * The constructor reads both faces, duration, rotation axes, reversal and interpolator from XML
 * attributes, falling back to resource defaults. setFlipped changes isFlipped at once and then
 * either swaps the image immediately or starts a FlipAnimation, which turns the view edge-on over
 * the first half, calls showFace at the midpoint and turns it back over the second half. Readers
 * of the flipped state therefore see the new value before the turn ends.
 */
package com.calrira.animalsmemorykidsgame.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.calrira.animalsmemorykidsgame.R;

/**
 * ImageView with two faces that turns over in 3D from one to the other.
 */
public class FlipImageView extends ImageView {
    // Values of the flipRotations flags
    private static final int FLAG_ROTATION_X = 1;
    /**
     * These bits combine in flipRotations; a value of 3, for instance, turns about X and Y
     * together.
     */
    private static final int FLAG_ROTATION_Y = 2;
    private static final int FLAG_ROTATION_Z = 4;

    /**
     * Front face; it starts as the image ImageView already set from XML.
     */
    private Drawable drawable;
    private Drawable flippedDrawable;
    /**
     * Decides which face showFace puts up; it changes at the start of a turn, not at its end.
     */
    private boolean isFlipped;
    private boolean isAnimated;
    private boolean isRotationReversed;
    private int duration;
    /**
     * Mask of FLAG_ROTATION bits choosing the axes the animation turns about.
     */
    private int rotations;
    /**
     * Stays null when no interpolator is given in XML, leaving Animation's own default in effect.
     */
    private Interpolator interpolator;

    public FlipImageView(Context context) {
        this(context, null);
    }

    public FlipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources res = context.getResources();
        // Attributes missing from XML and the style fall back to the default_fiv resources read
        // below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlipImageView, defStyle, 0);
        isAnimated = a.getBoolean(R.styleable.FlipImageView_isAnimated,
                res.getBoolean(R.bool.default_fiv_isAnimated));
        isFlipped = a.getBoolean(R.styleable.FlipImageView_isFlipped,
                res.getBoolean(R.bool.default_fiv_isFlipped));
        isRotationReversed = a.getBoolean(R.styleable.FlipImageView_reverseRotation,
                res.getBoolean(R.bool.default_fiv_isRotationReversed));
        // Has no resource default, so the flipped face is null unless set in XML or through
        // setFlippedDrawable.
        flippedDrawable = a.getDrawable(R.styleable.FlipImageView_flipDrawable);
        duration = a.getInt(R.styleable.FlipImageView_flipDuration, res.getInteger(R.integer.default_fiv_duration));
        rotations = a.getInt(R.styleable.FlipImageView_flipRotations, res.getInteger(R.integer.default_fiv_rotations));
        int interpolatorId = a.getResourceId(R.styleable.FlipImageView_flipInterpolator, 0);
        if (interpolatorId != 0) {
            interpolator = AnimationUtils.loadInterpolator(context, interpolatorId);
        }
        // The typed array must not be read after it is recycled, so every value is taken out
        // first.
        a.recycle();

        // Read after super has applied the XML image, so the front face is that image.
        drawable = getDrawable();
        // A view declared flipped therefore starts showing flippedDrawable.
        showFace();
    }

    // Face shown while not flipped
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // If the view is flipped this reapplies the flipped face, so a new front appears only once
        // the view is turned back.
        showFace();
    }

    // Face shown while flipped
    public void setFlippedDrawable(Drawable flippedDrawable) {
        this.flippedDrawable = flippedDrawable;
        showFace();
    }

    public void setAnimated(boolean animated) {
        // Affects only toggleFlip; setFlipped callers choose animation themselves.
        isAnimated = animated;
    }

    public void setRotationReversed(boolean rotationReversed) {
        isRotationReversed = rotationReversed;
    }

    public void toggleFlip() {
        // Whether the turn animates follows the XML attribute or the last setAnimated call.
        setFlipped(!isFlipped, isAnimated);
    }

    // An animated turn shows the new face from half-way
    public void setFlipped(boolean flipped, boolean animated) {
        // Set before the animation starts so the midpoint showFace picks the new face; repeating
        // the current value still plays a full turn that ends on the same face.
        isFlipped = flipped;
        if (animated) {
            // Each call builds a new animation that uses the current reversal flag, duration and
            // interpolator.
            startAnimation(new FlipAnimation(isRotationReversed));
        } else {
            showFace();
        }
    }

    private void showFace() {
        setImageDrawable(isFlipped ? flippedDrawable : drawable);
    }

    private class FlipAnimation extends Animation {
        private final Camera camera = new Camera();
        private final boolean reversed;
        /**
         * Makes the face swap happen once per run, although applyTransformation is called on every
         * frame past the midpoint.
         */
        private boolean faceShown;
        private float centerX;
        private float centerY;

        FlipAnimation(boolean reversed) {
            this.reversed = reversed;
            setDuration(duration);
            if (interpolator != null) {
                setInterpolator(interpolator);
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The pivot is the view's own centre, taken from the size the animation is initialised
            // with.
            centerX = width / 2f;
            centerY = height / 2f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // 0 to 90 degrees on the old face, then -90 to 0 on the new one
            float degrees = 180f * interpolatedTime;
            // Worked example: at time 0.25 the angle is 45; at 0.75 it is 135 minus 180, that is
            // -45, so the view is edge-on at 0.5 exactly when the face changes.
            if (interpolatedTime >= 0.5f) {
                degrees -= 180f;
                if (!faceShown) {
                    faceShown = true;
                    showFace();
                }
            }
            if (reversed) {
                // Mirrors the direction of the turn: at time 0.25 the view sits at -45 instead of
                // 45.
                degrees = -degrees;
            }

            Matrix matrix = t.getMatrix();
            // save and restore keep rotations from piling up across frames, as one Camera serves
            // the whole run.
            camera.save();
            if ((rotations & FLAG_ROTATION_X) != 0) {
                camera.rotateX(degrees);
            }
            if ((rotations & FLAG_ROTATION_Y) != 0) {
                camera.rotateY(degrees);
            }
            if ((rotations & FLAG_ROTATION_Z) != 0) {
                camera.rotateZ(degrees);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the centre to the origin before the rotation and back after makes the view
            // turn about its middle rather than its top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
