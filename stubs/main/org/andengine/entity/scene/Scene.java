// Stand-in for AndEngine's Scene: the root entity the engine draws on black, and the touch-area dispatch.
package org.andengine.entity.scene;

import android.graphics.Canvas;
import android.util.SparseArray;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

import java.util.concurrent.CopyOnWriteArrayList;

public class Scene extends Entity {
    private final CopyOnWriteArrayList<Entity> mTouchAreas = new CopyOnWriteArrayList<Entity>();
    private final SparseArray<Entity> mTouchAreaBindings = new SparseArray<Entity>();
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private boolean mOnAreaTouchTraversalBackToFront = true;
    private Camera mCamera;

    public Camera getCamera() { return mCamera; }

    public void setCamera(Camera pCamera) { mCamera = pCamera; }

    public void registerTouchArea(Entity pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public void setOnAreaTouchTraversalFrontToBack() {
        mOnAreaTouchTraversalBackToFront = false;
    }

    // The area bound to this pointer by its down gets the rest of the gesture first; otherwise
    // the registered areas under the point, the last registered counting as the front.
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        int pointerID = pSceneTouchEvent.getPointerID();
        if (mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown()) {
            Entity bound = mTouchAreaBindings.get(pointerID);
            if (bound != null) {
                if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
                    mTouchAreaBindings.remove(pointerID);
                }
                if (onAreaTouchEvent(pSceneTouchEvent, bound)) {
                    return true;
                }
            }
        }
        // Only registered touch areas are asked. There is no child scene, HUD or scene touch
        // listener to fall back to, unlike AndEngine's Scene, so an event that no area handles
        // returns false.
        int count = mTouchAreas.size();
        for (int i = 0; i < count; i++) {
            Entity area = mTouchAreas.get(mOnAreaTouchTraversalBackToFront ? i : count - 1 - i);
            if (isInScene(area) && area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
                    && onAreaTouchEvent(pSceneTouchEvent, area)) {
                if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                    mTouchAreaBindings.put(pointerID, area);
                }
                return true;
            }
        }
        return false;
    }

    private boolean isInScene(Entity pEntity) {
        while (pEntity != null && pEntity != this) {
            pEntity = pEntity.getParent();
        }
        return pEntity == this;
    }

    private boolean onAreaTouchEvent(TouchEvent pSceneTouchEvent, Entity pTouchArea) {
        float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }

    /**
     * This always fills black. There is no settable background, unlike AndEngine, where black is
     * only the default.
     */
    @Override
    protected void draw(Canvas pCanvas) {
        pCanvas.drawColor(android.graphics.Color.BLACK);
    }
}
