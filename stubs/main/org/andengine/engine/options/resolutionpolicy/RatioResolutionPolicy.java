// Stand-in for AndEngine's RatioResolutionPolicy: the surface is not rescaled here.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

    public RatioResolutionPolicy(float pCameraWidth, float pCameraHeight) {
    }
}
