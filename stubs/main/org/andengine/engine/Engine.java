// Stand-in for AndEngine's Engine: holds the camera, the scene and the managers; its update thread
// is the main thread.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
    private final Camera mCamera;
    private Scene mScene;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final Handler mUpdateHandler = new Handler(Looper.getMainLooper());

    public Engine(EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public Camera getCamera() { return mCamera; }

    public Scene getScene() { return mScene; }

    public void setScene(Scene pScene) {
        pScene.setCamera(mCamera);
        mScene = pScene;
    }

    public TextureManager getTextureManager() { return mTextureManager; }

    public FontManager getFontManager() { return mFontManager; }

    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }

    // Runs after the main thread's current work, in posting order.
    public void runOnUpdateThread(Runnable pRunnable) {
        mUpdateHandler.post(pRunnable);
    }

    /**
     * Only draws the scene; AndEngine's onDrawFrame first uploads pending buffers, textures and
     * fonts, but here nothing is uploaded and nothing on the scene is updated.
     */
    public void onDrawFrame(GLState pGLState) {
        if (mScene != null) {
            mScene.onDraw(pGLState, mCamera);
        }
    }
}
