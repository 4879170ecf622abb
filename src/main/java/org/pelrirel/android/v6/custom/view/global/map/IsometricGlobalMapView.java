/*
 * Draws an isometric world map and keeps it in step with the server's blocks of map objects.
 * Scrolling schedules a debounced reload: a background task works out which block ids the view
 * needs, blocksLoaded trims the held blocks, and it asks the external loader only for what is
 * missing. The loader's answer comes back through setNewBlocks, which merges the blocks, rebuilds
 * every tile and sorts the tiles into draw order. Each frame draws the background, tiles, wonders,
 * construction timers, province markers, player boards and moving-unit sprites, in that order. A
 * handler ticks the timers once a second, and avatars are downloaded and cached at board size.
 * Taps resolve to a real tile, a neutral-terrain tile made at the tap point, or a wonder close
 * button that hides that wonder.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.image.ImageDownloader;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.MapAnimation;
import org.pelrirel.android.v6.custom.widget.Scroller;
import org.pelrirel.android.v6.custom.widget.Zoomer;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.IsometricUtil;
import org.pelrirel.android.v6.util.MathUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;
import org.pelrirel.android.v6.util.Tags;

/**
 * Serves as the callback for three kinds of event: finished block-id calculations, finished avatar
 * downloads and finished sprite animations. Each one feeds back into the reload and redraw cycle.
 */
public class IsometricGlobalMapView extends IsometricMapView<String, GlobalMapTile> implements
		BlocksToLoadAsyncTask.BlocksCalculationEndedListener, ImageDownloader.ImageDownloadCallback,
		AnimatedSprite.OnApplicationFinishedListener {
	private static final String TAG = "IsometricGlobalMapView";

	/**
	 * Used by getExtendedVisibleRectangle, which adds 0.8 / 2 = 40% of the visible size on each
	 * side.
	 */
	private static final float SCREEN_EXTENSION_FACTOR = 0.8f;
	private static final int AVERAGE_OBJECTS_IN_BLOCK = 35;
	/**
	 * The map is a 100 x 100 grid of blocks, so BLOCKS_ON_MAP is 10000.
	 */
	public static final int BLOCKS_PER_ROW = 100;
	public static final int BLOCKS_PER_COLUMN = 100;
	public static final int BLOCKS_PER_ROW_WORLD_BOSS = BLOCKS_PER_ROW + 1;
	public static final int BLOCKS_PER_COLUMN_WORLD_BOSS = BLOCKS_PER_COLUMN + 1;
	public static final int BLOCKS_ON_MAP = BLOCKS_PER_ROW * BLOCKS_PER_COLUMN;
	/**
	 * The map is 2000 x 2000 isometric points, and its pixel size scales with the inherited
	 * POINT_WIDTH and POINT_HEIGHT.
	 */
	public static final int HEIGHT_IN_POINTS = 2000;
	public static final int WIDTH_IN_POINTS = 2000;
	public static final int MAP_WIDTH = POINT_WIDTH * WIDTH_IN_POINTS;
	public static final int MAP_HEIGHT = POINT_HEIGHT * HEIGHT_IN_POINTS;
	/**
	 * Each block covers 20 x 20 points, so 2000 / 20 gives the 100 blocks per row and per column
	 * declared above.
	 */
	public static final int BLOCK_WIDTH_IN_POINTS = 20;
	public static final int BLOCK_HEIGHT_IN_POINTS = 20;
	public static final int BLOCK_WIDTH_IN_PIXELS = POINT_WIDTH * BLOCK_WIDTH_IN_POINTS;
	public static final int BLOCK_HEIGHT_IN_PIXELS = POINT_HEIGHT * BLOCK_HEIGHT_IN_POINTS;
	/**
	 * These default zoomer dimensions are divided by the sample size in init, so a sample size of
	 * 2 gives 1250 x 700.
	 */
	private static final int DEFAULT_MAP_WIDTH_PIXELS = 2500;
	private static final int DEFAULT_MAP_HEIGHT_PIXELS = 1400;
	/**
	 * These static sizes use integer division and are computed once, when the class loads. With a
	 * sample size of 2, the avatar becomes 37 px and the small province number 2. A later change
	 * of sample size does not update them.
	 */
	private static final int BOARD_PADDING = 18 / ImageUtil.getSampleSize();
	private static final int AVATAR_IMG_WIDTH = 75 / ImageUtil.getSampleSize();
	private static final int AVATAR_IMG_HEIGHT = 75 / ImageUtil.getSampleSize();
	private static final int WONDER_BITMAP_PADDING = 20 / ImageUtil.getSampleSize();
	private static final int WONDER_CLOSE_BUTTON_WIDTH = 30 / ImageUtil.getSampleSize();
	private static final int WONDER_CLOSE_BUTTON_HEIGHT = 30 / ImageUtil.getSampleSize();
	private static final int WONDER_CLOSE_BUTTON_PADDING = 30 / ImageUtil.getSampleSize();
	private static final int PROVINCE_NUMBERS_SMALL_SIZE = 5 / ImageUtil.getSampleSize();
	private static final int PROVINCE_NUMBERS_MEDIUM_SIZE = 8 / ImageUtil.getSampleSize();
	private static final int PROVINCE_INFO_BITMAP_PADDING = 5;
	/**
	 * The message code the scroll handler listens for.
	 */
	private static final int SCREEN_SCROLLED = 23;
	/**
	 * The debounce delay, in milliseconds, between the last scroll and the block reload it
	 * triggers.
	 */
	private static final int LOAD_BLOCKS_DELAY_IN_MILLIS = 500;
	/**
	 * Box codes that getBoxImageName maps to marker images; any other value draws no box.
	 */
	private static final int BOX_GOLDMINE_FULL = 1;
	private static final int BOX_GOLDMINE_EMPTY = 2;
	private static final int BOX_VACATION_MOD = 3;
	private static final int BOX_BANNED = 4;
	private static final int BOX_BLOCKED = 5;
	private static final int BOX_SILENCED = 6;
	private static final int BOX_HOLIDAYS_PROTECTION = 7;
	private static final int BOX_BEGINNERS_PROTECTION = 8;
	private static final int BOX_CAPITULATION = 9;
	/**
	 * Province status codes that getProvinceStatusImage maps to marker images; any other value
	 * yields a null bitmap.
	 */
	private static final int PSTATUS_PILLAGED = 21;
	private static final int PSTATUS_DESTROYED_FORTRESS = 22;
	private static final int PSTATUS_BOXED = 23;
	/**
	 * The level given to exclusive-zone tiles. It places them after lower-level tiles when
	 * MapTilesComparator sorts the tiles.
	 */
	private static final float EXCLUSIVE_ZONES_LEVEL = 2.5f;
	private static final float HALF = 0.5f;
	/**
	 * A type given only to the synthetic close-button tiles. onTapInternal treats any tapped tile
	 * with this type as a close button, so a real subtype equal to 67 would be handled the same
	 * way.
	 */
	private static final int WONDER_CLOSE_BUTTON_TYPE = 67;

	/**
	 * Created lazily in updateBlocks as a concurrent set. blocksLoaded removes from it while
	 * iterating, and createTiles reads it.
	 */
	private Set<GlobalMapEntity.BlocksItem> blocks;
	/**
	 * Images keyed by object type. While it is null, scroll reloads and refreshMap do nothing, and
	 * createGlobalMapTile returns no tiles.
	 */
	private SparseArray<GlobalMapImagesEntity.ObjectsItem> imagesMap;
	private Paint paint;
	private BlocksLoader blocksLoader;
	private Paint tileBorderPaint;
	private GlobalMapOnTileTapListener<GlobalMapTile> onTileTapListener;
	/**
	 * Only the most recent task matters. Its start time, kept in lastTimeBlockLoadTaskWasExecuted,
	 * is the token blocksLoaded compares against to discard stale results.
	 */
	private BlocksToLoadAsyncTask blocksToLoadTask;
	private long lastTimeBlockLoadTaskWasExecuted;
	/**
	 * When true, blocksLoaded still requests ids whose blocks are already held, instead of only
	 * the new ones.
	 */
	private boolean lastBlocksRequestForFullReload;
	private boolean shouldDrawBoards = true;
	private boolean shouldDrawExclusiveZones = false;
	private ImageDownloader imageDownloader;
	/**
	 * Emptied and refilled by drawTiles on every frame, then consumed by drawWonders in the same
	 * frame.
	 */
	private List<Wonder> wondersList;
	/**
	 * Replaced as a whole list in drawWonders and read by getTappableTiles. Volatile makes a
	 * reader on another thread see the latest complete list.
	 */
	private volatile List<GlobalMapTile> closeButtonTiles;
	private Handler scrollHandler;
	/**
	 * Ids of wonders hidden by a close-button tap. Entries are only ever added, so a hidden wonder
	 * stays hidden for this view's lifetime.
	 */
	private List<String> closedWondersId;
	private TextPaint boardPlayerNameTextPaint;
	private TextPaint boardPlayerInfoTextPaint;
	private boolean avatarsPreloading;
	private Paint timerBackgoundPaint;
	private Handler handler;
	/**
	 * The runnable reschedules itself every second whether or not any timers exist, until
	 * stopTimers removes it.
	 */
	private final Runnable timerRunnable = new Runnable() {
		@Override
		public void run() {
			if (timers.size() > 0) {
				updateTimers();
			}
			// ticks once per second
			handler.postDelayed(this, 1000);
		}
	};
	private Paint timerTextPaint;
	private Paint provinceNumbersPaint;
	/**
	 * URLs whose avatar download returned nothing. Once more than TOO_MANY_BAD_AVATARURLS are
	 * recorded, every avatar that fails to load shows the default instead of being downloaded
	 * again.
	 */
	private Set<String> badURLs;
	private String defaultAvatarPath;
	/**
	 * The test is size() > 10, so the fallback starts with the eleventh bad URL.
	 */
	private static int TOO_MANY_BAD_AVATARURLS = 10;
	/**
	 * Set by stopAvatars so that failures from cancelled downloads are not recorded.
	 * preloadAvatars and each drawPlayerAvatar call set it back to false.
	 */
	private boolean dontAddBadURL;
	private ZoomState zoomState;
	/**
	 * Rebuilt by createTiles and decremented once a second by updateTimers, which removes finished
	 * entries.
	 */
	private List<UnderConstructionTimer> timers;
	private OnGlobalMapTimerFinishedListener onGlobalMapTimerFinishedListener;

	/**
	 * The default avatar path comes first from ImageUtil. If that bitmap can't be loaded, the
	 * bundled asset replaces it for every later fallback. initTimers starts the one-second tick
	 * during construction.
	 */
	public IsometricGlobalMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		badURLs = new HashSet<>();
		setWordDependingPaths();
		if (loadBitmap(defaultAvatarPath) == null) {
			defaultAvatarPath = "global_map/user-50x50.png";
			loadBitmap(defaultAvatarPath);
		}

		imageDownloader = new ImageDownloader();
		shouldReturnFirstTappedTile = false;
		initHandler();
		initPaint();
		initBorderPaint();
		initTimerPaint();
		initProvinceNumbersPaint();
		initTimers();
		createBoardTextPaints();
	}

	private void setWordDependingPaths() {
		defaultAvatarPath = ImageUtil.getGlobalMapDefaultAvatarPath();
	}

	/**
	 * The first tick comes one second after construction, on the looper of the thread that creates
	 * the view.
	 */
	private void initTimers() {
		timers = new LinkedList<>();
		handler = new Handler();
		handler.postDelayed(timerRunnable, 1000);
	}

	private void initTimerPaint() {
		timerTextPaint = createTextPaint(Color.WHITE);
		timerBackgoundPaint = createTimerBackgoundPaint();
	}

	/**
	 * Denser screens get the smaller base size before density scaling. For example, xhdpi at
	 * density 2.0 with sample size 1 gives ceil(5 * 2.0) = 10 px, and hdpi at 1.5 gives ceil(8 *
	 * 1.5) = 12 px.
	 */
	private void initProvinceNumbersPaint() {
		provinceNumbersPaint = createTextPaint(Color.WHITE);
		float size;
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		if (densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
			size = getScaledMetric(PROVINCE_NUMBERS_SMALL_SIZE);
		} else {
			size = getScaledMetric(PROVINCE_NUMBERS_MEDIUM_SIZE);
		}
		provinceNumbersPaint.setTextSize(size);
	}

	private Paint createTextPaint(int color) {
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(color);
		return textPaint;
	}

	private Paint createTimerBackgoundPaint() {
		Paint timerBackgroundPaint = new Paint();
		timerBackgroundPaint.setStyle(Paint.Style.FILL);
		timerBackgroundPaint.setColor(Color.BLACK);
		return timerBackgroundPaint;
	}

	/**
	 * Each SCREEN_SCROLLED message runs a partial reload. The handler is bound to the looper of
	 * the constructing thread.
	 */
	private void initHandler() {
		scrollHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == SCREEN_SCROLLED) {
					refreshMap(false);
				}
			}
		};
	}

	/**
	 * The previous animation list is cleared in place before a new one is built; the local list of
	 * the same name shadows the field. Tiles are copied first so that iteration is not disturbed
	 * if the list is replaced. Each tile with a move becomes one AnimatedSprite. The result is
	 * null when there are no tiles.
	 */
	@Override
	protected List<? extends MapAnimation> createAnimations() {
		if (animations != null) {
			animations.clear();
		}

		List<MapAnimation> animations;

		if (tiles == null) {
			animations = null;
		} else {
			List<GlobalMapTile> tilesCpy = new LinkedList<>(tiles);
			animations = new LinkedList<>();

			for (GlobalMapTile tile : tilesCpy) {
				GlobalMapEntity.BlocksItem.DataItem.Move move = tile.getMove();
				if (move != null) {
					String imgPath = tile.getImg();
					animations.add(createAnimation(move, imgPath, tile.getBorderColor()));
				}
			}
		}

		return animations;
	}

	/**
	 * Runs once a second and subtracts one second from each timer. A timer that reaches zero or
	 * below is removed and fires the listener once. Otherwise its text is reformatted: 61 goes to
	 * 60, which is formatted from 60000 ms. A redraw is requested on every tick, even with no
	 * timers.
	 */
	protected void updateTimers() {
		if (timers != null && timers.size() > 0) {
			Iterator<UnderConstructionTimer> timerIter = timers.iterator();
			while (timerIter.hasNext()) {
				UnderConstructionTimer timer = timerIter.next();
				int timeLeft = timer.getTimeLeft();
				timeLeft -= 1;
				timer.setTimeLeft(timeLeft);
				if (timeLeft <= 0) {
					timerIter.remove();
					if (onGlobalMapTimerFinishedListener != null) {
						onGlobalMapTimerFinishedListener.onGlobalMapTimerFinished();
					}
				} else {
					// The long literal keeps the seconds-to-milliseconds product in long
					// arithmetic.
					String timeText = DateUtils.getTimerString(timeLeft * 1000L, true);
					timer.setTimeText(timeText);
				}
			}
		}
		ViewCompat.postInvalidateOnAnimation(this);
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	private void initBorderPaint() {
		tileBorderPaint = new Paint();
		tileBorderPaint.setAntiAlias(true);
		Resources resources = getResources();
		// The stroke is 2 dp in pixels, so density 1.5 gives 3 px.
		float strokeWidth = 2 * resources.getDisplayMetrics().density;
		tileBorderPaint.setStrokeWidth(strokeWidth);
	}

	/**
	 * The info paint is right-aligned, so the x that drawPlayerInfo passes marks the right edge of
	 * the text.
	 */
	private void createBoardTextPaints() {
		boardPlayerNameTextPaint = initBoardPaint(5f, Paint.Align.LEFT);
		boardPlayerNameTextPaint.setFakeBoldText(true);
		boardPlayerInfoTextPaint = initBoardPaint(2f, Paint.Align.RIGHT);
	}

	/**
	 * Avatar downloads are started before the sprites are rebuilt, and only while boards are
	 * shown.
	 */
	@Override
	public void prepareForRendering() {
		if (shouldDrawBoards) {
			preloadAvatars();
		}
		animations = createAnimations();
	}

	/**
	 * The avatarsPreloading flag stops a nested call from running while a pass is under way. The
	 * loop itself is synchronous. It uses the same fallback chain as drawPlayerAvatar: a default
	 * marker maps to the local default, a known-bad URL or too many failures map to the default,
	 * and anything still unloaded starts a download with this view as callback.
	 */
	private void preloadAvatars() {
		if (!avatarsPreloading) {
			avatarsPreloading = true;
			if (tiles != null) {
				List<GlobalMapTile> globalMapTiles = new LinkedList<>(tiles);
				dontAddBadURL = false;
				for (GlobalMapTile tile : globalMapTiles) {
					GlobalMapEntity.BlocksItem.DataItem.Card card = tile.getCard();
					if (card != null) {
						String avatarUrl = card.getAvatarUrl();
						if (avatarUrl != null) {
							Bitmap avatarBitmap;
							// URLs containing "default_avatar" are never downloaded; the local
							// default image is used.
							if (avatarUrl.contains("default_avatar")) {
								avatarBitmap = loadBitmap(defaultAvatarPath);
							} else {
								avatarBitmap = loadBitmap(avatarUrl);
							}

							if (avatarBitmap == null) {
								if (badURLs.contains(avatarUrl) || badURLs.size() > TOO_MANY_BAD_AVATARURLS) {
									avatarBitmap = loadBitmap(defaultAvatarPath);
								}
							}

							if (avatarBitmap == null) {
								imageDownloader.loadImage(avatarUrl, this);
							}
						}
					}
				}
			}
			avatarsPreloading = false;
		}
	}

	/**
	 * Text size and stroke are divided by the sample size, so a sample size of 2 gives 12.5 px
	 * text.
	 */
	private TextPaint initBoardPaint(float strokeWidth, Paint.Align textAlign) {
		TextPaint paint = new TextPaint();
		int sampleSize = ImageUtil.getSampleSize();
		paint.setTextSize(25f / sampleSize);
		paint.setStrokeWidth(strokeWidth / sampleSize);
		paint.setTextAlign(textAlign);
		paint.setColor(Color.WHITE);
		return paint;
	}

	@Override
	protected float getCachePercent() {
		return HALF;
	}

	/**
	 * Double taps are ignored by this view.
	 */
	@Override
	public void onDoubleTap(float x, float y) {
	}

	/**
	 * A null state or the current state is ignored. The old scale must be read before the field is
	 * replaced, and this.zoomState must already be set, which init does. The screen offset is
	 * rescaled by the ratio of new to old scale to keep the same map point in view. For example,
	 * (300, 200) going from 1.0 to 1.5 becomes (450, 300).
	 */
	public void setZoomState(ZoomState zoomState) {
		if (zoomState != null && this.zoomState != zoomState) {
			float oldZoom = this.zoomState.getScale();
			float newZoom = zoomState.getScale();
			this.zoomState = zoomState;
			PointF currentScreenPoint = getCurrentScreenOffsetPoint();
			zoomer.zoom(newZoom);
			currentScreenPoint.x = currentScreenPoint.x / oldZoom * newZoom;
			currentScreenPoint.y = currentScreenPoint.y / oldZoom * newZoom;
			gotoPointScreen(currentScreenPoint);
		}
	}

	/**
	 * The order matters. drawTiles fills wondersList, which drawWonders reads, and later layers
	 * such as boards and sprites are painted over the tiles.
	 */
	@Override
	protected void drawInternal(Canvas canvas) {
		Rect visibleRectangle = getVisibleRectangle();
		canvas.clipRect(visibleRectangle, Region.Op.INTERSECT);
		drawBackground(canvas, visibleRectangle);
		List<GlobalMapTile> visibleTiles = drawTiles(canvas, visibleRectangle);
		drawWonders(canvas);
		drawTimers(canvas);
		drawProvinceInfo(canvas, visibleTiles);

		if (shouldDrawBoards) {
			drawBoards(canvas, visibleTiles);
		}
		drawAnimations(canvas);
	}

	/**
	 * The list is copied before drawing. Every entry is cast to AnimatedSprite, which is the only
	 * kind createAnimations builds.
	 */
	private void drawAnimations(Canvas canvas) {
		if (animations != null && !animations.isEmpty()) {
			List<MapAnimation> animList = new LinkedList<>(animations);
			for (MapAnimation animation : animList) {
				AnimatedSprite sprite = (AnimatedSprite) animation;
				Bitmap bitmap = loadAnimationBitmap(sprite.getImgPath());
				sprite.draw(canvas, bitmap);
			}
		}
	}

	/**
	 * The background bitmap is tiled over every grid cell that touches the visible rectangle. For
	 * example, with a 512 px wide bitmap and a visible left of 1000 and right of 2100, columns 1
	 * to 4 are drawn at x = 512, 1024, 1536 and 2048.
	 */
	private void drawBackground(Canvas canvas, Rect visibleRectangle) {
		String mapBackgroundPath = ImageUtil.getGlobalMapBackgroundPath();
		Bitmap background = loadBitmap(mapBackgroundPath);
		if (background == null) {
			Log.e(Tags.getTag(this), "No background for the global map view!!");
		} else {
			int backgroundWidth = background.getWidth();
			int backgroundHeight = background.getHeight();
			int topBackgroundIndex = visibleRectangle.top / backgroundHeight;
			int leftBackgroundIndex = visibleRectangle.left / backgroundWidth;
			int bottomBackgroundIndex = visibleRectangle.bottom / backgroundHeight;
			int rightBackgroundIndex = visibleRectangle.right / backgroundWidth;
			for (int i = leftBackgroundIndex; i <= rightBackgroundIndex; i++) {
				for (int j = topBackgroundIndex; j <= bottomBackgroundIndex; j++) {
					int x = i * backgroundWidth;
					int y = j * backgroundHeight;
					canvas.drawBitmap(background, x, y, null);
				}
			}
		}
	}

	/**
	 * With fullyVisible, all four test points must be on screen; otherwise any one of them is
	 * enough. An empty list is returned when there are no tiles.
	 */
	public List<GlobalMapTile> getVisibleTiles(boolean fullyVisible) {
		List<GlobalMapTile> visibleTiles = new ArrayList<>();

		if (tiles != null) {
			Rect visibleRectangle = getVisibleRectangle();

			for (GlobalMapTile tile : tiles) {
				boolean isTileVisible = isTileVisible(tile, visibleRectangle, fullyVisible);
				if (isTileVisible) {
					visibleTiles.add(tile);
				}
			}
		}

		return visibleTiles;
	}

	/**
	 * Every visible tile is returned, including hidden exclusive zones and wonders, for the later
	 * overlay passes. Exclusive zones are drawn only while toggled on. Wonders that are not closed
	 * are deferred to drawWonders. Tiles with a move are left to the sprites. Every other tile
	 * gets a border, its bitmap and, for provinces, its number.
	 */
	private List<GlobalMapTile> drawTiles(Canvas canvas, Rect visibleRectangle) {
		if (wondersList != null) {
			wondersList.clear();
		}

		List<GlobalMapTile> visibleTiles = new ArrayList<>();
		if (tiles != null) {
			for (GlobalMapTile tile : tiles) {
				boolean isTileVisible = isTileVisible(tile, visibleRectangle, false);

				if (isTileVisible) {
					visibleTiles.add(tile);
					boolean exclusiveZone = tile.isExclusiveZone();
					if (!exclusiveZone || shouldDrawExclusiveZones) {
						String wonderImagePath = tile.getWonderImage();
						// A wonder whose id is in closedWondersId falls through and is drawn as an
						// ordinary tile.
						if (wonderImagePath != null && (closedWondersId == null || !closedWondersId.contains(tile.getId()))) {
							addWonder(tile);
						} else {
							GlobalMapEntity.BlocksItem.DataItem.Move move = tile.getMove();
							// moving objects are drawn as animations
							if (move == null) {
								drawBorder(canvas, tile);
								String path = tile.getImg();
								Bitmap bitmap = loadBitmap(path);
								float left = tile.getScreenX();
								float top = tile.getScreenY();
								if (bitmap != null) {
									canvas.drawBitmap(bitmap, left, top, paint);
								} else {
									Log.e(TAG, "null for bitmap with PATH:" + path);
								}

								int type = tile.getType();
								if (isProvince(type)) {
									drawProvinceNumber(canvas, tile, left, top);
								}

							}
						}
					}
				}

			}

		}
		return visibleTiles;
	}

	/**
	 * Durations from the move are in seconds and are turned into milliseconds. The sprite sheet
	 * size comes from a bounds-only decode of the image. Sheet rows 1, 6, 5 and 2 hold the up,
	 * left, down and right frames. When the sprite finishes, this view's listener triggers a full
	 * reload.
	 */
	private AnimatedSprite createAnimation(GlobalMapEntity.BlocksItem.DataItem.Move move, String imgPath,
										   int borderColor) {
		Point startPoint = initStartPoint(move);
		Point endPoint = initEndPoint(move);
		long duration = move.getDuration() * 1000;
		long elapsedTime = move.getElapsedSeconds() * 1000;
		BitmapFactory.Options imgOptions = loadBitmapBounds(imgPath, true);

		AnimatedSprite sprite = new AnimatedSprite(imgPath, imgOptions.outWidth, imgOptions.outHeight, 8, 9,
				startPoint, endPoint, duration, elapsedTime, borderColor);

		sprite.setRowForDirection(1, AnimatedSprite.Direction.UP);
		sprite.setRowForDirection(6, AnimatedSprite.Direction.LEFT);
		sprite.setRowForDirection(5, AnimatedSprite.Direction.DOWN);
		sprite.setRowForDirection(2, AnimatedSprite.Direction.RIGHT);
		sprite.setOnApplicationFinishedListener(this);
		return sprite;
	}

	/**
	 * The target is converted to screen space and then moved right by w * POINT_WIDTH / 2,
	 * evaluated left to right in integers. For example, w = 4 adds 2 * POINT_WIDTH. initStartPoint
	 * applies the same shift to the start point.
	 */
	private Point initEndPoint(GlobalMapEntity.BlocksItem.DataItem.Move move) {
		GlobalMapEntity.BlocksItem.DataItem.Move.End end = move.getEnd();

		int endX = end.getX();
		int endY = end.getY();
		PointF endPointF = IsometricUtil.isometricToScreen(endX, endY, mapWidth, mapHeight,
				POINT_WIDTH, POINT_HEIGHT, HEIGHT_IN_POINTS);
		endPointF.x += POINT_WIDTH * end.getW() / 2;

		return new Point((int) endPointF.x, (int) endPointF.y);
	}

	private Point initStartPoint(GlobalMapEntity.BlocksItem.DataItem.Move move) {
		GlobalMapEntity.BlocksItem.DataItem.Move.Start start = move.getStart();
		int startX = start.getX();
		int startY = start.getY();

		PointF startPointF = IsometricUtil.isometricToScreen(startX, startY, mapWidth, mapHeight,
				POINT_WIDTH, POINT_HEIGHT, HEIGHT_IN_POINTS);
		startPointF.x += POINT_WIDTH * start.getW() / 2;

		return new Point((int) startPointF.x, (int) startPointF.y);
	}

	/**
	 * The text's right edge sits at two thirds of the bitmap width, using integer division: a
	 * width of 100 gives 100 / 3 * 2 = 66. The baseline sits one text height above the bitmap's
	 * vertical middle.
	 */
	private void drawProvinceNumber(Canvas canvas, GlobalMapTile tile, float left, float top) {
		int provinceNumber = tile.getProvinceNumber();
		String text = String.valueOf(provinceNumber);

		Rect textBounds = new Rect();
		provinceNumbersPaint.getTextBounds(text, 0, text.length(), textBounds);
		float textWidth = textBounds.width();
		float textHeight = textBounds.height();

		float textX = left + ((tile.getBitmapWidth() / 3 * 2) - textWidth);
		float textY = top + (tile.getBitmapHeight() / 2 - textHeight);
		canvas.drawText(text, textX, textY, provinceNumbersPaint);
	}

	/**
	 * For each collected wonder this draws the wonder image, the holding image and the close
	 * button. It also builds a fresh list of tappable close-button tiles.
	 */
	private void drawWonders(Canvas canvas) {
		List<GlobalMapTile> currentCloseButtonTiles = new ArrayList<>();
		if (wondersList != null && !wondersList.isEmpty()) {
			for (Wonder wonder : wondersList) {
				canvas.drawBitmap(wonder.wonderBitmap.get(), wonder.wonderScreenCoord.x, wonder.wonderScreenCoord.y,
						paint);
				canvas.drawBitmap(wonder.holdingBitmap.get(), wonder.holdingScreenCoord.x, wonder.holdingScreenCoord.y,
						paint);
				Bitmap closeButton = loadBitmap("global_map/wonders/closeBut.png");
				float closeButtonX = wonder.wonderScreenCoord.x + (wonder.height / 3 * 2 - WONDER_BITMAP_PADDING);
				float closeButtonY = wonder.wonderScreenCoord.y + (wonder.width / 3 * 2 - WONDER_BITMAP_PADDING);
				canvas.drawBitmap(closeButton, closeButtonX, closeButtonY, paint);
				// the close button is registered as a tile so that it can be tapped
				PointF screenCoord = new PointF(closeButtonX, closeButtonY);
				GlobalMapTile tappableCloseButtonTile = createCloseButtonTile(wonder.id, screenCoord, closeButton);
				// Close buttons are collected on every draw and offered for taps alongside the
				// tiles, and a tap with type WONDER_CLOSE_BUTTON_TYPE hides that wonder by id.
				currentCloseButtonTiles.add(tappableCloseButtonTile);
			}
		}
		// A single reference write, so getTappableTiles sees either the previous complete list or
		// the new one.
		closeButtonTiles = currentCloseButtonTiles;
	}

	/**
	 * Builds a tile carrying only what tap handling needs: the wonder id, a position, the
	 * close-button type and a padded hit rectangle. With sample size 1 the rectangle is 30 + 2 *
	 * 30 = 90 px square.
	 */
	private GlobalMapTile createCloseButtonTile(String id, PointF screenCoord, Bitmap closeButtonBitmap) {
		GlobalMapTile tappableCloseButtonTile = new GlobalMapTile();
		tappableCloseButtonTile.setId(id);
		tappableCloseButtonTile.setTileLeftEdgeX((int) screenCoord.x);
		tappableCloseButtonTile.setTileLeftEdgeY((int) screenCoord.y);
		tappableCloseButtonTile.setScreenX(screenCoord.x);
		float[] vertX = new float[4];
		float[] vertY = new float[4];
		createRectangleWithPadding(screenCoord, vertX, vertY, WONDER_CLOSE_BUTTON_WIDTH,
				WONDER_CLOSE_BUTTON_HEIGHT, WONDER_CLOSE_BUTTON_PADDING);
		tappableCloseButtonTile.setVertX(vertX);
		tappableCloseButtonTile.setVertY(vertY);
		tappableCloseButtonTile.setType(WONDER_CLOSE_BUTTON_TYPE);
		return tappableCloseButtonTile;
	}

	/**
	 * Fills the four vertices clockwise from the top-left: top-left, top-right, bottom-right,
	 * bottom-left. For example, (100, 50) with size 30 and padding 30 spans x from 70 to 160 and y
	 * from 20 to 110.
	 */
	private void createRectangleWithPadding(PointF screenCoord, float[] vertX, float[] vertY, int widthInPx,
											int heightInPx, int padding) {
		vertX[0] = screenCoord.x - padding;
		vertY[0] = screenCoord.y - padding;
		vertX[1] = screenCoord.x + widthInPx + padding;
		vertY[1] = vertY[0];
		vertX[2] = vertX[1];
		vertY[2] = screenCoord.y + heightInPx + padding;
		vertX[3] = vertX[0];
		vertY[3] = vertY[2];
	}

	/**
	 * The wonder image is placed so that its bottom sits WONDER_BITMAP_PADDING below the bottom of
	 * the holding bitmap, shifted left by the same padding. For example, top 500, tile bitmap
	 * height 120, wonder height 300 and padding 20 give y = 340, with the wonder's bottom at 640.
	 * Its size is read directly, so the wonder image must load.
	 */
	private Wonder createWonder(GlobalMapTile tile) {
		Wonder wonder = new Wonder();

		wonder.id = tile.getId();
		String holdingImgPath = tile.getImg();
		Bitmap holdingBitmap = loadBitmap(holdingImgPath);
		wonder.holdingBitmap = new WeakReference<>(holdingBitmap);

		String wonderImage = tile.getWonderImage();
		Bitmap wonderBitmap = loadBitmap(wonderImage);
		wonder.wonderBitmap = new WeakReference<>(wonderBitmap);

		float left = tile.getScreenX();
		float top = tile.getScreenY();
		wonder.holdingScreenCoord = new PointF(left, top);
		int wonderBitmapHeight = wonderBitmap.getHeight();
		wonder.height = wonderBitmapHeight;
		int wonderBitmapWidth = wonderBitmap.getWidth();
		wonder.width = wonderBitmapWidth;

		float wonderBitmapY = top - wonderBitmapHeight + tile.getBitmapHeight() + WONDER_BITMAP_PADDING;
		float wonderBitmapX = left - WONDER_BITMAP_PADDING;
		wonder.wonderScreenCoord = new PointF(wonderBitmapX, wonderBitmapY);

		return wonder;
	}

	private void drawTimers(Canvas canvas) {
		if (timers != null && timers.size() > 0) {
			for (UnderConstructionTimer timer : timers) {
				drawTimer(timer, canvas);
			}
		}
	}

	/**
	 * The text is centred over the tile bitmap with its baseline at the bitmap top, on a black box
	 * padded 5 px. For example, left 200, width 100 and text width 40 give x = 230. The 12 dp text
	 * size is applied on every call.
	 */
	private void drawTimer(UnderConstructionTimer timer, Canvas canvas) {
		int textSize = getScaledMetric(12);
		timerTextPaint.setTextSize(textSize);
		String text = timer.getTimeText();
		float textWidth = timerTextPaint.measureText(text);
		float textX = timer.getBitmapLeft() + (timer.getBitmapWidth() / 2.0f - textWidth / 2.0f);
		float textY = timer.getBitmapTop();
		canvas.drawRect(textX - 5, textY - textSize, textX + textWidth + 5, textY + 5, timerBackgoundPaint);
		canvas.drawText(text, textX, textY, timerTextPaint);
	}

	/**
	 * Converts dp to pixels and rounds up: 12 at density 1.5 gives 18, and 5 at 1.33 gives 7.
	 */
	private int getScaledMetric(int metric) {
		float density = getResources().getDisplayMetrics().density;
		return (int) Math.ceil(metric * density);
	}

	/**
	 * The position is copied from the tile at creation. This stays consistent because createTiles
	 * clears and rebuilds the timers together with the tiles.
	 */
	private UnderConstructionTimer createUnderConstructionTimer(GlobalMapTile tile, int timeLeft) {
		UnderConstructionTimer timer = new UnderConstructionTimer();
		timer.setTimeLeft(timeLeft);
		String timeText = DateUtils.getTimerString(timeLeft * 1000, true);
		timer.setTimeText(timeText);

		float bitmapTop = tile.getScreenY();
		timer.setBitmapTop(bitmapTop);

		float bitmapLeft = tile.getScreenX();
		timer.setBitmapLeft(bitmapLeft);

		float bitmapWidth = tile.getBitmapWidth();
		timer.setBitmapWidth(bitmapWidth);
		return timer;
	}

	/**
	 * Converts a tap's screen point into isometric grid coordinates, using the full map width.
	 */
	@SuppressLint("ParcelCreator")
	public class TileTapIsometricPoint extends Point {
		public TileTapIsometricPoint(PointF tapPoint) {
			Point pointCoordinates = IsometricUtil.screenToIsometric(tapPoint.x, tapPoint.y,
					MAP_WIDTH, POINT_WIDTH);
			x = pointCoordinates.x;
			y = pointCoordinates.y;
		}
	}

	/**
	 * Taps do nothing while no listener is set, and that includes hiding wonders. A miss becomes a
	 * neutral-terrain tile at the tap point. A close button records its wonder id and redraws. The
	 * listener then receives the tile in every case, close buttons included.
	 */
	@Override
	protected void onTapInternal(final PointF tapPoint) {
		getTappedTile(tapPoint, new OnTappedTileDeterminedCallback<GlobalMapTile>() {
			@Override
			public void onTappedTileDetermined(GlobalMapTile tile) {
				TileTapIsometricPoint tileTapPoint = new TileTapIsometricPoint(tapPoint);
				if (onTileTapListener != null) {
					if (tile == null) {
						tile = createNeutralTerrainTile(tileTapPoint);
					} else if (tile.getType() == WONDER_CLOSE_BUTTON_TYPE) {
						if (closedWondersId == null) {
							closedWondersId = new ArrayList<>();
						}
						closedWondersId.add(tile.getId());
						redraw();
					}
					onTileTapListener.onTileTap(tileTapPoint, tile);
				}
			}
		});

	}

	public void setGlobalMapOnTileTapListener(GlobalMapOnTileTapListener<GlobalMapTile> onTileTapListener) {
		this.onTileTapListener = onTileTapListener;
	}

	/**
	 * The parameter is ignored; this returns the stored listener.
	 */
	public GlobalMapOnTileTapListener<GlobalMapTile> getGlobalMapOnTileTapListener(
			GlobalMapOnTileTapListener<GlobalMapTile> onTileTapListener) {
		return this.onTileTapListener;
	}

	/**
	 * A tile with no border sides but a non-zero colour gets a translucent filled diamond. A
	 * listed side is drawn as a line for each entry. No sides and colour 0 draw nothing.
	 */
	private void drawBorder(Canvas canvas, GlobalMapTile tile) {
		Integer[] border = tile.getBorder();
		int borderColor = tile.getBorderColor();

		if (border == null || border.length == 0) {
			if (borderColor != 0) {
				Point[] edgesArray = getEdgesArray(tile);
				fillBorderItem(canvas, borderColor, edgesArray);
			}
		} else {
			Point[] edgesArray = getEdgesArray(tile);
			for (Integer borderItem : border) {
				drawBorderItem(canvas, borderColor, borderItem, edgesArray);
			}
		}
	}

	/**
	 * setAlpha must come after setColor, because setColor also replaces the alpha. The alpha of 70
	 * out of 255 keeps the fill translucent.
	 */
	private void fillBorderItem(Canvas canvas, int borderColor, Point[] edgesArray) {
		tileBorderPaint.setColor(borderColor);
		tileBorderPaint.setAlpha(70);
		tileBorderPaint.setStyle(Paint.Style.FILL);
		Path wallpath = new Path();
		wallpath.moveTo(edgesArray[0].x, edgesArray[0].y);
		wallpath.lineTo(edgesArray[1].x, edgesArray[1].y);
		wallpath.lineTo(edgesArray[2].x, edgesArray[2].y);
		wallpath.lineTo(edgesArray[3].x, edgesArray[3].y);
		wallpath.lineTo(edgesArray[0].x, edgesArray[0].y);
		canvas.drawPath(wallpath, tileBorderPaint);
	}

	/**
	 * The order is top, right, bottom, left. drawBorderItem depends on it to turn side numbers
	 * into corner pairs.
	 */
	private Point[] getEdgesArray(GlobalMapTile tile) {
		int tileX = tile.getTileLeftEdgeX();
		int tileY = tile.getTileLeftEdgeY();
		int widthInPoints = tile.getWidthPoints();
		int heightInPoints = tile.getHeightPoints();

		Point topEdge = getTopEdge(tileX, tileY, widthInPoints, heightInPoints);

		Point rightEdge = getRightEdge(tileX, tileY, widthInPoints, heightInPoints);

		Point bottomEdge = getBottomEdge(tileX, tileY, widthInPoints, heightInPoints);

		Point leftEdge = new Point(tileX, tileY);
		return new Point[] { topEdge, rightEdge, bottomEdge, leftEdge };
	}

	private Point getRightEdge(int tileX, int tileY, int widthInPoints, int heightInPoints) {
		// The right corner lies (w-h)/2 points below the left corner's row, (w+h)/2 points across.
		// For example, w=2 and h=4 give 3 * POINT_WIDTH across and one POINT_HEIGHT up.
		int x = tileX + (widthInPoints + heightInPoints) * POINT_WIDTH / 2;
		int y = tileY + (widthInPoints - heightInPoints) * POINT_HEIGHT / 2;
		return new Point(x, y);
	}

	/**
	 * The top corner is half the height in points across and up. For example, h = 4 gives 2 *
	 * POINT_WIDTH across and 2 * POINT_HEIGHT up.
	 */
	private Point getTopEdge(int tileX, int tileY, int widthInPoints, int heightInPoints) {
		int x = tileX + POINT_WIDTH * heightInPoints / 2;
		int y = tileY - POINT_HEIGHT * heightInPoints / 2;
		return new Point(x, y);
	}

	/**
	 * The bottom corner is half the width in points across and down. For example, w = 2 gives
	 * POINT_WIDTH across and POINT_HEIGHT down.
	 */
	private Point getBottomEdge(int tileX, int tileY, int widthInPoints, int heightInPoints) {
		int x = tileX + POINT_WIDTH * widthInPoints / 2;
		int y = tileY + POINT_HEIGHT * widthInPoints / 2;
		return new Point(x, y);
	}

	/**
	 * Side n runs from corner n - 1 to corner n modulo 4: 1 is top to right, 2 right to bottom, 3
	 * bottom to left, and 4 left back to top. 5 repeats 1. A value of 0 or below gives a negative
	 * index, because Java's % keeps the sign, and the array access throws.
	 */
	private void drawBorderItem(Canvas canvas, int borderColor, int borderItem, Point[] edgesArray) {
		tileBorderPaint.setColor(borderColor);
		tileBorderPaint.setAlpha(128);

		int startEdgeIndex = (borderItem - 1) % edgesArray.length;
		int endEdgeIndex = borderItem % edgesArray.length;

		Point startEdge = edgesArray[startEdgeIndex];
		Point endEdge = edgesArray[endEdgeIndex];
		canvas.drawLine(startEdge.x, startEdge.y, endEdge.x, endEdge.y, tileBorderPaint);
	}

	/**
	 * Centres the board over the tile bitmap and rests it directly on the bitmap's top. For
	 * example, tile x 100, tile width 120 and board width 200 give left = 60.
	 */
	private Rect getBoardDimensions(GlobalMapTile tile, Bitmap boardBitmap) {
		int tileX = (int) tile.getScreenX();
		int tileY = (int) tile.getScreenY();
		int tileWidth = tile.getBitmapWidth();
		int boardWidth = boardBitmap.getWidth();
		int boardHeight = boardBitmap.getHeight();

		Rect boardDim = new Rect();
		boardDim.left = (tileWidth - boardWidth) / 2 + tileX;
		boardDim.top = tileY - boardHeight;
		boardDim.right = boardDim.left + boardWidth;
		boardDim.bottom = boardDim.top + boardHeight;
		return boardDim;
	}

	/**
	 * Only visible tiles that carry a card get a board. Each board is drawn as background, name,
	 * points with alliance, and avatar if present.
	 */
	private void drawBoards(Canvas canvas, List<GlobalMapTile> visibleTiles) {
		for (GlobalMapTile tile : visibleTiles) {
			GlobalMapEntity.BlocksItem.DataItem.Card card = tile.getCard();
			if (card != null) {
				Bitmap boardBitmap = loadBitmap("global_map/boards/img_map_tooltip.png");
				Rect boardDimensions = getBoardDimensions(tile, boardBitmap);
				drawBoardBackground(canvas, boardDimensions, boardBitmap);

				String playerName = card.getUserName();
				drawBoardPlayerName(canvas, boardDimensions, playerName);
				int playerPoints = card.getPoints();
				String playerPointsFormmated = NumberUtils.formatNumberWithSpaces(playerPoints);
				String allianceName = card.getAllianceName();
				drawPlayerInfo(canvas, boardDimensions, playerPointsFormmated, allianceName);
				String avatarUrl = card.getAvatarUrl();
				if (avatarUrl != null) {
					drawPlayerAvatar(canvas, boardDimensions, avatarUrl);
				}
			}
		}
	}

	private void drawBoardBackground(Canvas canvas, Rect boardDim, Bitmap boardBitmap) {
		int boardX = boardDim.left;
		int boardY = boardDim.top;
		canvas.drawBitmap(boardBitmap, boardX, boardY, paint);
	}

	/**
	 * The name may use the board width minus padding on both sides. Its baseline sits 10 px below
	 * the top padding.
	 */
	private void drawBoardPlayerName(Canvas canvas, Rect boardDimensions, String playerName) {
		int maxWidth = boardDimensions.right - boardDimensions.left - 2 * BOARD_PADDING;

		String nameForBoard = ellipsizeText(playerName, maxWidth, boardPlayerNameTextPaint);

		float nameX = boardDimensions.left + BOARD_PADDING;
		float nameY = boardDimensions.top + BOARD_PADDING + 10;
		canvas.drawText(nameForBoard, nameX, nameY, boardPlayerNameTextPaint);
	}

	/**
	 * Both lines are right-aligned at the right padding and keep clear of the avatar's width. The
	 * alliance line sits near the bottom, and the points line sits one text size plus 10 px above
	 * it.
	 */
	private void drawPlayerInfo(Canvas canvas, Rect boardDimensions, String playerPoints, String allianceName) {
		int infoMaxWidth = boardDimensions.right - boardDimensions.left - BOARD_PADDING * 2 - AVATAR_IMG_WIDTH;
		int textX = boardDimensions.right - BOARD_PADDING;
		int allianceNameY = boardDimensions.bottom - BOARD_PADDING * 2;
		String ellipsizedAllianceName = ellipsizeText(allianceName, infoMaxWidth, boardPlayerInfoTextPaint);
		canvas.drawText(ellipsizedAllianceName, textX, allianceNameY, boardPlayerInfoTextPaint);
		int pointsY = (int) (allianceNameY - boardPlayerInfoTextPaint.getTextSize() - 10);
		String ellipsizedPlayerPoints = ellipsizeText(playerPoints, infoMaxWidth, boardPlayerInfoTextPaint);
		canvas.drawText(ellipsizedPlayerPoints, textX, pointsY, boardPlayerInfoTextPaint);
	}

	/**
	 * Clearing dontAddBadURL here means the suppression from stopAvatars lasts only until the next
	 * board is drawn. An avatar that can't be loaded yet is skipped this frame. Its download ends
	 * in onImageDownloaded, which caches the result under this same URL.
	 */
	private void drawPlayerAvatar(Canvas canvas, Rect boardDimensions, String avatarUrl) {
		dontAddBadURL = false;
		float imageX = boardDimensions.left + BOARD_PADDING;
		float imageY = boardDimensions.bottom - BOARD_PADDING * 2 - AVATAR_IMG_HEIGHT;
		Bitmap avatarBitmap;
		if (avatarUrl.contains("default_avatar")) {
			avatarBitmap = loadBitmap(defaultAvatarPath);
		} else {
			avatarBitmap = loadBitmap(avatarUrl);
		}

		if (avatarBitmap == null) {
			if (badURLs.contains(avatarUrl) || badURLs.size() > TOO_MANY_BAD_AVATARURLS) {
				avatarBitmap = loadBitmap(defaultAvatarPath);
			}
		}

		if (avatarBitmap == null) {
			imageDownloader.loadImage(avatarUrl, this);
		} else {
			canvas.drawBitmap(avatarBitmap, imageX, imageY, paint);
		}
	}

	/**
	 * Null text gives an empty string. Otherwise the text is cut to maxWidth pixels with a
	 * trailing ellipsis.
	 */
	private String ellipsizeText(String text, int maxWidth, TextPaint textPaint) {
		String s;
		if (text == null || textPaint == null) {
			s = "";
		} else {
			CharSequence ellipsizeCharSeq;
			ellipsizeCharSeq = TextUtils.ellipsize(text, textPaint, maxWidth, TextUtils.TruncateAt.END);
			s = ellipsizeCharSeq.toString();
		}

		return s;
	}

	/**
	 * For cities and provinces, the marker icons are laid out left to right as a row centred on
	 * the tile's bottom corner, with each icon's bottom on that corner. For example, icons 20 and
	 * 30 wide give a total of 55, so the row starts at bottom.x - 27.
	 */
	private void drawProvinceInfo(Canvas canvas, List<GlobalMapTile> visibleTiles) {
		for (GlobalMapTile tile : visibleTiles) {
			int tileType = tile.getType();
			boolean provinceOrCapital = isProvinceOrCapital(tileType);
			if (provinceOrCapital) {
				List<Bitmap> provinceInfoBitmaps = getProvinceInfoBitmaps(tile);
				if (provinceInfoBitmaps.size() > 0) {
					Point tileBottomEdge = getTileBottomEdge(tile);
					int statusesWidth = getProvinceInfoBitmapsWidth(provinceInfoBitmaps);
					int infoBitmapX = tileBottomEdge.x - statusesWidth / 2;
					for (Bitmap provinceInfoBitmap : provinceInfoBitmaps) {
						// The list can hold nulls for unknown status codes; they are skipped here
						// and left out of the width.
						if (provinceInfoBitmap == null) {
							continue;
						}

						int bitmapWidth = provinceInfoBitmap.getWidth();
						int bitmapHeight = provinceInfoBitmap.getHeight();

						int infoBitmapY = tileBottomEdge.y - bitmapHeight;

						canvas.drawBitmap(provinceInfoBitmap, infoBitmapX, infoBitmapY, paint);
						infoBitmapX += bitmapWidth + PROVINCE_INFO_BITMAP_PADDING;
					}
				}
			}
		}
	}

	private boolean isProvinceOrCapital(int tileSubType) {
		return tileSubType == GlobalMapView.CITY || tileSubType == GlobalMapView.PROVINCE;
	}

	private boolean isProvince(int tileSubType) {
		return tileSubType == GlobalMapView.PROVINCE;
	}

	/**
	 * The box marker comes first, then one entry per status code, including nulls for unknown
	 * codes.
	 */
	private List<Bitmap> getProvinceInfoBitmaps(GlobalMapTile tile) {
		List<Bitmap> infoBitmaps = new ArrayList<>();

		int box = tile.getBox();
		Bitmap boxImage = getBoxImage(box);
		if (boxImage != null) {
			infoBitmaps.add(boxImage);
		}
		Integer[] provinceStatuses = tile.getProvinceStatuses();
		List<Bitmap> provinceStatusesBitmaps = getProvinceStatusesBitmaps(provinceStatuses);
		infoBitmaps.addAll(provinceStatusesBitmaps);

		return infoBitmaps;
	}

	private Bitmap getBoxImage(int box) {
		String imageName = getBoxImageName(box);
		Bitmap bitmap;
		if (imageName == null) {
			bitmap = null;
		} else {
			String imagePath = ImageUtil.getGlobalMapBoxPath(imageName);
			bitmap = loadBitmap(imagePath);
		}

		return bitmap;
	}

	private String getBoxImageName(int box) {
		String imageName;
		switch (box) {
			case BOX_GOLDMINE_FULL:
				imageName = "img_map_goldmine_full";
				break;
			case BOX_GOLDMINE_EMPTY:
				imageName = "img_map_goldmine_empty";
				break;
			case BOX_VACATION_MOD:
				imageName = "img_map_vacation_mod";
				break;
			case BOX_BANNED:
				imageName = "img_map_banned";
				break;
			case BOX_BLOCKED:
				imageName = "img_map_blocked";
				break;
			case BOX_SILENCED:
				imageName = "img_map_silenced";
				break;
			case BOX_HOLIDAYS_PROTECTION:
				imageName = "img_map_holidays_protection";
				break;
			case BOX_BEGINNERS_PROTECTION:
				imageName = "img_map_beginners_protection";
				break;
			case BOX_CAPITULATION:
				imageName = "img_map_capitulation";
				break;
			default:
				imageName = null;
				break;
		}
		return imageName;
	}

	/**
	 * Each status code adds one entry, which is null for unrecognised codes. Null or empty input
	 * gives an empty list.
	 */
	private List<Bitmap> getProvinceStatusesBitmaps(Integer[] provinceStatuses) {
		List<Bitmap> provinceStatusesBitmaps = new ArrayList<>();

		if (provinceStatuses != null && provinceStatuses.length > 0) {
			for (Integer provinceStatus : provinceStatuses) {
				Bitmap provinceStatusImage = getProvinceStatusImage(provinceStatus.intValue());
				provinceStatusesBitmaps.add(provinceStatusImage);
			}
		}

		return provinceStatusesBitmaps;
	}

	private Bitmap getProvinceStatusImage(int provinceStatus) {
		String imageName;
		switch (provinceStatus) {
			case PSTATUS_PILLAGED:
				imageName = "img_map_mark_pillaged_province";
				break;
			case PSTATUS_DESTROYED_FORTRESS:
				imageName = "img_map_mark_destroyed_fortress";
				break;
			case PSTATUS_BOXED:
				imageName = "img_map_mark_boxed_province";
				break;
			default:
				imageName = null;
				break;
		}
		return getProvinceStatusImage(imageName);
	}

	private Bitmap getProvinceStatusImage(String imageName) {
		Bitmap bitmap;
		if (imageName == null) {
			bitmap = null;
		} else {
			String imagePath = ImageUtil.getGlobalMapProvinceStatusPath(imageName);
			bitmap = loadBitmap(imagePath);
		}

		return bitmap;
	}

	/**
	 * Gives the same point as getBottomEdge: half the width in points across and down from the
	 * left corner.
	 */
	private Point getTileBottomEdge(GlobalMapTile tile) {
		int leftEdgeX = tile.getTileLeftEdgeX();
		int tileWidth = tile.getWidthPoints();
		int bottomEdgeX = leftEdgeX + POINT_WIDTH * tileWidth / 2;

		int leftEdgeY = tile.getTileLeftEdgeY();
		int bottomEdgeY = leftEdgeY + POINT_HEIGHT * tileWidth / 2;

		return new Point(bottomEdgeX, bottomEdgeY);
	}

	/**
	 * Adds the widths of the non-null icons with a padding after each, then removes the trailing
	 * padding. For example, 20 and 30 give 20 + 5 + 30 + 5 - 5 = 55. With no non-null icons the
	 * result is -5.
	 */
	private int getProvinceInfoBitmapsWidth(List<Bitmap> provinceInfoBitmaps) {
		int width = 0;

		for (Bitmap infoBitmap : provinceInfoBitmaps) {
			if (infoBitmap != null) {
				int bitmapWidth = infoBitmap.getWidth();
				width += bitmapWidth;
				width += PROVINCE_INFO_BITMAP_PADDING;
			}
		}
		width -= PROVINCE_INFO_BITMAP_PADDING;
		return width;
	}

	/**
	 * Builds four test points from the tile's screen origin and pixel size: left, top (half the
	 * width across and one height up), right and bottom. Only these points are tested against the
	 * rectangle.
	 */
	private boolean isTileVisible(GlobalMapTile tile, Rect visibleRect, boolean fullyVisible) {
		boolean isVisible = false;
		int leftX = (int) tile.getScreenX();
		int leftY = (int) tile.getScreenY();
		int topX = leftX + tile.getWidthPixels() / 2;
		int topY = (int) tile.getScreenY() - tile.getHeightPixels();
		int rightX = leftX + tile.getWidthPixels();
		int rightY = leftY;
		int bottomX = topX;
		int bottomY = leftY + tile.getHeightPixels();

		if (fullyVisible) {
			isVisible = visibleRect.contains(leftX, leftY) && visibleRect.contains(topX, topY)
					&& visibleRect.contains(rightX, rightY) && visibleRect.contains(bottomX, bottomY);
		} else {
			isVisible = visibleRect.contains(leftX, leftY) || visibleRect.contains(topX, topY)
					|| visibleRect.contains(rightX, rightY) || visibleRect.contains(bottomX, bottomY);
		}

		return isVisible;
	}

	/**
	 * Exclusive zones and tiles with a special resource can't be tapped. The close buttons from
	 * the last drawn frame are appended last. The result is null when there are no tiles.
	 */
	@Override
	protected List<GlobalMapTile> getTappableTiles() {
		List<GlobalMapTile> tappableTiles;
		if (tiles == null) {
			tappableTiles = null;
		} else {
			tappableTiles = new ArrayList<>();
			for (GlobalMapTile tile : tiles) {
				boolean isExclusiveZone = tile.isExclusiveZone();
				int specialResourceId = tile.getSpecialResourceId();

				if (!isExclusiveZone && specialResourceId == 0) {
					tappableTiles.add(tile);
				}
			}
			List<GlobalMapTile> currentCloseButtonTiles = closeButtonTiles;
			if (currentCloseButtonTiles != null) {
				tappableTiles.addAll(currentCloseButtonTiles);
			}
		}
		return tappableTiles;
	}

	/**
	 * Each scroll drops the pending message and sends a new one, so a single reload runs 500 ms
	 * after scrolling stops. Nothing is scheduled before the images map is set.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (imagesMap != null) {
			if (scrollHandler.hasMessages(SCREEN_SCROLLED)) {
				scrollHandler.removeMessages(SCREEN_SCROLLED);
			}
			Message msg = scrollHandler.obtainMessage(SCREEN_SCROLLED);
			scrollHandler.sendMessageDelayed(msg, LOAD_BLOCKS_DELAY_IN_MILLIS);
		}
	}

	/**
	 * Grows the rectangle by 40% of its size on each side and clamps it to the map. For example,
	 * 1000 x 600 at (2000, 1000) becomes (1600, 760) to (3400, 1840).
	 */
	private Rect getExtendedVisibleRectangle(Rect visibleRectangle) {
		int width = visibleRectangle.width();
		int height = visibleRectangle.height();

		int widthDiff = (int) (width * SCREEN_EXTENSION_FACTOR / 2);
		int heightDiff = (int) (height * SCREEN_EXTENSION_FACTOR / 2);

		Rect extended = new Rect();
		extended.top = Math.max(visibleRectangle.top - heightDiff, 0);
		extended.left = Math.max(visibleRectangle.left - widthDiff, 0);
		extended.bottom = Math.min(visibleRectangle.bottom + heightDiff, mapHeight);
		extended.right = Math.min(visibleRectangle.right + widthDiff, mapWidth);

		return extended;
	}

	/**
	 * The earlier task is cancelled and a new time stamp recorded before the new task starts. The
	 * stamp travels with the task, so blocksLoaded can tell whether a result is current. Two calls
	 * within the same millisecond would share a stamp.
	 */
	private void loadBlocks(Rect visibleRectangle) {
		cancelLoadBlocksTask();
		lastTimeBlockLoadTaskWasExecuted = System.currentTimeMillis();
		blocksToLoadTask = new BlocksToLoadAsyncTask(lastTimeBlockLoadTaskWasExecuted, this);
		blocksToLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, visibleRectangle);
	}

	public void cancelLoadBlocksTask() {
		if (blocksToLoadTask != null) {
			blocksToLoadTask.cancel(true);
		}

	}

	@Override
	public int getWidthInPoints() {
		return WIDTH_IN_POINTS;
	}

	@Override
	public int getHeightInPoints() {
		return HEIGHT_IN_POINTS;
	}

	/**
	 * Null or empty input leaves the tiles unchanged. The first load is applied at once on the
	 * caller's thread; later loads are posted to the view's message queue.
	 */
	public void setNewBlocks(final HashSet<GlobalMapEntity.BlocksItem> newBlocks) {
		if (newBlocks != null && newBlocks.size() != 0) {
			if (blocks == null || blocks.size() == 0) {
				setTiles(updateBlocks(newBlocks));
			} else {
				post(new Runnable() {
					@Override
					public void run() {
						setTiles(updateBlocks(newBlocks));
					}
				});
			}
		}
	}

	/**
	 * Replaces the tile list, marks the view dirty and requests a redraw.
	 */
	public void setTiles(List<GlobalMapTile> tiles) {
		this.tiles = tiles;
		isDirty = true;
		redraw();
	}

	/**
	 * removeAll runs before addAll because a set keeps its existing element when an equal one is
	 * added. This order makes the fresh block instances replace the stale ones. Every tile is then
	 * rebuilt from all held blocks. Null or empty input returns null.
	 */
	public List<GlobalMapTile> updateBlocks(HashSet<GlobalMapEntity.BlocksItem> newBlocks) {
		List<GlobalMapTile> list;

		if (newBlocks == null || newBlocks.size() == 0) {
			list = null;
		} else {
			if (blocks == null) {
				blocks = Collections.newSetFromMap(new ConcurrentHashMap<GlobalMapEntity.BlocksItem, Boolean>());
			}
			blocks.removeAll(newBlocks);
			blocks.addAll(newBlocks);

			list = createTiles();
		}

		return list;
	}

	public void setBlocksLoader(BlocksLoader loader) {
		this.blocksLoader = loader;
	}

	public void setImagesMap(SparseArray<GlobalMapImagesEntity.ObjectsItem> imagesMap) {
		this.imagesMap = imagesMap;
	}

	/**
	 * A result is ignored unless its stamp matches the latest task. Held blocks that are no longer
	 * needed are dropped. On a partial reload, ids already held are removed from the request. For
	 * example, held {1, 2, 3} and needed {2, 3, 4} drop block 1 and request {4}, or {2, 3, 4} on a
	 * full reload. The passed set is changed in place.
	 */
	@Override
	public void blocksLoaded(long timeOfTaskCreation, Set<Integer> blockIdsForNextDraw) {
		if (timeOfTaskCreation == lastTimeBlockLoadTaskWasExecuted) {
			if (blocksLoader != null) {
				if (blocks != null) {
					Iterator<GlobalMapEntity.BlocksItem> blockItemsIterator = blocks.iterator();
					while (blockItemsIterator.hasNext()) {
						GlobalMapEntity.BlocksItem block = blockItemsIterator.next();
						int blockId = block.getId();
						if (blockIdsForNextDraw.contains(blockId)) {
							if (!lastBlocksRequestForFullReload) {
								blockIdsForNextDraw.remove(blockId);
							}
						} else {
							blockItemsIterator.remove();
						}
					}
				}
				blocksLoader.loadBlocks(blockIdsForNextDraw, lastBlocksRequestForFullReload);
			}
		}
	}

	/**
	 * Clears the timers and rebuilds them together with the tiles, creating the bounds cache with
	 * 70 entries if it is missing. Each object gives one tile plus an optional exclusive-zone
	 * tile, and a timer if it is still under construction. Objects whose type has no image are
	 * skipped.
	 */
	@Override
	protected List<GlobalMapTile> createTiles() {
		timers.clear();
		List<GlobalMapTile> tiles = new ArrayList<>();
		if (blocks != null) {
			if (imageBoundsCache == null) {
				int maxSize = 70;
				initImageBoundsCashe(maxSize);
			}
			for (GlobalMapEntity.BlocksItem block : blocks) {
				GlobalMapEntity.BlocksItem.DataItem[] mapObjects = block.getData();
				for (GlobalMapEntity.BlocksItem.DataItem mapObject : mapObjects) {
					GlobalMapTile tile = createGlobalMapTile(mapObject);
					if (tile != null) {
						tiles.add(tile);
						GlobalMapTile exclusiveZoneTile = createExclusiveZoneTile(tile);
						if (exclusiveZoneTile != null) {
							tiles.add(exclusiveZoneTile);
						}

						int timeLeft = tile.getConstructionTime();
						if (timeLeft > 0) {
							UnderConstructionTimer timer = createUnderConstructionTimer(tile, timeLeft);
							timers.add(timer);
						}
					}
				}
			}
		}

		// Sorting sets the draw order: lower levels first, and within a level, smaller isometric x
		// - y first.
		Collections.sort(tiles, new MapTilesComparator());

		return tiles;
	}

	private Wonder addWonder(GlobalMapTile tile) {
		if (wondersList == null) {
			wondersList = new ArrayList<>();
		}

		Wonder wonder = createWonder(tile);

		wondersList.add(wonder);
		return wonder;
	}

	/**
	 * The object type selects the image, while the subtype becomes the tile's type. The result is
	 * null when the images map is missing or has no entry for the type. Screen position, vertices
	 * and bitmap size are all derived here, so later draws don't recompute them.
	 */
	private GlobalMapTile createGlobalMapTile(GlobalMapEntity.BlocksItem.DataItem mapObject) {
		GlobalMapTile tile;

		int type = mapObject.getType();

		if (imagesMap == null) {
			tile = null;
			Log.e(TAG, "createGlobalMapTile() - > Images Map is null: " + type);
		} else {
			GlobalMapImagesEntity.ObjectsItem mapImage = imagesMap.get(type);
			if (mapImage == null) {
				tile = null;
				Log.e(TAG, "createGlobalMapTile() - > Images Map does not contain image for type: " + type);
			} else {
				tile = new GlobalMapTile();
				String id = mapObject.getId();
				tile.setId(id);

				int subType = mapObject.getSubtype();
				tile.setType(subType);

				int isometricX = mapObject.getX();
				tile.setIsometricX(isometricX);

				int isometricY = mapObject.getY();
				tile.setIsometricY(isometricY);

				int wPoints = mapObject.getW();
				tile.setWidthPoints(wPoints);

				int hPoints = mapObject.getH();
				tile.setHeightPoints(hPoints);

				// The pixel footprint uses the mean of width and height in points. For example, w
				// = 2 and h = 4 give round(3 * POINT_WIDTH).
				int wPixels = Math.round((wPoints + hPoints) / 2f * POINT_WIDTH);
				tile.setWidthPixels(wPixels);

				int hPixels = Math.round((wPoints + hPoints) / 2f * POINT_HEIGHT);
				tile.setHeightPixels(hPixels);

				String imageRelativePath = mapImage.getImage().getPath();
				String absolutePath = ImageUtil.getGlobalMapImagePath(imageRelativePath);
				tile.setImg(absolutePath);

				GlobalMapEntity.BlocksItem.DataItem.Move move = mapObject.getMove();
				tile.setMove(move);

				// Moving objects take the same relative path under the animation folder, so the
				// bounds read below come from the sprite sheet.
				if (move != null) {
					absolutePath = ImageUtil.getAnimationsPath(imageRelativePath);
					tile.setImg(absolutePath);
				}

				int imageLevel = mapImage.getLevel();
				tile.setLevel(imageLevel);

				int[] bitmapDimensions = initImageOptions(tile, tile.getImg());
				int bitmapWidth = bitmapDimensions[0];
				tile.setBitmapWidth(bitmapWidth);
				int bitmapHeight = bitmapDimensions[1];
				tile.setBitmapHeight(bitmapHeight);

				// The left corner comes straight from the isometric position. The bitmap top is
				// then adjusted by calculateTop for the bitmap and footprint heights.
				PointF screenCoord = IsometricUtil.isometricToScreen(isometricX, isometricY, mapWidth, mapHeight,
						POINT_WIDTH, POINT_HEIGHT, HEIGHT_IN_POINTS);

				tile.setTileLeftEdgeX((int) screenCoord.x);
				tile.setTileLeftEdgeY((int) screenCoord.y);

				tile.setScreenX(screenCoord.x);
				float screenY = calculateTop(screenCoord.y, bitmapHeight, hPixels, hPoints);
				tile.setScreenY(screenY);

				float[] vertX = new float[4];
				float[] vertY = new float[4];
				MathUtil.calculateZoneVerts(screenCoord, wPoints, hPoints, vertX, vertY, POINT_WIDTH, POINT_HEIGHT);
				tile.setVertX(vertX);
				tile.setVertY(vertY);

				GlobalMapEntity.BlocksItem.DataItem.Card card = mapObject.getCard();
				tile.setCard(card);

				Integer[] border = mapObject.getBorder();
				tile.setBorder(border);

				int borderColor = mapObject.getBColor();
				tile.setBorderColor(borderColor);

				int box = mapObject.getBox();
				tile.setBox(box);

				Integer[] provinceStatuses = mapObject.getProvinceStatuses();
				tile.setProvinceStatuses(provinceStatuses);

				int exclusive = mapObject.getHasExclusive();
				tile.setExclusiveZoneType(exclusive);

				boolean isOwn = mapObject.getIsOwn();
				tile.setOwn(isOwn);

				boolean isOwnAlliance = mapObject.getIsOwnAlliance();
				tile.setOwnAlliance(isOwnAlliance);

				int specialResourceId = mapObject.getSpecialResource();
				tile.setSpecialResourceId(specialResourceId);

				String subId = mapObject.getSubId();
				tile.setSubId(subId);

				int constructionTime = mapObject.getConstructionTime();
				tile.setConstructionTime(constructionTime);

				String wonderImage = mapObject.getWonderImage();
				tile.setWonderImage(wonderImage);

				int provinceNumber = mapObject.getProvinceNumber();
				tile.setProvinceNumber(provinceNumber);
			}
		}

		return tile;
	}

	/**
	 * Decodes only the image bounds and returns them as {width, height}.
	 */
	private int[] initImageOptions(GlobalMapTile tile, String path) {
		BitmapFactory.Options bitmapOptions = loadBitmapBounds(path, false);
		int bitmapWidth = bitmapOptions.outWidth;
		tile.setBitmapWidth(bitmapWidth);
		int bitmapHeight = bitmapOptions.outHeight;
		return new int[] { bitmapWidth, bitmapHeight };
	}

	/**
	 * Returns null when ImageUtil has no image for the zone type. The zone is 6 x 6 points and
	 * starts 2 points back on both isometric axes. On screen it is shifted 2 point widths left and
	 * 3 point heights up from the source tile. It has no id, card or vertices, and
	 * getTappableTiles leaves it out.
	 */
	private GlobalMapTile createExclusiveZoneTile(GlobalMapTile sourceTile) {
		GlobalMapTile tile;
		int exclusiveType = sourceTile.getExclusiveZoneType();

		String imagePath = ImageUtil.getExclusiveZoneImagePath(exclusiveType);
		if (imagePath == null) {
			tile = null;
		} else {
			tile = new GlobalMapTile();
			tile.setImg(imagePath);

			int sourceTileX = sourceTile.getTileLeftEdgeX();
			int zoneLeft = sourceTileX - POINT_WIDTH * 2;
			tile.setScreenX(zoneLeft);

			int sourceTileY = sourceTile.getTileLeftEdgeY();
			int zoneTop = sourceTileY - POINT_HEIGHT * 3;
			tile.setScreenY(zoneTop);

			int sourceIzometricX = sourceTile.getIsometricX();
			tile.setIsometricX(sourceIzometricX - 2);

			int sourceIsometricY = sourceTile.getIsometricY();
			tile.setIsometricY(sourceIsometricY - 2);

			tile.setLevel(EXCLUSIVE_ZONES_LEVEL);

			int widthPixels = POINT_WIDTH * 6;
			tile.setWidthPixels(widthPixels);

			int heightPixels = POINT_HEIGHT * 6;
			tile.setHeightPixels(heightPixels);

			tile.setExclusiveZone(true);
		}

		return tile;
	}

	/**
	 * A miss on every tile becomes a terrain tile with id "0" at the tapped grid point.
	 */
	protected GlobalMapTile createNeutralTerrainTile(TileTapIsometricPoint pointCoordinates) {
		GlobalMapTile tile = new GlobalMapTile();
		tile.setId("0");
		int subType = GlobalMapView.TERRAIN;
		tile.setType(subType);
		int isometricX = pointCoordinates.x;
		tile.setIsometricX(isometricX);
		int isometricY = pointCoordinates.y;
		tile.setIsometricY(isometricY);
		return tile;
	}

	/**
	 * Does nothing until the images map is set. The flag is stored before the task starts, and
	 * blocksLoaded reads it when the current task reports back.
	 */
	public void refreshMap(boolean fullReload) {
		if (imagesMap != null) {
			this.lastBlocksRequestForFullReload = fullReload;
			Rect visibleRectangle = getVisibleRectangle();
			loadBlocks(visibleRectangle);
		}
	}

	/**
	 * Flips board drawing and asks for a redraw and a re-layout; toggleZones below does the same
	 * for exclusive zones.
	 */
	public void toggleBoards() {
		shouldDrawBoards = !shouldDrawBoards;
		invalidate();
		requestLayout();
	}

	public void toggleZones() {
		shouldDrawExclusiveZones = !shouldDrawExclusiveZones;
		invalidate();
		requestLayout();
	}

	public void setOnGlobalMapTimerFinishedListener(OnGlobalMapTimerFinishedListener onGlobalMapTimerFinishedListener) {
		this.onGlobalMapTimerFinishedListener = onGlobalMapTimerFinishedListener;
	}

	/**
	 * Only the constructor schedules the tick, so after this call the timers stay frozen for this
	 * view.
	 */
	public void stopTimers() {
		if (handler != null) {
			handler.removeCallbacks(timerRunnable);
		}
	}

	/**
	 * Orders tiles by level, then by isometric x - y. For example, at the same level, (3, 5) with
	 * z = -2 sorts before (10, 4) with z = 6. Coordinates within 2000 keep the subtraction far
	 * from overflow.
	 */
	private static class MapTilesComparator implements Comparator<GlobalMapTile> {
		@Override
		public int compare(GlobalMapTile lhs, GlobalMapTile rhs) {
			float leftLevel = lhs.getLevel();
			float rightLevel = rhs.getLevel();
			int comparison;
			if (leftLevel == rightLevel) {
				int leftZ = getZ(lhs);
				int rightZ = getZ(rhs);
				comparison = leftZ - rightZ;
			} else {
				comparison = leftLevel < rightLevel ? -1 : 1;
			}

			return comparison;
		}

		private int getZ(GlobalMapTile tile) {
			int x = tile.getIsometricX();
			int y = tile.getIsometricY();
			return x - y;
		}
	}

	@Override
	public void onImageDownloadStarted(String url) {

	}

	/**
	 * A failed download falls back to the default avatar and records the URL as bad unless
	 * suppression is on. Any success is scaled to avatar size and cached under the requested URL.
	 * A failed URL therefore ends up caching the default image under its own key, so later draws
	 * find it without another download.
	 */
	@Override
	public void onImageDownloaded(String url, Bitmap downloaded) {
		if (downloaded == null) {
			downloaded = loadBitmap(defaultAvatarPath);
			// After stopAvatars, failures caused by cancelled downloads are neither recorded as bad
			// URLs nor cached under their URL, so the next draw asks for them again.
			if (!dontAddBadURL) {
				badURLs.add(url);
			}
			if (downloaded == null || dontAddBadURL) {
				return;
			}
		}

		Bitmap avatarBitmap = Bitmap.createScaledBitmap(downloaded, AVATAR_IMG_WIDTH, AVATAR_IMG_HEIGHT, true);
		addImageToCache(url, avatarBitmap);
	}

	/**
	 * The end of any unit's movement triggers a full reload, so the map shows the unit's new
	 * state.
	 */
	@Override
	public void onApplicationFinished(AnimatedSprite sprite) {
		refreshMap(true);
	}

	/**
	 * Cancels all pending avatar downloads and suppresses bad-URL recording for the failures this
	 * produces.
	 */
	public void stopAvatars() {
		dontAddBadURL = true;
		imageDownloader.stopAll();
	}

	/**
	 * The local mapWidth and mapHeight shadow the fields. The fields hold the full map size in
	 * pixels, while the locals only size the zoomer. The zoom states take their scales from the
	 * zoomer before the saved zoom, which depends on whether the user is in the tutorial, is
	 * applied.
	 */
	@Override
	protected void init() {
		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.RGB_565);
		actionDetector = initActionDetector(false);
		mapWidth = getWidthInPoints() * POINT_WIDTH;
		mapHeight = getHeightInPoints() * POINT_HEIGHT;
		scroller = new Scroller(this);
		float topAndBottomBarHight = 0f;
		float mapHeight = DEFAULT_MAP_HEIGHT_PIXELS / ImageUtil.getSampleSize();
		float mapWidth = DEFAULT_MAP_WIDTH_PIXELS / ImageUtil.getSampleSize();
		float normalScale = 1f;
		float maxScale = 1.5f;
		zoomer = new Zoomer(this, mapWidth, mapHeight, true, topAndBottomBarHight, normalScale,
				maxScale);
		zoomer.setOnZoomFinishedListener(this);
		zoomer.setBounceZoomEnabled(false);
		// These scales live on the enum constants, so they are shared by every instance of this
		// view.
		ZoomState.ZOOM_OUT.setScale(zoomer.getCurrZoom());
		ZoomState.ZOOM_IN.setScale(zoomer.getmMaxZoomIn());
		zoomState = SharedPreferencesUtil.getGlobalMapZoom(UserSingleton.getInstance().isInTutorial());
		zoomer.setmCurrentZoom(zoomState.getScale());
		isDirty = false;
		shouldScrollOnComputeZoom = true;
		initBitmapMemCache();
	}

	/**
	 * The bitmaps are held weakly, and the positions are computed by createWonder for one frame.
	 */
	private class Wonder {
		int height;
		int width;
		WeakReference<Bitmap> wonderBitmap;
		PointF wonderScreenCoord;
		WeakReference<Bitmap> holdingBitmap;
		PointF holdingScreenCoord;
		String id;
	}

	/**
	 * Holds seconds left, the formatted text and the tile bitmap's position at the time the timer
	 * was created.
	 */
	private class UnderConstructionTimer {
		private int timeLeft;
		private String timeText;
		private float bitmapTop;
		private float bitmapLeft;
		private float bitmapWidth;

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		public String getTimeText() {
			return timeText;
		}

		public void setTimeText(String timeText) {
			this.timeText = timeText;
		}

		public float getBitmapTop() {
			return bitmapTop;
		}

		public void setBitmapTop(float bitmapTop) {
			this.bitmapTop = bitmapTop;
		}

		public float getBitmapLeft() {
			return bitmapLeft;
		}

		public void setBitmapLeft(float bitmapLeft) {
			this.bitmapLeft = bitmapLeft;
		}

		public float getBitmapWidth() {
			return bitmapWidth;
		}

		public void setBitmapWidth(float bitmapWidth) {
			this.bitmapWidth = bitmapWidth;
		}
	}

	public interface OnGlobalMapTimerFinishedListener {
		void onGlobalMapTimerFinished();
	}

	public interface GlobalMapOnTileTapListener<T> {
		void onTileTap(TileTapIsometricPoint tapPoint, T tile);
	}

	/**
	 * Receives the block ids to fetch and whether the request is a full reload.
	 */
	public interface BlocksLoader {
		void loadBlocks(Set<Integer> set, boolean fullReload);
	}

	/**
	 * Id 1 is zoomed out and id 2 zoomed in. forId returns null for any other id.
	 */
	public enum ZoomState {
		ZOOM_OUT(1), ZOOM_IN(2);

		private int id;
		private float scale;

		ZoomState(int i) {
			id = i;
		}

		public int getId() {
			return id;
		}

		public float getScale() {
			return scale;
		}

		public void setScale(float scale) {
			this.scale = scale;
		}

		public static ZoomState forId(int id) {
			ZoomState state;
			switch (id) {
				case 1:
					state = ZOOM_OUT;
					break;
				case 2:
					state = ZOOM_IN;
					break;
				default:
					state = null;
					break;
			}

			return state;
		}

		/**
		 * Cycles through the states: null gives ZOOM_OUT, ZOOM_OUT gives ZOOM_IN, and ZOOM_IN
		 * wraps back to ZOOM_OUT because 3 exceeds the two values.
		 */
		public static ZoomState getSubsequent(ZoomState zoomState) {
			ZoomState state;

			if (zoomState == null) {
				state = ZoomState.values()[0];
			} else {
				int id = zoomState.getId();
				int subsequentId = ++id;
				if (subsequentId > values().length) {
					subsequentId = 1;
				}

				state = ZoomState.forId(subsequentId);
			}

			return state;
		}
	}
}
