package com.melnofen.android.photos.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.melnofen.android.core.activity_helpers.LoadingImageListener;
import com.melnofen.android.core.activity_helpers.StandardActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.android.core.util.PixelUtil;
import com.melnofen.android.core.view.LoadingImageView;
import com.melnofen.android.photos.R;
import com.melnofen.android.photos.uiwrapper.PhotoDetailItem;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;

import java.util.ArrayList;

/**
 * The activity is its own listener for fade animations, gesture and double-tap callbacks,
 * image-load completion and raw touches on every photo view.
 */
public class PhotosDetailActivity extends StandardActivity implements Animation.AnimationListener,GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,LoadingImageListener,View.OnTouchListener
{

				// This matrix is used to scale and position the image
				private Matrix																	matrix																				= new Matrix();
				/**
				 * Delay in milliseconds passed to postDelayed between runs of the bounce task, so
				 * it runs about every 3 ms on the main thread.
				 */
				private final int																ANIMATION_TIME																= 3;
				/**
				 * While true, AnimationTask skips its step so it does not pull against the user's
				 * drag. It is set on ACTION_DOWN and cleared on up, cancel, resume and each new
				 * image load.
				 */
				private boolean																	_fingerIsDown																				= false;
				/**
				 * A single instance that reposts itself. safeOnResume removes it before posting so
				 * only one loop runs.
				 */
				private AnimationTask														_animationTask																			= new AnimationTask();
				private Handler																	_animationHandler																		= new Handler();
				/**
				 * Weight of fling momentum in the bounce loop, set to 0.5 or 1 by setFlingImage
				 * and lowered by 0.03 each step. Starting from 1, velocity is added for about 33
				 * steps before it is zeroed.
				 */
				private float																		_flingCounter																				= 0F;
				/**
				 * Per-step pixel offsets, derived from the fling velocity divided by 50 or 120.
				 */
				private float																		_velocityX																					= 0F;
				private float																		_velocityY																					= 0F;
				// We can be in one of these 3 states
				private static final int												NONE																						= 0;
				private static final int												DRAG																						= 1;
				private static final int												ZOOM																						= 2;
				/**
				 * DRAG on the first finger down, ZOOM once a second finger lands more than 10 px
				 * away, and back to DRAG when any extra finger lifts.
				 */
				private int																			mode																										= NONE;

				private static final int												INVALID_POINTER_ID																		= -1;
				/**
				 * The largest allowed scale is this multiple of the fit-to-screen scale.
				 */
				private static final float											MAX_ZOOM																						= 4F;
				/**
				 * Static, so shared by all instances. It is written by the background title check
				 * and by a successful save, and read when the menu is prepared.
				 */
				private static boolean													_isPhotoAlreadyDownloaded																= false;
				// Remember some things for zooming
				private PointF																	_startPoint																					= new PointF();
				/**
				 * Last position of the active pointer. Each move translates by the difference from
				 * it.
				 */
				private PointF																	_prevTransPoint																			= new PointF();
				/**
				 * Midpoint of the first two fingers when the pinch began. Every scale step of that
				 * pinch pivots around it.
				 */
				private PointF																	_mid																									= new PointF();
				/**
				 * Finger spacing at the previous event. Each move scales by new/old, so the
				 * factors multiply to the total change in spacing.
				 */
				private float																		oldDist																							= 1f;

				private int																			_activePointerId																			= INVALID_POINTER_ID;

				/**
				 * Index into both _photoList and the flipper's children. It is static, so its
				 * value at creation picks the first photo shown, and the show methods keep it in
				 * step with the flipper.
				 */
				public static int																_currentPhotoIndex																	= 0;
				private String																	_detailURL																					= "";
				private String																	_copyrightURL																				= "";
				private String																	_title																							= "";

				private ClickZoomAnimation											_clickZoomAnim																			= new ClickZoomAnimation();
				private Animation																_fadeInAnimation																		= null;
				private Animation																_fadeOutAnimation																		= null;

				/**
				 * The flipper wraps its content while the first image loads and switches to
				 * filling the parent once imageLoaded runs. Both param sets are centred in
				 * onCreate.
				 */
				private RelativeLayout.LayoutParams							_fillParentParams																						= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				private RelativeLayout.LayoutParams							_wrapContentParams																					= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				private TextView																_titleView																									= null;
				private ViewFlipper															_flipper																										= null;
				private LoadingImageView												_view																												= null;
				private RelativeLayout													_layout																											= null;
				private GestureDetector													_detector																										= null;
				private Bitmap																	_tempBitmap																									= null;
				private boolean																	_imageLoaded																								= false;
				/**
				 * Layout bounds captured at load time. Bounce targets, fling and swipe checks
				 * compare against it.
				 */
				private RectF																		_screenRect																									= new RectF(0, 0, 0, 0);
				/**
				 * Current on-screen bounds of the bitmap. mapMatrixToImageRect recomputes it after
				 * every matrix change.
				 */
				private RectF																		_imageRect																									= new RectF(0, 0, 0, 0);
				/**
				 * Unscaled bitmap bounds at the origin, the source rectangle that the matrix maps.
				 */
				private RectF																		_idenImageRect																							= new RectF(0, 0, 0, 0);
				/**
				 * Scale that fits the whole bitmap inside the layout. It is the lower bound the
				 * bounce loop restores.
				 */
				private float																		_minScale																										= 1F;
				private float																		_maxScale																										= 1F;
				/**
				 * Scratch array for Matrix.getValues. Index 0 is the x scale, used as the current
				 * scale because only uniform scaling and translation are applied.
				 */
				private float[]																	matrixVals																									= new float[9];
				private ArrayList<PhotoDetailItem>							_photoList																									= null;
				float																						totalX																											= 0F;
				float																						totalY																											= 0F;

				@Override
				public void safeOnCreate(Bundle savedInstanceState)
				{
								setContentView(R.layout.photos_detail_view);
								_dataLoadHelper.setHeader(this, getResources().getString(R.string.image), "");
								_fadeInAnimation = AnimationUtils.loadAnimation(PhotosDetailActivity.this, R.anim.fadein);
								_fadeOutAnimation = AnimationUtils.loadAnimation(PhotosDetailActivity.this, R.anim.fadeout);
								_fadeInAnimation.setAnimationListener(this);
								_fadeOutAnimation.setAnimationListener(this);
								_detector = new GestureDetector(this, this);
								// Unchecked cast of the serialized extra. The loop below and
								// setCurrentView both need it non-null.
								_photoList = (ArrayList<PhotoDetailItem>) this.getIntent().getSerializableExtra(PhotosGridActivity.PHOTO_LIST);
								// A value of 1 is RelativeLayout.TRUE, turning the centring rule
								// on.
								_wrapContentParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
								_fillParentParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);

								_layout = (RelativeLayout) findViewById(R.id.layout_detail_image);
								_titleView = (TextView) findViewById(R.id.message_text);
								_flipper = (ViewFlipper) findViewById(R.id.image_flipper);

								_flipper.setLayoutParams(_wrapContentParams);
								// One view per photo, so each keeps its own drawable. Swiping back
								// to a photo reuses it instead of loading again.
								for (int x = 0; x < _photoList.size(); x++)
								{
												LoadingImageView view = new LoadingImageView(this);
												view.setOnTouchListener(this);
												view.setLoadImageListener(this);
												view.setScaleType(ImageView.ScaleType.MATRIX);

												_flipper.addView(view);
								}

								// _currentPhotoIndex must already be within the list's bounds
								// here.
								_flipper.setDisplayedChild(_currentPhotoIndex);
								setCurrentView();

				}

				/**
				 * Runs as the view's load callback and also directly from setCurrentView when a
				 * drawable already exists. info carries the URL the bitmap was loaded for.
				 */
				@Override
				public void imageLoaded(Bitmap image, String info)
				{
								if (null == image)
												return;

								// if current view was already flinged, return
								if (!_photoList.get(_currentPhotoIndex).imageURL.equals(info))
												return;

								float imageWidth = image.getWidth();
								float imageHeight = image.getHeight();

								float screenWidth = _layout.getWidth();
								float screenHeight = _layout.getHeight();

								float imageTransDX = 0F, imageTransDY = 0F;

								// Example: a 1000x500 bitmap in a 480x800 layout gives min(0.48,
								// 1.6) = 0.48, so the max scale is 1.92. The fitted size is
								// 480x240, giving dx 0 and dy (800-240)/2 = 280, which centres it
								// vertically.
								_minScale = Math.min(screenWidth / imageWidth, screenHeight / imageHeight);
								_maxScale = _minScale * MAX_ZOOM;

								_screenRect.set(0, 0, screenWidth, screenHeight);

								_idenImageRect.set(0, 0, imageWidth, imageHeight);
								_imageRect.set(0, 0, imageWidth, imageHeight);

								imageWidth = imageWidth * _minScale;
								imageHeight = imageHeight * _minScale;

								if (imageWidth < screenWidth)
								{
												imageTransDX = (screenWidth - imageWidth) / 2F;
								}
								if (imageHeight < screenHeight)
								{
												imageTransDY = (screenHeight - imageHeight) / 2F;
								}

								// Create an initial position for the image
								matrix.reset();
								// Pre scale the matrix so it fits the screen
								matrix.postScale(_minScale, _minScale);
								// Set an initial placement for the image
								matrix.postTranslate(imageTransDX, imageTransDY);
								// Updates _imageRect right away so the bounce loop and fling
								// checks see the new placement, not the previous photo's.
								mapMatrixToImageRect(matrix);

								_flipper.setLayoutParams(_fillParentParams);

								// Restores MATRIX, which setCurrentView had replaced with CENTER
								// while loading.
								_view.setScaleType(ImageView.ScaleType.MATRIX);
								_view.setImageMatrix(matrix);

								_imageLoaded = true;
								// Kept for the save menu action and recycled in safeOnDestroy.
								_tempBitmap = image;
								_fingerIsDown = false;
								// Clearing the flag lets the bounce loop resume for the new image.
								MenuUtil.indicateAvailableMenuOptions(this, R.string.press_menu_to_download_photo);

				}

				private void setCurrentView()
				{
								// load the image into the loaded view
								_imageLoaded = false;
								_detailURL = _photoList.get(_currentPhotoIndex).detailURL;
								_copyrightURL = _photoList.get(_currentPhotoIndex).copyrightURL;
								_title = _photoList.get(_currentPhotoIndex).imageTitle;
								_titleView.setText(_title);

								// Must run after the flipper has changed child, so _view is the
								// photo now shown.
								_view = (LoadingImageView) _flipper.getCurrentView();
								// Centred and unscaled until imageLoaded switches it back to
								// MATRIX.
								_view.setScaleType(ImageView.ScaleType.CENTER);

								if (StringUtil.isEmpty(_title))
								{
												_titleView.setVisibility(View.GONE);
								}
								else
								{
												// show the title if it is hidden
												if (_titleView.getVisibility() == View.GONE)
												{
																// Visibility becomes VISIBLE only when the fade
																// ends, in onAnimationEnd.
																_titleView.startAnimation(_fadeInAnimation);
												}

								}

								// A null drawable means this view never loaded. Otherwise its
								// bitmap is re-fitted at once, which relies on the drawable being
								// a BitmapDrawable.
								if (_view.getDrawable() == null)
								{

												// if not already loaded, start image loading

												_view.loadImage(RequestCallSpec.THREAD_PRIORITY_HIGH, _photoList.get(_currentPhotoIndex).imageURL, false);
								}
								else
								{
												// if already loaded, just load drawable directly
												BitmapDrawable drawable = (BitmapDrawable) _view.getDrawable();
												imageLoaded(drawable.getBitmap(), _photoList.get(_currentPhotoIndex).imageURL);
								}
				}

				private void showNextView()
				{

								if (_photoList != null)
								{
												// Only advances when a later photo exists, so the
												// last photo ignores next swipes.
												if ((_photoList.size() - 1) > _currentPhotoIndex)
												{
																// Stops momentum from the previous photo's fling
																// from moving the new one.
																_flingCounter = 0;
																_flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slidein_from_right_anim));
																_flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slideout_to_left_anim));

																_flipper.showNext();
																_currentPhotoIndex++;
																setCurrentView();
																// Re-checks the media store for the new title so the
																// save item's enabled state matches this photo.
																new IsPhotoDownloadedCheckTask().execute(_photoList.get(_currentPhotoIndex).imageTitle);
												}
								}
				}

				private void showPreviousView()
				{
								if (_photoList != null)
								{
												// Index 0 ignores previous swipes.
												if (_currentPhotoIndex > 0)
												{
																_flingCounter = 0;
																_flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slidein_from_left_anim));
																_flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slideout_to_right_anim));

																_flipper.showPrevious();
																_currentPhotoIndex--;
																setCurrentView();
																new IsPhotoDownloadedCheckTask().execute(_photoList.get(_currentPhotoIndex).imageTitle);
												}
								}

				}

				@Override
				public void safeOnStop()
				{
								// Stops the bounce loop while the activity is not visible.
								// safeOnResume posts it again.
								_animationHandler.removeCallbacks(_animationTask);
				}

				@Override
				public void safeOnResume()
				{
								_fingerIsDown = false;

								// A pause without a stop leaves the task posted, so it is removed
								// first and only one loop runs.
								_animationHandler.removeCallbacks(_animationTask);
								_animationHandler.postDelayed(_animationTask, ANIMATION_TIME);
								new IsPhotoDownloadedCheckTask().execute(_photoList.get(_currentPhotoIndex).imageTitle);
				}

				private void mapMatrixToImageRect(Matrix m)
				{
								// Starts from the unscaled bounds each time so the matrix is
								// applied once rather than on top of the last result.
								_imageRect.set(_idenImageRect);
								m.mapRect(_imageRect);
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
								// Visibility is changed only after a fade finishes, so a fade-out
								// stays visible while it plays.
								if (animation == _fadeInAnimation)
								{
												_titleView.setVisibility(View.VISIBLE);
								}
								else if (animation == _fadeOutAnimation)
								{
												_titleView.setVisibility(View.GONE);
								}

				}

				// scale the image matrix based on the zoom scale and point
				private void scaleImage(float scale, float x, float y)
				{
								// Tolerance around the scale range. Example with min 0.48 and max
								// 1.92: scaling is applied only while the current scale is between
								// 0.18 and 2.22. The check uses the scale before this step, so a
								// single step can move it past the band, and later steps are then
								// ignored until the bounce loop brings it back.
								float deltaScale = .3f;
								matrix.getValues(matrixVals);
								float totalScale = matrixVals[0];

								if ((totalScale > (_minScale - deltaScale)) && (totalScale < (_maxScale + deltaScale)))
								{
												// scale
												matrix.postScale(scale, scale, x, y);
												_view.setImageMatrix(matrix);
												mapMatrixToImageRect(matrix);
								}
				}

				private void translateImage(float dx, float dy)
				{
								// translate image
								matrix.postTranslate(dx, dy);
								_view.setImageMatrix(matrix);
								mapMatrixToImageRect(matrix);
				}

				private void setFlingImage(float vX, float vY)
				{
								// Fling strength depends on whether any image edge is pulled more
								// than 70 dp inside the screen. If so, the weight is 0.5 and
								// velocity is divided by 120; otherwise the weight is 1 and it is
								// divided by 50. Example: 3000 px/s with full strength starts at
								// 60 px per step, then decays with _flingCounter.
								int pixelOffset = PixelUtil.getPixelsFromDIP(this, 70);
								if ((_imageRect.top >= (_screenRect.top + pixelOffset)) || (_imageRect.left >= (_screenRect.left + pixelOffset))
																|| (_imageRect.bottom <= (_screenRect.bottom - pixelOffset))
																|| (_imageRect.right <= (_screenRect.right - pixelOffset)))
								{
												_flingCounter = 0.5F;
												_velocityX = vX / 120F;
												_velocityY = vY / 120F;
								}
								else
								{
												_flingCounter = 1F;
												_velocityX = vX / 50F;
												_velocityY = vY / 50F;
								}
				}

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
								try
								{
												// Touches are ignored until the current image has
												// been placed, but they still reach the gesture
												// detector below.
												if (v instanceof LoadingImageView && _imageLoaded)
												{
																// Handle touch events here...
																int action = event.getAction();
																// Masking strips the pointer index so
																// secondary-finger down and up events match their
																// cases.
																switch (action & MotionEvent.ACTION_MASK)
																{
																				case MotionEvent.ACTION_DOWN:

																								_flingCounter = 0F;
																								_fingerIsDown = true;
																								_view.clearAnimation();
																								// The first finger becomes the active pointer that
																								// drags follow.
																								_activePointerId = event.getPointerId(0);
																								int pointerIndex = event.findPointerIndex(_activePointerId);
																								_prevTransPoint.set(event.getX(pointerIndex), event.getY(pointerIndex));
																								_startPoint.set(event.getX(pointerIndex), event.getY(pointerIndex));
																								mode = DRAG;
																								break;
																				case MotionEvent.ACTION_POINTER_DOWN:
																								oldDist = spacing(event);
																								// Starting a pinch with fingers under 10 px apart
																								// would make the next new/old ratio jump sharply, so
																								// it stays in DRAG.
																								if (oldDist > 10f)
																								{
																												midPoint(_mid, event);
																												mode = ZOOM;
																								}
																								break;
																				case MotionEvent.ACTION_POINTER_UP:

																								// Extracts the index of the finger that lifted from
																								// the action bits.
																								int pointer = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
																								final int pointerId = event.getPointerId(pointer);
																								if (pointerId == _activePointerId)
																								{
																												// If the dragging finger lifts, drag continues from
																												// the other of the first two fingers. Resetting
																												// _prevTransPoint avoids a jump.
																												final int newPointerIndex = (pointer == 0) ? 1 : 0;
																												_prevTransPoint.x = event.getX(newPointerIndex);
																												_prevTransPoint.y = event.getY(newPointerIndex);
																												_activePointerId = event.getPointerId(newPointerIndex);
																								}
																								mode = DRAG;
																								break;
																				case MotionEvent.ACTION_UP:
																								_activePointerId = INVALID_POINTER_ID;
																								_fingerIsDown = false;
																								break;
																				case MotionEvent.ACTION_CANCEL:
																								_activePointerId = INVALID_POINTER_ID;
																								_fingerIsDown = false;
																								break;
																				case MotionEvent.ACTION_MOVE:
																								if (mode == DRAG)
																								{

																												pointerIndex = event.findPointerIndex(_activePointerId);
																												float x = event.getX(pointerIndex);
																												float y = event.getY(pointerIndex);

																												float dx = 0F;
																												float dy = 0F;

																												// When the image does not cover the whole screen, it
																												// moves only a third of the finger's motion, which
																												// gives resistance at the edges.
																												if (!_imageRect.contains(_screenRect))
																												{
																																dx = (x - _prevTransPoint.x) / 3F;
																																dy = (y - _prevTransPoint.y) / 3F;
																												}
																												else
																												{
																																dx = x - _prevTransPoint.x;
																																dy = y - _prevTransPoint.y;
																												}

																												_prevTransPoint.set(x, y);

																												translateImage(dx, dy);
																								}
																								else if (mode == ZOOM)
																								{
																												float newDist = spacing(event);
																												// Example: spacing 200 then 220 gives a scale step
																												// of 1.1 about the pinch midpoint.
																												float scale = newDist / oldDist;
																												oldDist = newDist;
																												scaleImage(scale, _mid.x, _mid.y);
																								}
																								break;

																}
												}
								}
								catch (Exception e)
								{
												// Errors such as an invalid pointer index are logged
												// so the gesture does not crash the activity.
												Logr.error("Error in onTouch event", e);
								}
								// Detect taps
								_detector.onTouchEvent(event);

								// Returning true keeps the view receiving the rest of the gesture.
								return true;
				}

				// Determine the space between the first two fingers
				private float spacing(MotionEvent event)
				{
								// Needs at least two pointers. It is only called on a second
								// finger down or while in ZOOM mode.
								float x = event.getX(0) - event.getX(1);
								float y = event.getY(0) - event.getY(1);
								return FloatMath.sqrt((x * x) + (y * y));
				}

				// Calculate the mid point of the first two fingers
				private void midPoint(PointF point, MotionEvent event)
				{
								float x = event.getX(0) + event.getX(1);
								float y = event.getY(0) + event.getY(1);
								point.set(x / 2, y / 2);
				}

				@Override
				public boolean safeOnOptionsItemSelected(MenuItem item)
				{
								// Menu actions need _tempBitmap and the current URLs, which are
								// set only once an image is loaded.
								if (!_imageLoaded)
								{
												return false;
								}

								switch (item.getItemId())
								{
												case R.id.download_photo:
																// insertImage returns the new image's content URI as
																// a string, or null when the save fails.
																String url = android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), _tempBitmap, _title, "");
																if (url == null)
																{
																				Toast.makeText(this, getString(R.string.cant_save_image), Toast.LENGTH_LONG).show();
																}
																else
																{
																				Toast.makeText(this, getResources().getString(R.string.image_saved), Toast.LENGTH_LONG).show();
																				// Disables the save item the next time the menu is
																				// prepared.
																				_isPhotoAlreadyDownloaded = true;
																}

																break;

												case R.id.detail_photo:
																Intent detailIntent = new Intent(Intent.ACTION_VIEW);
																detailIntent.setData(Uri.parse(_detailURL));
																startActivity(detailIntent);
																break;

												case R.id.copyright_photo:
																Intent copyrightIntent = new Intent(Intent.ACTION_VIEW);
																copyrightIntent.setData(Uri.parse(_copyrightURL));
																startActivity(copyrightIntent);
																break;
								}
								return true;
				}

				@Override
				public void safeOnPrepareOptionsMenu(Menu menu)
				{
								if (!_imageLoaded)
								{
												return;
								}
								// Cleared and re-inflated each time so items removed for one photo
								// come back for the next.
								menu.clear();
								MenuInflater inflater = getMenuInflater();
								inflater.inflate(R.menu.photo_menu, menu);
								// Link items are shown only when the current photo has a non-empty
								// URL.
								if ((_copyrightURL == null) || (StringUtil.isEmpty(_copyrightURL)))
								{
												menu.removeItem(R.id.copyright_photo);
								}
								if ((_detailURL == null) || (StringUtil.isEmpty(_detailURL)))
								{
												menu.removeItem(R.id.detail_photo);
								}

								// The first item of the inflated menu is enabled only when no
								// photo with this title was found or saved.
								menu.getItem(0).setEnabled(!_isPhotoAlreadyDownloaded);
				}

				/**
				 * Used only as a timer. applyTransformation ignores the Transformation and scales
				 * the shared matrix instead.
				 */
				private class ClickZoomAnimation extends Animation
				{
								float										targetScale		= 0F;
								float										origScale			= 0F;
								float										prevScale			= 0F;
								float										desiredScale	= 0F;
								float										factor				= 0F;
								PointF									zoomPoint			= new PointF();

								public void resetAnimation(float deltaScale, float pointX, float pointY)
								{
												// Runs 400 ms with deceleration. The target is the
												// current scale plus deltaScale, around the tapped
												// point.
												this.setFillAfter(true);
												this.setDuration(400L);
												this.setInterpolator(new DecelerateInterpolator());

												matrix.getValues(matrixVals);
												origScale = matrixVals[0];
												prevScale = origScale;
												desiredScale = 0F;
												factor = 0F;
												targetScale = origScale + deltaScale;
												zoomPoint.set(pointX, pointY);
								}

								@Override
								protected void applyTransformation(float interpolatedTime, Transformation t)
								{
												// Ratio to the previous frame's scale, so the
												// product of all factors equals target/original.
												// Example: from 0.5 to 2.5 at interpolated time 0.5,
												// desired is 1.5.
												desiredScale = origScale + ((targetScale - origScale) * interpolatedTime);
												factor = desiredScale / prevScale;
												prevScale = desiredScale;

												scaleImage(factor, zoomPoint.x, zoomPoint.y);
								}

				}

				/**
				 * Each run re-derives its targets from the current image bounds, so the motion
				 * eases out and stops once the image is in bounds.
				 */
				private class AnimationTask implements Runnable
				{
								float targetX = 0F;
								float targetY = 0F;
								float progressX = 0F;
								float progressY = 0F;
								float initX = 0F;
								float initY = 0F;
								float targetScale = 0F;
								float origScale = 0F;
								float prevScale = 0F;
								float desiredScale = 0F;
								float factor = 0F;

								public AnimationTask()
								{
								}

								public void resetBounceAnimation()
								{
												if (_imageRect.width() < _screenRect.width())
												{
																// Centres an image narrower than the screen.
																// Example: screen 0..480 and image 100..300 give
																// target left = (100 + 180) / 2 = 140, so the image
																// ends at 140..340.
																targetX = _screenRect.left + ((_imageRect.left + (_screenRect.right - _imageRect.right)) / 2F);
																initX = _imageRect.left;
												}
												else if (_imageRect.left > _screenRect.left)
												{
																targetX = _screenRect.left;
																initX = _imageRect.left;
												}
												else if (_imageRect.right < _screenRect.right)
												{
																// Here the right edge is tracked instead, so the
																// progress is measured on the right side.
																targetX = _screenRect.right;
																initX = _imageRect.right;
												}
												else
												{
																// The image already covers the width, so no
																// horizontal change.
																targetX = _imageRect.left;
																initX = _imageRect.left;
												}

												if (_imageRect.height() < _screenRect.height())
												{
																targetY = _screenRect.top + ((_imageRect.top + (_screenRect.bottom - _imageRect.bottom)) / 2F);
																initY = _imageRect.top;
												}
												else if (_imageRect.top > _screenRect.top)
												{
																targetY = _screenRect.top;
																initY = _imageRect.top;
												}
												else if (_imageRect.bottom < _screenRect.bottom)
												{
																targetY = _screenRect.bottom;
																initY = _imageRect.bottom;
												}
												else
												{
																targetY = _imageRect.top;
																initY = _imageRect.top;
												}

												progressX = 0F;
												progressY = 0F;

												matrix.getValues(matrixVals);
												origScale = matrixVals[0];
												prevScale = origScale;
												desiredScale = 0F;
												factor = 0F;

												// Scale outside the min/max range is steered back to
												// the nearest bound. Otherwise it stays the same.
												if (origScale < _minScale)
												{
																targetScale = _minScale;
												}
												else if (origScale > _maxScale)
												{
																targetScale = _maxScale;
												}
												else
												{
																targetScale = origScale;
												}

								}

								@Override
								public void run()
								{
												// do if not in hold mode
												if (!_fingerIsDown)
												{
																resetBounceAnimation();

																// Moves 10% of the remaining scale gap each step,
																// about the screen centre.
																desiredScale = origScale + ((targetScale - origScale) * 0.1F);
																factor = desiredScale / prevScale;

																prevScale = desiredScale;

																matrix.postScale(factor, factor, _screenRect.centerX(), _screenRect.centerY());

																// 10% of the remaining distance each step. Example:
																// a 100 px gap moves 10, then 9, then 8.1 px, and so
																// on.
																progressX = (targetX - initX) * 0.1F;
																progressY = (targetY - initY) * 0.1F;

																_flingCounter = _flingCounter - 0.03F;

																// Fling momentum is added on top of the bounce while
																// the counter stays non-negative.
																if (_flingCounter >= 0F)
																{
																				progressX = progressX + (_flingCounter * _velocityX);
																				progressY = progressY + (_flingCounter * _velocityY);
																}
																else
																{
																				_flingCounter = 0F;
																}

																// translate image
																translateImage(progressX, progressY);
												}

												// Reposted even while a finger is down, so the loop
												// keeps running until safeOnStop removes it.
												_animationHandler.postDelayed(this, ANIMATION_TIME);
								}
				}

				@Override
				public boolean onSingleTapConfirmed(MotionEvent e)
				{
								// The confirmed single tap, not a double tap, toggles the title,
								// and only when the photo has one.
								if (!StringUtil.isEmpty(_title))
								{
												if (_titleView.getVisibility() == View.VISIBLE)
												{
																_titleView.startAnimation(_fadeOutAnimation);
												}
												else
												{
																_titleView.startAnimation(_fadeInAnimation);
												}
								}
								return true;
				}

				@Override
				public boolean onDoubleTap(MotionEvent e)
				{
								if (_imageLoaded)
								{
												float factor = 0F;
												ClickZoomAnimation animation = _clickZoomAnim;
												matrix.getValues(matrixVals);
												float curScale = matrixVals[0];

												// Below the max, the full max scale is added to the
												// current scale. Otherwise the scale drops by the
												// span. Example: with min 0.48 and max 1.92, a scale
												// of 1.92 targets 0.48.
												if (curScale < _maxScale)
												{
																factor = _maxScale;
												}
												else
												{
																factor = -(_maxScale - _minScale);
												}

												animation.resetAnimation(factor, e.getX(), e.getY());
												_view.startAnimation(animation);
								}
								return true;
				}

				@Override
				public boolean onDoubleTapEvent(MotionEvent e)
				{
								return false;
				}

				private class IsPhotoDownloadedCheckTask extends AsyncTask<String, Void, Void>
				{
								@Override
								protected Void doInBackground(String... params)
								{

												String title = params[0];

												// The shared flag is cleared first, then set by a
												// title match in external and, failing that,
												// internal media storage. The menu reads it the next
												// time it is prepared.
												_isPhotoAlreadyDownloaded = false;

												if (!searchPhotoByTitle(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, title))
												{
																searchPhotoByTitle(MediaStore.Images.Media.INTERNAL_CONTENT_URI, title);
												}

												return null;
								}
				}

				private void swipeEvent(MotionEvent event1, MotionEvent event2, float velocityX, final float swipe_min_distance, final float swipe_threshold_velocity)
				{

								// A leftward move of at least the minimum distance shows the next
								// photo, and a rightward one the previous photo. Both also compare
								// the absolute velocity with the threshold argument.
								if (event1.getX() > event2.getX() && Math.abs(event1.getX() - event2.getX()) >= swipe_min_distance && Math.abs(velocityX) >= swipe_threshold_velocity)
								{
												showNextView();
								}

								else if (event1.getX() < event2.getX() && (event2.getX() - event1.getX()) >= swipe_min_distance && Math.abs(velocityX) >= swipe_threshold_velocity)
								{
												showPreviousView();
								}

				}

				@Override

				public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
				{
								try
								{
												setFlingImage(velocityX, velocityY);

												// Switching photos is considered only when the
												// image's left or right edge is at or inside the
												// matching screen edge. A fling on an image that
												// overflows both sides only adds pan momentum.
												if (_screenRect.right >= _imageRect.right || _screenRect.left <= _imageRect.left)
												{
																// Converts 150 dp to pixels for the minimum swipe
																// distance.
																final int swipe_min_distance = PixelUtil.getPixelsFromDIP(this, 150);

																swipeEvent(event1, event2, velocityX, swipe_min_distance, velocityX);
												}

								}
								catch (Exception e)
								{
												Logr.error("Error in onFling()", e);
								}

								return true;
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				/**
				 * onTouch ignores the detector's return value, so these defaults only satisfy the
				 * listener interface.
				 */
				@Override
				public boolean onDown(MotionEvent e)
				{
								return false;
				}

				@Override
				public void onLongPress(MotionEvent e)
				{

				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
				{
								return false;
				}

				@Override
				public void onShowPress(MotionEvent e)
				{

				}

				@Override
				public boolean onSingleTapUp(MotionEvent e)
				{
								return false;
				}

				private boolean searchPhotoByTitle(Uri uri, String title)
				{
								Cursor cursor = null;

								// The ? placeholder binds the title as a selection argument rather
								// than text in the query.
								String where = MediaStore.Images.Media.TITLE + " = ?";
								// The query matches on exact title equality.
								cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.TITLE }, where, new String[] { title }, null);

								try
								{
												if (cursor != null && cursor.moveToFirst())
												{

																String imagePath = cursor.getString(0);

																// Confirms the returned title matches exactly before
																// setting the flag.
																if (StringUtil.isNotEmpty(imagePath) && imagePath.equals(title))
																{
																				_isPhotoAlreadyDownloaded = true;
																}
												}
								}
								finally
								{
												// Closed in finally so a failed read still releases
												// the cursor.
												if (cursor != null)
																cursor.close();
								}

								// Returns the shared flag rather than a local result. The caller
								// clears it before the first search, so this reflects any match
								// since then.
								return _isPhotoAlreadyDownloaded;
				}

				@Override
				public void safeOnDestroy()
				{
								// Recycles the last bitmap placed on screen, skipping one that is
								// already recycled.
								if (_tempBitmap != null && !_tempBitmap.isRecycled())
												_tempBitmap.recycle();

				}
}
