/*
 * Transparent BaseModul whose EditorOb children are matched to layer list rows by id.
 * mSpriteSelectEditor holds the one selected sticker, which the flip, rotation and zoom callbacks
 * change. Adding a sticker selects it, and deleting the selected one clears the selection. The
 * layer list's order sets z order through sortZindex. The crop and colour tools are handed on to
 * the activity.
 */
package com.draveto.instacollage.photolayout.collage.modul;

import android.graphics.Bitmap;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;
import com.draveto.instacollage.photolayout.collage.maininterface.ItfClickBtnToolsSprite;
import com.draveto.instacollage.photolayout.collage.object.EditorOb;
import com.draveto.instacollage.photolayout.collage.object.LayerListOb;

import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * The editor square: holds the collage cells and, above them, the layer stickers (EditorOb
 * children). The tool bar acts on the selected item.
 */
public class EditorModul extends BaseModul implements ItfClickBtnToolsSprite {
	/**
	 * Null when nothing is selected; flip, rotation and zoom then do nothing.
	 */
	private EditorOb mSpriteSelectEditor = null;

	public EditorModul(EditCollageActivity mainGame, Scene scene, float pX,
			float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(mainGame, scene, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);
		setColor(Color.TRANSPARENT);
	}

	@Override
	public void loadResource() {
	}

	public EditorOb getmSpriteSelectEditor() {
		return mSpriteSelectEditor;
	}

	public void setmSpriteSelectEditor(EditorOb mSpriteSelectEditor) {
		this.mSpriteSelectEditor = mSpriteSelectEditor;
	}

	/**
	 * Adds a sticker centred in the square and selects it.
	 */
	public void addItemEditor(Bitmap bitmap, String type, String id) {
		// One texture atlas sized exactly to the bitmap for each sticker. It is filled from the
		// bitmap and loaded before the sprite is built on its region.
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(
				mMainGame.getTextureManager(), bitmap.getWidth(),
				bitmap.getHeight(), BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);
		ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(bitmapTextureAtlas, BackgroundModul.getAtlasBitmap(
						bitmap.getWidth(), bitmap.getHeight(), bitmap), 0, 0);
		bitmapTextureAtlas.load();
		// Centred; e.g. a 200 px wide bitmap in a 600 px wide square gets x = (600 - 200) / 2 =
		// 200.
		EditorOb item = new EditorOb(mMainGame, bitmap, type, id,
				(getWidth() - bitmap.getWidth()) / 2,
				(getHeight() - bitmap.getHeight()) / 2, bitmapTextureAtlas,
				textureRegion, mVertexBufferObjectManager);
		attachChild(item);
		mSpriteSelectEditor = item;
	}

	/**
	 * The sticker with this id, or null. Cells are not EditorOb, so only stickers match.
	 */
	private EditorOb findItemEditor(String id) {
		// Linear scan of the children; the first match wins.
		for (int i = 0; i < getChildCount(); i++) {
			Entity child = getChildByIndex(i);
			if (child instanceof EditorOb && ((EditorOb) child).getId().equals(id))
				return (EditorOb) child;
		}
		return null;
	}

	public void deleteItemEditor(String id) {
		EditorOb item = findItemEditor(id);
		if (item != null) {
			// The selection is cleared first, so the tools stop acting on a sticker that is being
			// removed.
			if (item == mSpriteSelectEditor)
				mSpriteSelectEditor = null;
			item.unload();
			// removeEntity only queues the detach on the update thread, so the sticker stays
			// attached until that runs.
			mMainGame.removeEntity(item);
		}
	}

	/**
	 * An unknown id leaves the current selection unchanged.
	 */
	public void findItemSelect(String id) {
		EditorOb item = findItemEditor(id);
		if (item != null)
			mSpriteSelectEditor = item;
	}

	/**
	 * The first sticker whose type is "frame", or null if there is none.
	 */
	public EditorOb findItemEditorFrame() {
		for (int i = 0; i < getChildCount(); i++) {
			Entity child = getChildByIndex(i);
			if (child instanceof EditorOb && ((EditorOb) child).getType().equals("frame"))
				return (EditorOb) child;
		}
		return null;
	}

	/**
	 * The layer list shows the newest first: its top row is drawn on top. Cells keep z-index 0,
	 * so every sticker stays above them.
	 */
	public void sortZindex(List<LayerListOb> layers) {
		// E.g. three rows: row 0 gets z 3, row 1 gets 2 and row 2 gets 1, and sortChildren puts
		// higher z later in the draw order. Ids with no sticker are skipped.
		for (int i = 0; i < layers.size(); i++) {
			EditorOb item = findItemEditor(layers.get(i).getId());
			if (item != null)
				item.setZIndex(layers.size() - i);
		}
		sortChildren();
	}

	@Override
	public void OnFlipClick(boolean isH, boolean isV) {
		// Each flag toggles the current state, so the same press made twice restores the sticker.
		if (mSpriteSelectEditor != null) {
			if (isH)
				mSpriteSelectEditor.setFlippedHorizontal(!mSpriteSelectEditor.isFlippedHorizontal());
			if (isV)
				mSpriteSelectEditor.setFlippedVertical(!mSpriteSelectEditor.isFlippedVertical());
		}
	}

	@Override
	public void OnCropClick() {
		mMainGame.showDialogCropItem();
	}

	@Override
	public void OnRotationClick(float angle) {
		// Sets an absolute angle rather than adding to the current one.
		if (mSpriteSelectEditor != null)
			mSpriteSelectEditor.setRotation(angle);
	}

	@Override
	public void OnColorClick() {
		mMainGame.createDialogChangeColorGridFrame();
	}

	@Override
	public void OnEffectsClick() {
	}

	@Override
	public void OnZoomClick(float pScaleX, float pScaleY, float pRotation) {
		// Scale and rotation are set as absolute values in one step.
		if (mSpriteSelectEditor != null) {
			mSpriteSelectEditor.setScaleX(pScaleX);
			mSpriteSelectEditor.setScaleY(pScaleY);
			mSpriteSelectEditor.setRotation(pRotation);
		}
	}
}
