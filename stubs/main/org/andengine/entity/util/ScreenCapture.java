// Stand-in for AndEngine's ScreenCapture: draws its scene as the surface shows it and saves a
// rectangle of it (y counted from the bottom, as GL reads pixels) as a PNG.
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.util.GLState;

import java.io.FileOutputStream;

public class ScreenCapture extends Entity {

    /**
     * The scene is drawn and saved at once, and a callback runs before this returns, unlike
     * AndEngine, where the capture waits for the next frame the engine draws.
     */
    public void capture(int pCaptureX, int pCaptureY, int pCaptureWidth, int pCaptureHeight,
            String pFilePath, IScreenCaptureCallback pScreenCaptureCallback) {
        try {
            Entity scene = this;
            while (scene.getParent() != null) {
                scene = scene.getParent();
            }
            Camera camera = ((Scene) scene).getCamera();
            Bitmap surface = Bitmap.createBitmap(camera.getSurfaceWidth(), camera.getSurfaceHeight(),
                    Bitmap.Config.ARGB_8888);
            scene.onDraw(new GLState(new Canvas(surface)), camera);
            Bitmap capture = Bitmap.createBitmap(surface, pCaptureX,
                    camera.getSurfaceHeight() - pCaptureY - pCaptureHeight, pCaptureWidth, pCaptureHeight);
            FileOutputStream out = new FileOutputStream(pFilePath);
            try {
                capture.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            pScreenCaptureCallback.onScreenCaptureFailed(pFilePath, e);
            return;
        }
        pScreenCaptureCallback.onScreenCaptured(pFilePath);
    }

    public interface IScreenCaptureCallback {
        void onScreenCaptured(String pFilePath);

        void onScreenCaptureFailed(String pFilePath, Exception pException);
    }
}
