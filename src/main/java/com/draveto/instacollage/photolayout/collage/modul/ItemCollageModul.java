/*
 * Turns one collage cell into a touchable, clipped photo slot. While the cell has no item, its
 * transparent inner rectangle works like a button: a clean tap marks this cell as the selected
 * clip in the activity and asks it to show the image chooser. Once create has attached an
 * EditorOb, one finger drags that item, and a second finger pinch-scales and rotates it. The touch
 * handler shares the pointer fields with spacing, rotation and midPoint. onManagedDraw clips every
 * child, the item included, to the cell's on-screen bounding box.
 */
package com.draveto.instacollage.photolayout.collage.modul;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.View;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;
import com.draveto.instacollage.photolayout.collage.object.EditorOb;

import dev.huy.android.baselib.myinterface.IClose;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ItemCollageModul extends Rectangle {
	public Rectangle mRectangle;
	private Font mFont;
	private Text mText;
	private EditCollageActivity mainGame;

	/**
	 * Item scale captured at the primary pointer's down; pinch results are built from these
	 * values, not from the live scale.
	 */
	float startItemScaleX;
	float startItemScaleY;
	private float startRotation = 0;
	boolean isClick = false;

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * Non-null only between a second pointer's down and the next up or primary down; rotation is
	 * applied only while it is set.
	 */
	private float[] lastEvent = null;
	private float startItemRotation = 0;
	
	private EditorOb mItem = null;

	private PointF mid = new PointF();
	private int mode = NONE;
	private float newRot = 0;
	/**
	 * Finger distance taken at the second pointer's down; it is the divisor of the pinch ratio.
	 */
	private float oldDist = 1f;

	/**
	 * X1/Y1 and X2/Y2 hold the last local position of pointers 0 and 1; the Old pair holds the
	 * previous drag position, so each move adds only its delta.
	 */
	float pTouchAreaLocalX1 = 0;
	float pTouchAreaLocalX2 = 0;
	float pTouchAreaLocalXOld = 0;

	float pTouchAreaLocalY1 = 0;
	float pTouchAreaLocalY2 = 0;
	float pTouchAreaLocalYOld = 0;
	
	private PointF start = new PointF();

	public ItemCollageModul(EditCollageActivity maingame, final int positon,
			Scene scene, float pX, float pY, float pWidth, float pHeight,
			Font font, int index, ITextureRegion textureRegion,
			VertexBufferObjectManager vertexbufferobjectmanager) {
		super(pX, pY, pWidth, pHeight, vertexbufferobjectmanager);
		this.mFont = font;
		this.mainGame = maingame;
		setColor(0.18431373f, 0.30980393f, 0.30980393f, 1f);
		mRectangle = new Rectangle(0, 0, pWidth, pHeight,
				vertexbufferobjectmanager) {
			 // These time successive primary downs; the delay is in milliseconds, compared with
			 // System.currentTimeMillis differences.
			 boolean firstTap = false;
			 long prevTime = 0L;
			 long thisTime = 0L;
			 float DOUBLE_CLICK_MAX_DELAY = 200;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Computed before this event stores its own position, so zoom uses the pointer
				// positions left by earlier events.
				float newDist = spacing();
				// Empty cell: a down highlights the touch rectangle and arms isClick; an up with
				// isClick still set selects this cell and opens the chooser.
				if (mItem==null) {
				if (pSceneTouchEvent.isActionDown()) {
					clearEntityModifiers();
					
					setColor(0f, 0.50196078431f, 0.50196078431f, 1f);
					isClick = true;
					return true;
				} else if (pSceneTouchEvent.isActionUp()) {
					if (isClick&&mItem==null) {
						mainGame.mClipingRectangleSelect = ItemCollageModul.this;
						mainGame.showDialogChooseImage(true);
					}
					setColor(Color.TRANSPARENT);
				} else if (pSceneTouchEvent.isActionMove()) {
					// Moving to within one unit of the edge, or beyond it, cancels the tap, so the
					// later up only clears the highlight.
					if (pTouchAreaLocalX < 1 || pTouchAreaLocalX > getWidth() - 1
							|| pTouchAreaLocalY < 1
							|| pTouchAreaLocalY > getHeight() - 1) {
						setColor(Color.TRANSPARENT);
						isClick = false;
					}
				} else if (pSceneTouchEvent.isActionOutside()) {
				}
				} else if (mItem.getType().equals("frame")) {
					return false;
				} else {
					if (pSceneTouchEvent.isActionDown()) {
						maingame.setVisiablellnTool(View.VISIBLE);
						maingame.setCheckTool(true);
						mainGame.getmRectangleEditor().setmSpriteSelectEditor(mItem);
						mainGame.setmSpriteSelectEditor(ItemCollageModul.this);
						maingame.setPosClip(positon);
						mainGame.mClipingRectangleSelect = ItemCollageModul.this;
						// Primary pointer: starts a drag from its current spot and discards any
						// earlier two-finger snapshot.
						if (pSceneTouchEvent.getPointerID() == 0) {
							start.set(pSceneTouchEvent.getX(),
									pSceneTouchEvent.getY());
							mode = DRAG;
							lastEvent = null;
							pTouchAreaLocalX1 = pTouchAreaLocalX;
							pTouchAreaLocalY1 = pTouchAreaLocalY;
							pTouchAreaLocalXOld = pTouchAreaLocalX;
							pTouchAreaLocalYOld = pTouchAreaLocalY;
							startItemScaleX = mItem.getScaleX();
							startItemScaleY = mItem.getScaleY();
							if(!firstTap)
							{
								prevTime=thisTime;
								thisTime = System.currentTimeMillis() ;
								// Example: downs at 1000 and 1150 ms differ by 150, which is
								// within 200, so this down sets firstTap and returns early.
								if(thisTime > prevTime)
								{
									if(thisTime - prevTime <=DOUBLE_CLICK_MAX_DELAY)
									{
										mainGame.mClipingRectangleSelect = ItemCollageModul.this;
										firstTap = true;
										return true;
									}
								}
							} else {
								thisTime = System.currentTimeMillis() ;
								firstTap = false;
							}
						} else if (pSceneTouchEvent.getPointerID() == 1) {
							firstTap = true;
							pTouchAreaLocalX2 = pTouchAreaLocalX;
							pTouchAreaLocalY2 = pTouchAreaLocalY;
							oldDist = spacing();
							if (oldDist > 10f) {
								midPoint(mid);
								mode = ZOOM;
							}

							lastEvent = new float[4];
							lastEvent[0] = pTouchAreaLocalX1;
							lastEvent[1] = pTouchAreaLocalX2;
							lastEvent[2] = pTouchAreaLocalY1;
							lastEvent[3] = pTouchAreaLocalY2;
							startRotation = rotation();
							startItemRotation = mItem.getRotation();
						}
					} else if (pSceneTouchEvent.isActionUp()) {
						// An up from any pointer ends the gesture.
						mode = NONE;
						lastEvent = null;
						return false;
					} else if (pSceneTouchEvent.isActionMove()) {
						if (pSceneTouchEvent.getPointerID() == 0) {
							pTouchAreaLocalX1 = pTouchAreaLocalX;
							pTouchAreaLocalY1 = pTouchAreaLocalY;
						} else if (pSceneTouchEvent.getPointerID() == 1) {
							pTouchAreaLocalX2 = pTouchAreaLocalX;
							pTouchAreaLocalY2 = pTouchAreaLocalY;
						}

						if (mode == DRAG) {

							float diffx = pTouchAreaLocalX
									- pTouchAreaLocalXOld;
							float diffy = pTouchAreaLocalY
									- pTouchAreaLocalYOld;
							pTouchAreaLocalXOld = pTouchAreaLocalX;
							pTouchAreaLocalYOld = pTouchAreaLocalY;

							if(mItem!=null&&!mItem.getType().equals("frame"))
								mItem.setPosition(
									mItem.getX() + diffx,
									mItem.getY()
											+ diffy);

						} else if (mode == ZOOM) {
							if (newDist > 10f) {
								// Growing adds (scale - 1), multiplied by a factor that rises with
								// the start scale. Example: start 6, fingers 100 to 120 apart
								// gives 1.2, so 0.2 × 3 = 0.6 and the new scale is 6.6. Shrinking
								// needs both axes above a threshold before it multiplies. Example:
								// start 9, ratio 0.8 gives 0.2 × 5 = 1, so the new scale is 8.
								float scale = newDist / oldDist;
								float a = 0;
								float b = 0;
								if (scale > 1) {
									// zoom in faster the larger the item already is
									float plus = (scale - 1);
									if (startItemScaleX > 15 || startItemScaleY > 15) {
										plus *= 50;
									} else if (startItemScaleX > 8 || startItemScaleY > 8) {
										plus *= 5;
									} else if (startItemScaleX > 5 || startItemScaleY > 5) {
										plus *= 3;
									}

									a = startItemScaleX + plus;
									b = startItemScaleY + plus;

								} else if ((int) scale - 1 < 0) {
									float minus = (1 - scale);
									if (startItemScaleX > 8 && startItemScaleY > 8) {
										minus *= 5;
									} else if (startItemScaleX > 5 && startItemScaleY > 5) {
										minus *= 3;
									}

									a = startItemScaleX - minus;
									b = startItemScaleY - minus;

								}
								// Only a positive result is applied, capped at 10; zero or below
								// leaves that axis as it was.
								if (a > 0) {

									if (a < 0)
										a = 0;
									if (a > 10)
										a = 10;
									mItem.setScaleX(a);
								}
								if (b > 0) {

									if (b < 0)
										b = 0;
									if (b > 10)
										b = 10;
									mItem.setScaleY(b);
								}

							}
							// Adds the change in finger angle to the item's starting rotation.
							// Example: base angle 30°, now 75°, item at 10°, so it becomes 55°.
							if (lastEvent != null) {
								newRot = rotation();
								mItem.setRotation(newRot - startRotation
										+ startItemRotation);
							}
						}

					} else if (pSceneTouchEvent.isActionOutside()) {
					}
				}
				return true;
			}

		};
		attachChild(mRectangle);
		// Registering lets the scene deliver touches to the inner rectangle.
		scene.registerTouchArea(mRectangle);

		mText = new Text(0, 0, mFont, "+", vertexbufferobjectmanager);
		// Centres the "+" placeholder. Example: a 200-wide cell with 20-wide text puts it at x 90.
		float xText = pWidth / 2 - mText.getWidth() / 2;
		float yText = pHeight / 2 - mText.getHeight() / 2;
		mText.setPosition(xText, yText);
		attachChild(mText);

		mRectangle.setColor(Color.TRANSPARENT);

	}

	/**
	 * Writes the average of the two stored pointer positions into point.
	 */
	private void midPoint(PointF point) {
		float x = pTouchAreaLocalX1 + pTouchAreaLocalX2;
		float y = pTouchAreaLocalY1 + pTouchAreaLocalY2;
		point.set(x / 2, y / 2);
	}

	/**
	 * Angle in degrees, from -180 to 180 via atan2, of the vector from pointer 1's spot to pointer
	 * 0's spot.
	 */
	private float rotation() {
		double delta_x = (pTouchAreaLocalX1 - pTouchAreaLocalX2);
		double delta_y = (pTouchAreaLocalY1 - pTouchAreaLocalY2);
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	@SuppressLint("FloatMath")
	private float spacing() {
		float x = pTouchAreaLocalX1 - pTouchAreaLocalX2;
		float y = pTouchAreaLocalY1 - pTouchAreaLocalY2;
		return (float) Math.sqrt(x * x + y * y);
	}


	/**
	 * An existing item is unloaded and removed through the activity, and its replacement is built
	 * only inside that removal callback. The x offset is -|cellWidth/2 - bitmapWidth/2|. Example:
	 * a 300-wide cell and a 500-wide bitmap give -100. closeListener runs after the new item is
	 * attached.
	 */
	public void create(final Bitmap bitmap,final BitmapTextureAtlas bitmapTextureAtlas, final ITextureRegion textureRegion, final IClose closeListener) {
		if(mItem!=null) {
			mItem.unload();
			mainGame.removeEntity(mItem, new IClose() {
				
				@Override
				public void onClose() {
					mItem = new EditorOb(mainGame,
							bitmap, "TYPE_CLIPING", "", -Math.abs(ItemCollageModul.this.getWidth() / 2 - bitmap
							.getWidth() / 2), 0,
							bitmapTextureAtlas, textureRegion,
							mainGame.mVertexBufferObjectManager);
					attachChild(mItem);
					mItem.setZIndex(0);
					sortChildren();
					closeListener.onClose();
				}
			});
		} else {
			mItem = new EditorOb(mainGame,
					bitmap, "TYPE_CLIPING", "", -Math.abs(getWidth() / 2 - bitmap
					.getWidth() / 2), 0,
					bitmapTextureAtlas, textureRegion,
					mainGame.mVertexBufferObjectManager);
			attachChild(mItem);
			mItem.setZIndex(0);
			sortChildren();
			closeListener.onClose();
		}
		// Runs as soon as create is called, on both paths: it hides the placeholder and clears the
		// cell colour.
		mText.setWidth(0);
		mText.setHeight(0);
		mText.setVisible(false);
		setColor(Color.TRANSPARENT);
	}

	public EditorOb getmItem() {
		return mItem;
	}

	/**
	 * Four-way max and min helpers that build the scissor box.
	 */
	public float max(float a, float b, float c, float d) {
		float max = a;
		if(b>max)
			max = b;
		if(c>max)
			max = c;
		if(d>max)
			max = d;
		return max;
	}
	
	public int max(int a, int b, int c, int d) {
		int max = a;
		if(b>max)
			max = b;
		if(c>max)
			max = c;
		if(d>max)
			max = d;
		return max;
	}
	
	public int min(int a, int b, int c, int d) {
		int min = a;
		if(b<min)
			min = b;
		if(c<min)
			min = c;
		if(d<min)
			min = d;
		return min;
	}
	

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// Keeps the previous scissor state so it can be restored after the children are drawn.
		boolean scissorEnable = pGLState.enableScissorTest();
		
		float min_x_local = 0;
		float min_y_local = 0;
		float max_x_local = getWidth();
		float max_y_local = getHeight();
		
		final float[] pointLeftBottom = this.convertLocalToSceneCoordinates(min_x_local, min_y_local);
		final float[] pointLeftTop = this.convertLocalToSceneCoordinates(min_x_local, max_y_local);
		final float[] pointRightTop = this.convertLocalToSceneCoordinates(max_x_local, max_y_local);
		final float[] pointRightBottom = this.convertLocalToSceneCoordinates(max_x_local, min_y_local);
	
		// Scissor box is the screen-space bounding box of the (possibly rotated) rectangle
		int min_x = min(
				Math.round(pointLeftBottom[0]),
				Math.round(pointLeftTop[0]),
				Math.round(pointRightTop[0]),
				Math.round(pointRightBottom[0])
				);
		
		int max_x = max(
				Math.round(pointLeftBottom[0]),
				Math.round(pointLeftTop[0]),
				Math.round(pointRightTop[0]),
				Math.round(pointRightBottom[0])
				);
		
		// GL scissor boxes count Y from the bottom of the surface, so each corner's Y is mirrored
		// against the surface height.
		int min_y = min(
				pCamera.getSurfaceHeight() - Math.round(pointLeftBottom[1]),
				pCamera.getSurfaceHeight() - Math.round(pointLeftTop[1]),
				pCamera.getSurfaceHeight() - Math.round(pointRightTop[1]),
				pCamera.getSurfaceHeight() - Math.round(pointRightBottom[1])
				);
		
		int max_y = max(
				pCamera.getSurfaceHeight() - Math.round(pointLeftBottom[1]),
				pCamera.getSurfaceHeight() - Math.round(pointLeftTop[1]),
				pCamera.getSurfaceHeight() - Math.round(pointRightTop[1]),
				pCamera.getSurfaceHeight() - Math.round(pointRightBottom[1])
				);
		
		// Width and height are the spans between the rounded extremes of the four corners.
		GLES20.glScissor(min_x, min_y, max_x - min_x , max_y - min_y);
		/* Apply the scissor test to (only) the child-entities. */
		super.onManagedDraw(pGLState, pCamera);
		pGLState.setScissorTestEnabled(scissorEnable);
	}

	/**
	 * Replaces the reference only; nothing is attached or detached here.
	 */
	public void setmItem(EditorOb item) {
		this.mItem = item;
	}
}
