// Stand-in for AndEngine's HUD: a Scene; here nothing draws or touches it.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
