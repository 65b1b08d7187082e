// Stand-in for AndEngine's FontManager: fonts here are Paints, so it holds nothing.
package org.andengine.opengl.font;

public class FontManager {
}
