package com.dorbenix.android;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the X and Y axes between two specified pairs of angles.
 * This animation also adds a translation on the Z axis (depth) to improve the effect.
 */
public class Rotate3dAnimation extends Animation {
    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mFromDegreesY;
    private final float mToDegreesY;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    private Camera mCamera;
    private final boolean mX;

    /**
     * Creates a new 3D rotation on the X and Y axes. The rotation is defined by its
     * start angles and its end angles. All angles are in degrees. The rotation
     * is performed around a center point on the 2D space, definable by a pair
     * of coordinates called centerX and centerY. When the animation starts, a
     * translation on the Z axis (depth) is performed. The length of the
     * translation can be specified, as well as whether the translation should be
     * reversed in time.
     *
     * @param fromDegrees start angle of the rotation on the X axis
     * @param toDegrees end angle of the rotation on the X axis
     * @param fromDegreesY start angle of the rotation on the Y axis
     * @param toDegreesY end angle of the rotation on the Y axis
     * @param centerX X center of the 3D rotation
     * @param centerY Y center of the 3D rotation
     * @param depthZ depth of the 3D translation
     * @param reverse true if the translation should be reversed, false otherwise
     * @param x flag stored with the animation
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float
            fromDegreesY, float toDegreesY, float centerX, float centerY, float
                                     depthZ, boolean reverse, boolean x) {
        mFromDegreesY = fromDegreesY;
        mToDegreesY = toDegreesY;

        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mReverse = reverse;
        mX = x;
    }
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = mFromDegrees;
        final float fromDegreesY = mFromDegreesY;
        float degrees = fromDegrees + ((mToDegrees - fromDegrees) * interpolatedTime);
        float degreesY =  fromDegreesY + ((mToDegreesY - fromDegreesY) * interpolatedTime);
        final float centerX = mCenterX;
        final float centerY = mCenterY;
        final Camera camera = mCamera;
        final Matrix matrix = t.getMatrix();
        camera.save();
        if (mReverse) {
            camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
        }
        camera.rotateX(degrees);
        camera.rotateY(degreesY);

        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
