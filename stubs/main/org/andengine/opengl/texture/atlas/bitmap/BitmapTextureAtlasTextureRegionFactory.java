// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: places a source in an atlas.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

    public static TextureRegion createFromSource(BitmapTextureAtlas pBitmapTextureAtlas,
            IBitmapTextureAtlasSource pBitmapTextureAtlasSource, int pTextureX, int pTextureY) {
        pBitmapTextureAtlas.addTextureAtlasSource(pBitmapTextureAtlasSource, pTextureX, pTextureY);
        return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY,
                pBitmapTextureAtlasSource.getTextureWidth(), pBitmapTextureAtlasSource.getTextureHeight());
    }
}
