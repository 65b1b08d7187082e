// Stand-in for AndEngine's TextureManager: textures here are plain bitmaps, so it holds nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
