/*
 * Abstract SurfaceView that shows a scrollable, zoomable isometric tile map; subclasses supply
 * init, tile creation, drawing and tap handling. Gestures from the ActionDetector drive a Scroller
 * and a Zoomer. Between surfaceCreated and surfaceDestroyed a DrawThread invalidates the view each
 * frame, and onDraw scales around the viewport center, draws, steps any bounce zoom and notifies a
 * listener. Taps are converted to map coordinates and, unless a listener consumes them, may be
 * resolved to a tile by a point-in-polygon test on a small thread pool, with the result posted
 * back to the UI thread. init must create the actionDetector, zoomer and scroller, since size
 * changes, touches and drawing all use them.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.pelrirel.android.v6.custom.widget.ActionDetector;
import org.pelrirel.android.v6.custom.widget.Scroller;
import org.pelrirel.android.v6.custom.widget.Zoomer;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.IsometricUtil;
import org.pelrirel.android.v6.util.MathUtil;

public abstract class IsometricMapView<T, E extends IsometricTile<T>> extends
		SurfaceView implements SurfaceHolder.Callback,
		ActionDetector.OnActionListener, Zoomer.OnZoomFinishedListener {
	private static final String TAG = "IsometricMapView";

	private static final int TILE_TAP_TASKS_N_OF_THREADS = 3;

	/**
	 * Size of one isometric point in pixels, reduced by the image sample size.
	 */
	public static final int POINT_WIDTH = 96 / ImageUtil.getSampleSize();
	/**
	 * Both sizes are read once when the class loads; with sample size 2 a point is 48 by 24
	 * pixels.
	 */
	public static final int POINT_HEIGHT = 48 / ImageUtil.getSampleSize();

	/**
	 * Each bounce frame multiplies the zoom by 1.015 or 0.985.
	 */
	private static float BOUNCING_ZOOM_SPEED = 0.015f;

	protected BitmapCache imageCache;
	protected LruCache<String, Options> imageBoundsCache;

	protected ActionDetector actionDetector;
	protected Zoomer zoomer;
	protected Scroller scroller;
	protected OnTileTapListener<T> onTileTapListener;
	protected List<E> tiles;
	protected List<? extends MapAnimation> animations;
	protected OnDrawCompletedListener onDrawCompletedListener;
	/**
	 * redraw only asks the draw thread for a rebuild while this is set.
	 */
	protected boolean isDirty;
	protected boolean shouldScrollOnComputeZoom;
	protected int mapWidth;
	protected int mapHeight;

	/**
	 * When false, the tap task keeps scanning and reports the last tile that contains the point.
	 */
	protected boolean shouldReturnFirstTappedTile = true;

	protected OnTapDetectedListener onTapDetectedListener;
	private DrawThread drawThread;

	/**
	 * The pool is shut down on detach and recreated on reattach, because a shut-down pool accepts
	 * no new tasks.
	 */
	private Executor tileTapTasksExecutor = createTileTapTasksExecutor();

	private static ExecutorService createTileTapTasksExecutor() {
		return Executors
			.newFixedThreadPool(TILE_TAP_TASKS_N_OF_THREADS,
					new ThreadFactory() {
						@Override
						public Thread newThread(Runnable r) {
							Thread t = new Thread(r);
							t.setPriority(Thread.MAX_PRIORITY);
							return t;
						}
					});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (((ExecutorService) tileTapTasksExecutor).isShutdown()) {
			tileTapTasksExecutor = createTileTapTasksExecutor();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		((ExecutorService) tileTapTasksExecutor).shutdown();
		super.onDetachedFromWindow();
	}

	public IsometricMapView(Context context) {
		super(context);
		init();
	}

	public IsometricMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IsometricMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected abstract void init();

	protected ActionDetector initActionDetector(boolean scaleEnabled) {
		ActionDetector gestureDetector = new ActionDetector(getContext(),
				scaleEnabled);
		gestureDetector.setOnActionListener(this);
		return gestureDetector;
	}

	/**
	 * Example: a 65536 KB heap at the default 0.4 gives a 26214 KB limit, in the same kilobyte
	 * unit that BitmapCache.sizeOf uses.
	 */
	protected void initBitmapMemCache() {
		float cachePercent = getCachePercent();
		int maxSize = setMemCacheSizePercent(cachePercent);
		imageCache = new BitmapCache(maxSize);
	}

	protected float getCachePercent() {
		return 0.4f;
	}

	/**
	 * Computes the memory cache size based on a percentage of the max available
	 * VM memory. Eg. setting percent to 0.2 would set the memory cache to one
	 * fifth of the available memory. Throws {@link IllegalArgumentException} if
	 * percent is < 0.05 or > 0.8.
	 * 
	 * @param percent
	 *            Percent of available app memory to use to size memory cache
	 * @return the cache size in kilobytes
	 */
	private int setMemCacheSizePercent(float percent) {
		if (percent < 0.05f || percent > 0.8f) {
			throw new IllegalArgumentException(
					"setMemCacheSizePercent - percent must be "
							+ "between 0.05 and 0.8 (inclusive)");
		}

		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int memCacheSize = Math.round(percent * maxMemory);
		return memCacheSize;
	}

	public OnTileTapListener<T> getOnTileTapListener() {
		return onTileTapListener;
	}

	public void setOnTileTapListener(OnTileTapListener<T> onTileTapListener) {
		this.onTileTapListener = onTileTapListener;
	}

	public void setOnTapDetectedListener(
			OnTapDetectedListener onTapDetectedListener) {
		this.onTapDetectedListener = onTapDetectedListener;
	}

	public int getMapWidth() {
		return mapWidth;
	}

	public int getMapHeight() {
		return mapHeight;
	}

	public List<E> getTiles() {
		return tiles;
	}

	public Scroller getScroller() {
		return scroller;
	}

	public void setOnDrawCompletedListener(
			OnDrawCompletedListener onDrawCompletedListener) {
		this.onDrawCompletedListener = onDrawCompletedListener;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		setWillNotDraw(false);
		startDrawingThread();
	}

	/**
	 * redraw runs after start so that a rebuild requested before the surface existed reaches the
	 * new thread.
	 */
	private void startDrawingThread() {
		drawThread = new DrawThread(this, getHolder());
		drawThread.start();
		redraw();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopDrawingThread();
	}

	/**
	 * Blocks the caller until run returns, retrying join after interrupts, so this returns only
	 * after the thread has ended.
	 */
	private void stopDrawingThread() {
		if (drawThread != null) {
			drawThread.stopDrawing();
			boolean drawThreadRunning = true;
			while (drawThreadRunning) {
				try {
					drawThread.join();
					drawThreadRunning = false;
				} catch (InterruptedException e) {
					Log.d(TAG,
							"Draw thread interrupted while stopping. Retrying join...");
				}
			}
		}
	}

	public void redraw() {
		// drawThread is null until the surface has been created, so isDirty is kept until then.
		if (isDirty) {
			if (drawThread == null) {
				return;
			}
			drawThread.requestRedraw();
		}
		isDirty = false;
	}

	/**
	 * Called from the draw thread, so tiles and animations are replaced off the UI thread.
	 */
	public void prepareForRendering() {
		tiles = createTiles();
		animations = createAnimations();
	}

	protected List<? extends MapAnimation> createAnimations() {
		return new LinkedList<MapAnimation>();
	}

	protected abstract List<E> createTiles();

	public void updateAnimations(long deltaTime) {
		if (animations != null) {
			for (MapAnimation animation : animations) {
				animation.update(deltaTime);
			}
		}
	}

	/**
	 * Removal goes through BitmapCache.entryRemoved, which pools or recycles each bitmap; nulling
	 * tiles makes pending tap tasks return early.
	 */
	protected void clearOldBitmaps() {
		if (imageCache == null || imageCache.size() == 0 || tiles == null) {
			return;
		}
		for (E tile : tiles) {
			String key = tile.getImg();
			if (key != null) {
				removeBitmapFromCache(key, false);
			}
		}
		tiles = null;
	}

	/**
	 * With recycle true the bitmap is recycled before removal, so entryRemoved sees it recycled
	 * and neither pools nor recycles it again.
	 */
	protected void removeBitmapFromCache(String key, boolean recycle) {
		Bitmap bitmap = imageCache.get(key);
		if (bitmap != null) {
			if (recycle) {
				bitmap.recycle();
			}
			imageCache.remove(key);
		}
	}

	/**
	 * The listener gets the canvas while it is still scaled, because restore comes last; bounce
	 * zoom changes the zoom used by the next frame.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		zoom(canvas);
		drawInternal(canvas);
		bounceZoom();
		afterDraw(canvas);
		canvas.restore();
	}

	/**
	 * One step per frame while the zoomer reports a bounce and no pinch is in progress.
	 */
	private void bounceZoom() {
		if (!actionDetector.isScaleInProgress()) {
			if (zoomer.isBounceZoomIn()) {
				float dScale = 1 + BOUNCING_ZOOM_SPEED;
				onZoom(dScale);
			}
			if (zoomer.isBounceZoomOut()) {
				float dScale = 1 - BOUNCING_ZOOM_SPEED;
				onZoom(dScale);
			}
		}
	}

	private void afterDraw(Canvas canvas) {
		notifyDrawListener(canvas);
	}

	private void notifyDrawListener(Canvas canvas) {
		if (onDrawCompletedListener != null) {
			onDrawCompletedListener.onDrawCompleted(canvas);
		}
	}

	abstract protected void drawInternal(Canvas canvas);

	protected void zoom(Canvas canvas) {
		float scaleFactor = zoomer.getCurrZoom();
		PointF focalPoint = scroller.getViewportCenter();
		canvas.scale(scaleFactor, scaleFactor, focalPoint.x, focalPoint.y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return actionDetector.onTouch(event);
	}

	@Override
	public void onTap(float x, float y) {
		PointF tapPoint = calculateTapPoint(x, y);
		// A listener that returns true suppresses the subclass handling.
		if (!notifyTapDetected(tapPoint)) {
			onTapInternal(tapPoint);
		}
	}

	protected abstract void onTapInternal(PointF tapPoint);

	/**
	 * The callback runs on the UI thread after the background test finishes.
	 */
	protected void getTappedTile(PointF tapPoint,
			OnTappedTileDeterminedCallback<E> callback) {
		// A tap confirmed after the view left its window finds the pool shut down and is dropped.
		if (((ExecutorService) tileTapTasksExecutor).isShutdown()) {
			return;
		}
		PointInPolygonAsyncTask pipTask = new PointInPolygonAsyncTask(tapPoint,
				callback);
		tileTapTasksExecutor.execute(pipTask);
	}

	/**
	 * Example: offset 200, tap x 100, zoom 2 gives map x (200 + 100) / 2 = 150.
	 */
	protected PointF calculateTapPoint(float x, float y) {
		PointF tapPoint = new PointF();
		float scale = zoomer.getCurrZoom();
		tapPoint.x = scroller.getOffsetX() + x;
		tapPoint.x /= scale;
		tapPoint.y = scroller.getOffsetY() + y;
		tapPoint.y /= scale;
		return tapPoint;
	}

	@Override
	public void onScroll(float dx, float dy) {
		scroller.startScroll(dx, dy, 250);
		ViewCompat.postInvalidateOnAnimation(IsometricMapView.this);
	}

	@Override
	public void onFling(float vx, float vy) {
		scroller.startFling(-vx, -vy);
		ViewCompat.postInvalidateOnAnimation(IsometricMapView.this);
	}

	/**
	 * Keeps the visible center fixed in map coordinates. Example: offset 0, width 1000, zoom 1 to
	 * 2 moves the center from 500 to 250, so it scrolls (500 - 250) * 2 = 500 pixels.
	 */
	@Override
	public void onZoom(float dScale) {
		scroller.forceFinish();
		Rect previousRect = getVisibleRectangle();
		int prevX = previousRect.centerX();
		int prevY = previousRect.centerY();
		float currZoom = zoomer.getCurrZoom();
		float newScale = currZoom * dScale;
		zoomer.zoom(newScale);
		Rect newRect = getVisibleRectangle();
		int newX = newRect.centerX();
		int newY = newRect.centerY();
		currZoom = zoomer.getCurrZoom();
		int dX = (int) ((prevX - newX) * currZoom);
		int dY = (int) ((prevY - newY) * currZoom);
		scroller.startScroll(dX, dY, 250);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		scroller.onContentViewSizeChanged(w, h);
		initZoomAndPosition();
	}

	/**
	 * Moves the view to each step of an active scroll or fling and tells the scroller the new
	 * position.
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScroll()) {
			int x = scroller.getCurrentX();
			int y = scroller.getCurrentY();
			// Now scroll view to x, y
			scrollTo(x, y);
			scroller.updateContentViewPosition(x, y);
		}
	}

	/**
	 * If the cached bitmap was already recycled, loads again with isRecycled true, which drops the
	 * stale entry and decodes a fresh one.
	 */
	protected Bitmap loadBitmap(String key) {
		Bitmap bitmap = loadBitmap(key, false, false);

		if (bitmap != null && bitmap.isRecycled()) {
			bitmap = loadBitmap(key, true, false);
		}
		return bitmap;
	}

	protected Bitmap loadAnimationBitmap(String key) {
		Bitmap bitmap = loadBitmap(key, false, true);

		if (bitmap != null && bitmap.isRecycled()) {
			bitmap = loadBitmap(key, true, true);
		}
		return bitmap;
	}

	/**
	 * IOException is logged and null returned; a null result is never cached.
	 */
	protected Bitmap loadBitmap(String path, boolean isRecycled,
			boolean isAnimation) {
		Bitmap bitmap = null;
		if (isRecycled) {
			imageCache.remove(path);
		} else {
			bitmap = imageCache.get(path);
		}
		if (bitmap == null) {
			try {
				int deviceDensity = DisplayUtil.getDeviceDensity();
				if (isAnimation) {
					bitmap = ImageUtil.getBitmapFromFile(path, deviceDensity,
							imageCache, true);
				} else {
					bitmap = ImageUtil.getBitmapFromFile(path, deviceDensity,
							imageCache, true);
				}
				if (bitmap != null) {
					imageCache.put(path, bitmap);
				}
			} catch (IOException e) {
				Log.e(TAG, "Could not decode drawable", e);
			}
		}
		return bitmap;
	}

	protected int getAssetType() {
		return 3;
	}

	protected void addImageToCache(String key, Bitmap bitmap) {
		imageCache.put(key, bitmap);
	}

	/**
	 * imageBoundsCache must be created by initImageBoundsCashe first; after an IOException an
	 * empty Options is returned and nothing is cached, so the next call decodes again.
	 */
	protected Options loadBitmapBounds(String filePath, boolean isAnimation) {
		Options bounds = imageBoundsCache.get(filePath);
		if (bounds == null) {
			bounds = new Options();
			try {
				bounds = ImageUtil.loadOptionsFromImageFile(filePath, true);
				if (bounds != null) {
					imageBoundsCache.put(filePath, bounds);
				}
			} catch (IOException e) {
				Log.e(TAG, "Could not decode drawable", e);
			}
		}
		return bounds;
	}

	protected void initImageBoundsCashe(int maxSize) {
		imageBoundsCache = new LruCache<String, Options>(maxSize);
	}

	@Override
	public void onZoomFinished(float scaleFactor) {
		scroller.scale(scaleFactor);
		int x = scroller.getScreenX();
		int y = scroller.getScreenY();
		scrollTo(x, y);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	protected List<E> getTappableTiles() {
		return tiles;
	}

	/**
	 * Example: y 300, 2 height points and POINT_HEIGHT 48 give 252; a 120 pixel bitmap with
	 * hPixels 96 lifts it 24 more, to 228.
	 */
	protected float calculateTop(float y, int bitmapHeight, int hPixels,
			int hPoints) {
		float screenY = y - ((float) hPoints / 2) * POINT_HEIGHT;
		if (bitmapHeight > hPixels) {
			int diff = bitmapHeight - hPixels;
			screenY -= diff;
		}
		return screenY;
	}

	public abstract int getWidthInPoints();

	public abstract int getHeightInPoints();

	public void clearImageCache() {
		if (imageCache != null) {
			imageCache.clearCache();
		}
	}

	/**
	 * Converts the screen offset and size to map coordinates; at zoom 2, offset 100 and width 800
	 * give left 50 and right 450.
	 */
	public Rect getVisibleRectangle() {
		Rect visibleRect = new Rect();
		visibleRect.left = scroller.getOffsetX();
		visibleRect.top = scroller.getOffsetY();
		visibleRect.right = visibleRect.left + scroller.getScreenWidth();
		visibleRect.bottom = visibleRect.top + scroller.getScreenHeight();
		scaleRect(visibleRect);
		return visibleRect;
	}

	protected void scaleRect(Rect rect) {
		float currZoom = zoomer.getCurrZoom();
		rect.left = (int) (rect.left / currZoom);
		rect.top = (int) (rect.top / currZoom);
		rect.right = (int) (rect.right / currZoom);
		rect.bottom = (int) (rect.bottom / currZoom);
	}

	protected boolean notifyTapDetected(PointF tapPoint) {
		boolean handled = false;
		if (onTapDetectedListener != null) {
			handled = onTapDetectedListener.onTapDetected(this, tapPoint.x,
					tapPoint.y);
		}
		return handled;
	}

	/**
	 * zoomer.zoom only applies while zoom is enabled, so it is enabled briefly to reapply the
	 * current zoom, then the earlier setting is restored.
	 */
	protected void initZoomAndPosition() {
		boolean zoomCurrentlyEnabled = zoomer.isEnabled();
		zoomer.setZoomEnabled(true);
		float zoom = zoomer.getCurrZoom();
		zoomer.zoom(zoom);
		goToCenter();
		zoomer.setZoomEnabled(zoomCurrentlyEnabled);
	}

	public void goToCenter() {
		PointF center = this.scroller.getViewportCenter();
		int centerX = (int) (center.x - this.getWidth() / 2);
		int centerY = (int) (center.y - this.getHeight() / 2);
		scrollTo(centerX, centerY);
		scroller.updateContentViewPosition(centerX, centerY);
	}

	public void setFPS(int value) {
		if (drawThread != null) {
			drawThread.setFPS(value);
		}
	}

	/**
	 * Linear scan returning null when no tile matches; tiles must already be built.
	 */
	public E getTileAt(int x, int y) {
		IsometricTile<T> tile;
		for (E iso : tiles) {
			tile = iso;
			if (x == tile.getIsometricX() && y == tile.getIsometricY()) {
				return (E) tile;
			}
		}
		return null;
	}

	public void gotoPoint(int pointX, int pointY) {
		PointF screenCoords = IsometricUtil.isometricToScreen(pointX, pointY,
				mapWidth, mapHeight, POINT_WIDTH, POINT_HEIGHT,
				getWidthInPoints(), zoomer.getCurrZoom());
		gotoPointScreen(screenCoords);
	}

	/**
	 * Aims the scroll so that the point sits at the screen center, then animates from the current
	 * screen position.
	 */
	protected void gotoPointScreen(PointF screenCoords) {
		int targetX = (int) (scroller.getMinX() + screenCoords.x)
				- scroller.getScreenWidth() / 2;
		int targetY = (int) (scroller.getMinY() + screenCoords.y)
				- scroller.getScreenHeight() / 2;
		int dx = targetX - scroller.getScreenX();
		int dy = targetY - scroller.getScreenY();
		scroller.startScroll(dx, dy, 250);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	protected PointF getCurrentScreenOffsetPoint() {
		int offsetX = scroller.getOffsetX() + scroller.getScreenWidth() / 2;
		int offsetY = scroller.getOffsetY() + scroller.getScreenHeight() / 2;
		return new PointF(offsetX, offsetY);
	}

	public interface OnTileTapListener<T> {
		public void onTileTap(T assetItem, int tileType, int isoX, int isoY);
	}

	public interface OnTapDetectedListener {
		public <T, E extends IsometricTile<T>> boolean onTapDetected(
				IsometricMapView<T, E> mapView, float screenX, float screenY);
	}

	public interface OnDrawCompletedListener {
		public void onDrawCompleted(Canvas canvas);
	}

	/**
	 * Reads the outer tiles field and returns without calling back while it is null.
	 */
	private class PointInPolygonAsyncTask implements Runnable {
		private final PointF mTapPoint;
		private final OnTappedTileDeterminedCallback mCallback;

		public PointInPolygonAsyncTask(PointF tapPoint,
				OnTappedTileDeterminedCallback callback) {
			mTapPoint = tapPoint;
			mCallback = callback;
		}

		@Override
		public void run() {
			if (tiles == null || mCallback == null) {
				return;
			}
			List<E> tiles;
			E tappedTile = null;
			tiles = getTappableTiles();
			for (E tile : tiles) {
				if (tile == null) {
					continue;
				}
				float[] vertX = tile.getVertX();
				float[] vertY = tile.getVertY();
				int nVert = vertX.length;
				if (MathUtil.isPointInPolygon(nVert, vertX, vertY, mTapPoint.x,
						mTapPoint.y)) {
					tappedTile = tile;
					if (shouldReturnFirstTappedTile) {
						break;
					}
				}
			}

			final E tapped = tappedTile;

			// Deliver the result on the UI thread
			post(new Runnable() {
				@Override
				public void run() {
					if (mCallback != null) {
						mCallback.onTappedTileDetermined(tapped);
					}
				}
			});
		}
	}

	public interface OnTappedTileDeterminedCallback<E> {
		public void onTappedTileDetermined(E tappedTile);
	}
}
