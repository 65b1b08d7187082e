// Stand-in for AndEngine's RenderSurfaceView: a plain View that draws the engine's scene with a
// Canvas (scene coordinates = view pixels) and passes its touches to the scene, one TouchEvent per pointer.
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.activity.BaseGameActivity;

public class RenderSurfaceView extends View {
    private Engine mEngine;
    private BaseGameActivity mRendererListener;

    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    public void setRenderer(Engine pEngine, BaseGameActivity pRendererListener) {
        mEngine = pEngine;
        mRendererListener = pRendererListener;
    }

    @Override
    protected void onLayout(boolean pChanged, int pLeft, int pTop, int pRight, int pBottom) {
        if (mEngine != null) {
            mEngine.getCamera().setSurfaceSize(0, 0, pRight - pLeft, pBottom - pTop);
            mRendererListener.onSurfaceCreated();
        }
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        if (mEngine != null) {
            mEngine.onDrawFrame(new GLState(pCanvas));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        Scene scene = mEngine == null ? null : mEngine.getScene();
        if (scene == null) {
            return false;
        }
        int action = pEvent.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < pEvent.getPointerCount(); i++) {
                // The scene gets raw view pixels here, without AndEngine's camera conversion to
                // scene coordinates.
                scene.onSceneTouchEvent(new TouchEvent(pEvent.getX(i), pEvent.getY(i), action, pEvent.getPointerId(i)));
            }
        } else {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                action = MotionEvent.ACTION_DOWN;
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                action = MotionEvent.ACTION_UP;
            }
            int i = pEvent.getActionIndex();
            scene.onSceneTouchEvent(new TouchEvent(pEvent.getX(i), pEvent.getY(i), action, pEvent.getPointerId(i)));
        }
        // Frames are drawn only when the view is invalidated, as after each touch, unlike
        // AndEngine's continuous GL render loop.
        invalidate();
        return true;
    }
}
