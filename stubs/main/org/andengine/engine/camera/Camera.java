// Stand-in for AndEngine's Camera: scene coordinates are surface pixels; it keeps the surface size.
package org.andengine.engine.camera;

public class Camera {
    private int mSurfaceWidth, mSurfaceHeight;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
    }

    public void setSurfaceSize(int pSurfaceX, int pSurfaceY, int pSurfaceWidth, int pSurfaceHeight) {
        mSurfaceWidth = pSurfaceWidth;
        mSurfaceHeight = pSurfaceHeight;
    }

    public int getSurfaceWidth() { return mSurfaceWidth; }

    public int getSurfaceHeight() { return mSurfaceHeight; }
}
