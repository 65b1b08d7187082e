// Stand-in for AndEngine's GLState: carries the Canvas being drawn on; the scissor test clips it.
package org.andengine.opengl.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.andengine.entity.Entity;

import java.util.ArrayDeque;

public class GLState {
    // The entity whose onManagedDraw is running; set by Entity.onDraw.
    public Entity mEntity;
    private final Canvas mCanvas;
    private final Matrix mSceneMatrix;
    private final ArrayDeque<Integer> mScissorSaves = new ArrayDeque<Integer>();

    public GLState(Canvas pCanvas) {
        mCanvas = pCanvas;
        mSceneMatrix = pCanvas.getMatrix();
    }

    public Canvas getCanvas() { return mCanvas; }

    // Clips to the scene bounding box of the entity being drawn; returns the previous state.
    public boolean enableScissorTest() {
        boolean wasEnabled = !mScissorSaves.isEmpty();
        mScissorSaves.push(mCanvas.save());
        RectF box = new RectF(0, 0, mEntity.getWidth(), mEntity.getHeight());
        mEntity.getLocalToSceneTransformation().mapRect(box);
        Matrix current = mCanvas.getMatrix();
        mCanvas.setMatrix(mSceneMatrix);
        mCanvas.clipRect(box);
        mCanvas.setMatrix(current);
        return wasEnabled;
    }

    public void setScissorTestEnabled(boolean pEnabled) {
        mCanvas.restoreToCount(mScissorSaves.pop());
    }
}
