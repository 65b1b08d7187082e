// Stand-in for AndEngine's EngineOptions with its audio, touch and render options: plain holders.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final Camera mCamera;
    private final AudioOptions mAudioOptions = new AudioOptions();
    private final TouchOptions mTouchOptions = new TouchOptions();
    private final RenderOptions mRenderOptions = new RenderOptions();

    /**
     * Only the camera is kept. The fullscreen flag, orientation and resolution policy are dropped,
     * unlike AndEngine's EngineOptions, which keeps each one for its getters.
     */
    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
            RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
        mCamera = pCamera;
    }

    public Camera getCamera() { return mCamera; }

    public AudioOptions getAudioOptions() { return mAudioOptions; }

    public TouchOptions getTouchOptions() { return mTouchOptions; }

    public RenderOptions getRenderOptions() { return mRenderOptions; }

    public static class AudioOptions {
        private boolean mNeedsSound, mNeedsMusic;

        public void setNeedsSound(boolean pNeedsSound) { mNeedsSound = pNeedsSound; }

        public void setNeedsMusic(boolean pNeedsMusic) { mNeedsMusic = pNeedsMusic; }
    }

    public static class TouchOptions {
        private boolean mNeedsMultiTouch;

        public void setNeedsMultiTouch(boolean pNeedsMultiTouch) { mNeedsMultiTouch = pNeedsMultiTouch; }
    }

    public static class RenderOptions {
        private boolean mDithering, mMultiSampling;

        public void setDithering(boolean pDithering) { mDithering = pDithering; }

        public void setMultiSampling(boolean pMultiSampling) { mMultiSampling = pMultiSampling; }
    }
}
