// Stand-in for AndEngine's ITextureRegion: a rectangle of a texture atlas.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public interface ITextureRegion {
    BitmapTextureAtlas getTexture();

    float getTextureX();

    float getTextureY();

    float getWidth();

    float getHeight();
}
