/*
 * An AndEngine sprite for one item placed on the collage editor scene, carrying the source Bitmap
 * and two caller-chosen strings, type and id, alongside the texture atlas and region it was drawn
 * from. The region given to the constructor is both the sprite's texture and the one kept here.
 * unload() releases the atlas and drops the kept region, and onAttached() plays an entrance
 * animation whenever the sprite joins the scene.
 */
package com.draveto.instacollage.photolayout.collage.object;

import android.graphics.Bitmap;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class EditorOb extends Sprite {
    private EditCollageActivity mMainGame;
    /**
     * Public and mutable: direct field access and the getter and setter below read and write the
     * same value.
     */
    public Bitmap mBitmap = null ;
    public String id = "" ;
    public String type = "" ;
    private ITextureRegion mITextureRegion;
    /**
     * Kept so unload() can release the atlas; it may be null, which unload() checks for.
     */
    private BitmapTextureAtlas mBitmapTextureAtlasn;

    // ===========================================================
    // Constructors
    // ===========================================================

    public EditorOb(EditCollageActivity mainGame, Bitmap bitmap, String type , String id, float pX, float pY, final BitmapTextureAtlas pBitmapTextureAtlas, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        // The region becomes the texture this sprite draws, placed at pX, pY.
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager) ;
        this.mMainGame = mainGame ;
        this.mBitmap = bitmap ;
        this.type = type ;
        this.id = id  ;
        this.mBitmapTextureAtlasn = pBitmapTextureAtlas ;
        this.mITextureRegion = pTextureRegion ;
    }
    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public String getId() {  return id ; }

    public String getType() { return type; }

    public Bitmap getmBitmap() {
        return mBitmap;
    }
    public BitmapTextureAtlas getmBitmapTextureAtlasn() {
        return mBitmapTextureAtlasn;
    }
    public ITextureRegion getmITextureRegion() {
        return mITextureRegion;
    }

    public EditCollageActivity getmMainGame() {
        return mMainGame;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }
    public void setmBitmapTextureAtlasn(BitmapTextureAtlas mBitmapTextureAtlasn) {
        this.mBitmapTextureAtlasn = mBitmapTextureAtlasn;
    }
    public void setmITextureRegion(ITextureRegion mITextureRegion) {
        this.mITextureRegion = mITextureRegion;
    }
    public void setmMainGame(EditCollageActivity mMainGame) {
        this.mMainGame = mMainGame;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    public void unload(){
        // A null atlas is skipped.
        if(mBitmapTextureAtlasn!=null){
            mBitmapTextureAtlasn.unload();
        }
        // Only this object's reference is cleared, so getmITextureRegion() returns null after
        // unload().
        mITextureRegion = null ;
    }

    @Override
    public void onAttached() {
        // The alpha modifier runs 1 second from 0 to 1, while the scale runs 0.7 to 1.3 over 0.5 s
        // and then 1.3 to 1.0 over 0.5 s. Both branches of the parallel modifier end together at
        // full opacity and normal size. A new modifier is registered on every attach, not only the
        // first.
        super.onAttached();
        // Fade in while popping up and settling back to normal size
        this.registerEntityModifier(
                new ParallelEntityModifier(
                        new AlphaModifier(1, 0, 1),
                        new SequenceEntityModifier(
                                new ScaleModifier(0.5f,0.7f,1.3f),
                                new ScaleModifier(0.5f,1.3f,1.0f)
                        )));
    }
}
