// Stand-in for AndEngine's TouchEvent: one pointer's action at a scene point.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    private final float mX, mY;
    private final int mAction;
    private final int mPointerID;

    /**
     * Built directly with no MotionEvent behind it, unlike AndEngine's pooled events from obtain.
     */
    public TouchEvent(float pX, float pY, int pAction, int pPointerID) {
        mX = pX;
        mY = pY;
        mAction = pAction;
        mPointerID = pPointerID;
    }

    public float getX() { return mX; }

    public float getY() { return mY; }

    public int getPointerID() { return mPointerID; }

    public boolean isActionDown() { return mAction == MotionEvent.ACTION_DOWN; }

    public boolean isActionUp() { return mAction == MotionEvent.ACTION_UP; }

    public boolean isActionMove() { return mAction == MotionEvent.ACTION_MOVE; }

    public boolean isActionCancel() { return mAction == MotionEvent.ACTION_CANCEL; }

    public boolean isActionOutside() { return mAction == MotionEvent.ACTION_OUTSIDE; }
}
