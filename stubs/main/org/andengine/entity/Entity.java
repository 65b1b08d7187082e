// Stand-in for AndEngine's Entity: a node of the scene graph drawn with android.graphics.Canvas.
package org.andengine.entity;

import android.graphics.Canvas;
import android.graphics.Matrix;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

public class Entity {
    private static final Comparator<Entity> Z_INDEX = new Comparator<Entity>() {
        @Override
        public int compare(Entity a, Entity b) {
            return Integer.compare(a.mZIndex, b.mZIndex);
        }
    };

    // Copy-on-write: worker threads attach while the main thread draws.
    private final CopyOnWriteArrayList<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
    private Entity mParent;
    private float mX, mY, mWidth, mHeight;
    private float mRotation;
    private float mScaleX = 1, mScaleY = 1;
    private int mZIndex;
    private boolean mVisible = true;
    private final Color mColor = new Color(1, 1, 1, 1);

    public Entity() {
    }

    public Entity(float pX, float pY, float pWidth, float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getX() { return mX; }

    public float getY() { return mY; }

    public void setX(float pX) { mX = pX; }

    public void setY(float pY) { mY = pY; }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getWidth() { return mWidth; }

    public float getHeight() { return mHeight; }

    public void setWidth(float pWidth) { mWidth = pWidth; }

    public void setHeight(float pHeight) { mHeight = pHeight; }

    public float getRotation() { return mRotation; }

    public void setRotation(float pRotation) { mRotation = pRotation; }

    public float getScaleX() { return mScaleX; }

    public float getScaleY() { return mScaleY; }

    public void setScaleX(float pScaleX) { mScaleX = pScaleX; }

    public void setScaleY(float pScaleY) { mScaleY = pScaleY; }

    public boolean isVisible() { return mVisible; }

    public void setVisible(boolean pVisible) { mVisible = pVisible; }

    public void setZIndex(int pZIndex) { mZIndex = pZIndex; }

    public Color getColor() { return mColor; }

    public void setColor(Color pColor) {
        mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
        mColor.set(pRed, pGreen, pBlue, pAlpha);
    }

    public float getAlpha() { return mColor.getAlpha(); }

    public void setAlpha(float pAlpha) {
        mColor.set(mColor.getRed(), mColor.getGreen(), mColor.getBlue(), pAlpha);
    }

    public Entity getParent() { return mParent; }

    public int getChildCount() { return mChildren.size(); }

    public Entity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

    /**
     * An entity that already has a parent is not detached from it and no error is raised, unlike
     * AndEngine, which throws an IllegalStateException; the entity then sits in both child lists.
     */
    public void attachChild(Entity pEntity) {
        pEntity.mParent = this;
        mChildren.add(pEntity);
        pEntity.onAttached();
    }

    /**
     * No onDetached callback runs on the removed child here, unlike AndEngine, which calls it.
     */
    public boolean detachChild(Entity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.mParent = null;
        return true;
    }

    public boolean detachSelf() {
        Entity parent = mParent;
        return parent != null && parent.detachChild(this);
    }

    public void detachChildren() {
        for (Entity child : mChildren) {
            detachChild(child);
        }
    }

    public void sortChildren() {
        Collections.sort(mChildren, Z_INDEX);
    }

    public void onAttached() {
    }

    // Modifiers jump straight to their end state.
    public void registerEntityModifier(IModifier pModifier) {
        pModifier.onFinish(this);
    }

    /**
     * There is nothing to clear, since registerEntityModifier keeps no modifier.
     */
    public void clearEntityModifiers() {
    }

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    // Scale and rotation about the centre, then translation, as AndEngine's shapes do.
    public Matrix getLocalToSceneTransformation() {
        Matrix matrix = new Matrix();
        for (Entity e = this; e != null; e = e.mParent) {
            Matrix local = new Matrix();
            local.setScale(e.mScaleX, e.mScaleY, e.mWidth / 2, e.mHeight / 2);
            local.postRotate(e.mRotation, e.mWidth / 2, e.mHeight / 2);
            local.postTranslate(e.mX, e.mY);
            matrix.postConcat(local);
        }
        return matrix;
    }

    public float[] convertLocalToSceneCoordinates(float pX, float pY) {
        float[] point = {pX, pY};
        getLocalToSceneTransformation().mapPoints(point);
        return point;
    }

    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        float[] point = {pX, pY};
        Matrix inverse = new Matrix();
        getLocalToSceneTransformation().invert(inverse);
        inverse.mapPoints(point);
        return point;
    }

    public boolean contains(float pSceneX, float pSceneY) {
        float[] local = convertSceneToLocalCoordinates(pSceneX, pSceneY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    public void onDraw(GLState pGLState, Camera pCamera) {
        if (!mVisible) {
            return;
        }
        Entity drawn = pGLState.mEntity;
        pGLState.mEntity = this;
        onManagedDraw(pGLState, pCamera);
        pGLState.mEntity = drawn;
    }

    protected void onManagedDraw(GLState pGLState, Camera pCamera) {
        Canvas canvas = pGLState.getCanvas();
        int save = canvas.save();
        canvas.translate(mX, mY);
        canvas.rotate(mRotation, mWidth / 2, mHeight / 2);
        canvas.scale(mScaleX, mScaleY, mWidth / 2, mHeight / 2);
        draw(canvas);
        for (Entity child : mChildren) {
            child.onDraw(pGLState, pCamera);
        }
        canvas.restoreToCount(save);
    }

    // Draws this entity alone, in its local coordinates.
    protected void draw(Canvas pCanvas) {
    }
}
