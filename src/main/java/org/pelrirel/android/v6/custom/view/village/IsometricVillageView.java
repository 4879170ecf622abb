/*
 * Draws a village on the isometric map surface, in layers: a background bitmap, building bitmaps
 * placed by scaling item coordinates, sprite animations, level badges and countdown timers.
 * createTiles turns building items into VillageTile objects and gives each one a convex-hull
 * action zone built from its non-transparent pixels, which taps are tested against. Building and
 * research timers are made during tile creation and ticked once a second by a self-reposting
 * Handler runnable. setBackgroundImage resizes the map to the background bitmap and updates the
 * shared static coordinate corrector, so it must run before tiles and animations are built for
 * their positions to use the matching factor. Tapping a clickable tile starts a short press
 * animation that raises the draw rate until the animation ends.
 */
package org.pelrirel.android.v6.custom.view.village;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.isometricMap.DrawThread;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.MapAnimation;
import org.pelrirel.android.v6.custom.widget.Scroller;
import org.pelrirel.android.v6.custom.widget.Zoomer;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageItem;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.ConvexHullUtil;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.Tags;
import org.pelrirel.android.v6.util.VersionUtil;

public class IsometricVillageView extends IsometricMapView<Integer, VillageTile> {

    /**
     * Full and reduced map sizes in pixels; the background width is compared against
     * FULL_SIZE_MAP_WIDTH to decide which badge variant to load.
     */
    private static final int FULL_SIZE_MAP_HEIGHT = 1400;
    private static final int FULL_SIZE_MAP_WIDTH = 2500;
	private static final int REDUCED_SIZE_MAP_HEIGHT = 1120;
	private static final int REDUCED_SIZE_MAP_WIDTH = 2000;
    public static final String TAG = "VillageView";
    /**
     * Static fields are initialised in textual order and the static block at the end runs after
     * them, so this default is later multiplied by the density ratio there and finally replaced by
     * the real background size in setBackgroundImage.
     */
    private static int DEFAULT_MAP_HEIGHT_PIXELS = ReleaseUtil.isLargeDevicesVersion(PelriRelV6App.getInstance()) ? FULL_SIZE_MAP_HEIGHT: REDUCED_SIZE_MAP_HEIGHT;
    private static int DEFAULT_MAP_WIDTH_PIXELS = ReleaseUtil.isLargeDevicesVersion(PelriRelV6App.getInstance()) ? FULL_SIZE_MAP_WIDTH: REDUCED_SIZE_MAP_WIDTH;
    /**
     * Starts from the device build type, then is reset in setBackgroundImage from the background
     * file's width; preLoadBadgeBackground picks the badge drawable from it.
     */
    private static boolean IS_SIZE_REDUCED = !ReleaseUtil.isLargeDevicesVersion(PelriRelV6App.getInstance());
    /**
     * init sets this to 1; calculateTapPoint divides tap coordinates by it.
     */
    private float scale;
    private BuildingClickAnimation clickAnimation;
    private Paint shadowPaint;
	private OnVillageTimerFinishedListener onVillageTimerFinishedListener;
	/**
	 * Raw items kept until createTiles and createAnimations turn them into drawable objects.
	 */
	private VillageEntity.BuildingsItem[] villageTiles;
	private VillageEntity.AnimationsItem[] villageAnimations;

	private String backgroundImage;
	/**
	 * A copy-on-write list, so the timer tick can iterate it while tiles are being added; its
	 * iterator is a snapshot and cannot remove, which is why updateTimers removes finished timers
	 * afterwards.
	 */
	private List<VillageTimer> timers;
	private Handler handler;
	private Runnable timerRunnable;
	private Paint tilePaint;
	private Paint timerTextPaint;
	private Paint timerBackgoundPaint;
	private Paint badgePaint;
	/**
	 * Ratio between the actual map width and the 2500 px full-size layout, applied to every item
	 * coordinate. It is computed before the static block scales the defaults, so a reduced build
	 * starts at 2000 / 2500 = 0.8.
	 */
	private static float FULL_TO_ACTUAL_SIZE_CORRECTOR = DEFAULT_MAP_WIDTH_PIXELS / 2500f;
	private Bitmap badgeBackgroundBitmap;
	/**
	 * Remembers which badge variant is decoded, so a change of IS_SIZE_REDUCED forces a reload.
	 */
	private boolean isBadgeBackgroundReducedSize;
	private static int imageFileDensity;
	/**
	 * Static, so all instances share it; setBackgroundImage compares against it to detect a realm
	 * change.
	 */
	private static int currentRealmType;
	

	public IsometricVillageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IsometricVillageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IsometricVillageView(Context context) {
        super(context);
    }

    @Override
	protected void init() {
		getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.RGB_565);
		this.actionDetector = initActionDetector(true);
		this.mapWidth = DEFAULT_MAP_WIDTH_PIXELS;
		this.mapHeight = DEFAULT_MAP_HEIGHT_PIXELS;
		this.scale = 1f;
		this.shouldScrollOnComputeZoom = true;
        this.scroller = new Scroller(this);
        initZoomer();
        this.isDirty = false;
        initBitmapMemCache();
        // TIMER_OFFSET is static, so this dimension value overwrites the default of 4 for every
        // timer in every instance.
        VillageTimer.TIMER_OFFSET = getResources().getDimensionPixelOffset(R.dimen.village_timer_padding);
		this.timers = new CopyOnWriteArrayList<>();
		this.handler = new Handler();
		// The runnable reposts itself every 1000 ms, so each run of updateTimers counts as exactly
		// one second; it runs on the looper of the thread that created the Handler.
		this.timerRunnable = new Runnable() {
			@Override
			public void run() {

				if (timers.size() > 0)
					updateTimers();

				handler.postDelayed(this, 1000);
			}
		};

		// Starts the tick loop at once; stopTimers removes it and refreshTimers restarts it.
		handler.post(timerRunnable);
	    this.tilePaint = createTilePaint();
		this.timerTextPaint = createTextPaint(Color.YELLOW);
		this.timerBackgoundPaint = createTimerBackgoundPaint();
		this.badgePaint = createTextPaint(Color.BLACK);
        this.shadowPaint = createShadowPaint();
		currentRealmType = PelriRelV6App.getRealmType();
	}

	private void initZoomer() {
		// Tablets get a smaller maximum zoom (1.7 instead of 2.5) and a finer zoom step; the
		// zoomer is rebuilt whenever the map size changes.
		boolean isTablet = DisplayUtil.isTablet(getContext());
		float maxZoomIn = isTablet ? 1.7f : 2.5f;
		float zoomStep = isTablet ? 1.1f : 1.2f;
		this.zoomer = new Zoomer(this, mapWidth, mapHeight, true, 0, zoomStep, maxZoomIn);

		this.zoomer.setOnZoomFinishedListener(this);
	}

	public void refreshTimers() {
		// Runnables posted to a Handler are queued as messages with what 0, so this is true while
		// the next tick is pending and keeps the loop from being started twice.
		if (!handler.hasMessages(0)) {
			handler.post(timerRunnable);
		}
	}

	private Paint createTextPaint(int color) {
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		// Placeholder size; drawTimer and drawBadge set the real size before every draw.
		textPaint.setTextSize(8f);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(color);

		return textPaint;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.surfaceChanged(holder, format, width, height);
	}

	public void setBackgroundImage(String backgroundImage, int realmType) {
        // When the path or the realm changes, the old bitmap is evicted before the new one is
        // loaded. It is recycled only before Honeycomb. The bitmap's pixel size then becomes the
        // map size and the static defaults, and the scroller and zoomer are rebuilt only if that
        // size differs. If loading fails, the path is still stored but the sizes stay as they
        // were.
        String backgroundImagePath = ImageUtil.getBackgroundImagePath(backgroundImage);
        if (this.backgroundImage != null &&
                (!this.backgroundImage.equals(backgroundImagePath) || realmType != currentRealmType)) {
            currentRealmType = realmType;
            boolean recycle = !VersionUtil.hasHoneycomb();
            removeBitmapFromCache(this.backgroundImage, recycle);
        }
		this.backgroundImage = backgroundImagePath;
        Bitmap bitmap = loadBitmap(this.backgroundImage);
        if (bitmap != null) {
            try {
                BitmapFactory.Options opt = ImageUtil.loadOptionsFromImageFile(this.backgroundImage, false);
                // Reads only the file header; a stored width below 2500 selects the reduced badge,
                // independent of the decoded bitmap size.
                if (opt.outWidth < FULL_SIZE_MAP_WIDTH) {
                    IS_SIZE_REDUCED = true;
                } else {
                    IS_SIZE_REDUCED = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // Compared before the assignments below, so an unchanged size skips rebuilding the
            // scroller and zoomer.
            boolean updateNeeded = !(mapHeight == height && mapWidth == width);
            DEFAULT_MAP_HEIGHT_PIXELS = height;
            mapHeight = height;
            DEFAULT_MAP_WIDTH_PIXELS = width;
            mapWidth = width;
            // For example, a 2000 px wide background gives 0.8, so an item at x = 1000 is placed
            // at 800.
            FULL_TO_ACTUAL_SIZE_CORRECTOR = mapWidth / 2500f;
            if (updateNeeded) {
                scroller.onViewportViewSizeChanged(mapWidth, mapHeight);
                initZoomer();
            }
        }
        Log.d(TAG, "Background set: " + backgroundImagePath + " size:" + mapWidth + "/" + mapHeight);
	}

	public void setVillageTiles(VillageEntity.BuildingsItem[] villageTiles) {
		// Only stores the items and flags isDirty; tiles and their timers are created later in
		// createTiles.
		this.villageTiles = villageTiles;
		this.isDirty = true;
	}

	public void setOnVillageTimerFinishedListener(OnVillageTimerFinishedListener onVillageTimerFinishedListener) {
		this.onVillageTimerFinishedListener = onVillageTimerFinishedListener;
	}

	public void setVillageAnimations(VillageEntity.AnimationsItem[] villageAnimations) {
		// No dirty flag is set here; these items are turned into animations in createAnimations.
		this.villageAnimations = villageAnimations;
	}

	@Override
	protected List<VillageTile> createTiles() {
		List<VillageTile> tiles = new LinkedList<>();
		if (villageTiles != null) {
			for (VillageEntity.BuildingsItem villageTile : villageTiles) {
				VillageTile isometricTile = createIsometricTile(villageTile);
				if (isometricTile != null) {
					tiles.add(isometricTile);
					long timeLeft = villageTile.getTimeLeft();
					long researchTimeLeft = villageTile.getResearchTimeLeft();
					if (timeLeft > 0) {
						VillageTimer timer = createVillageTimer(isometricTile, timeLeft, VillageTimer.Type.BUILDING);
						timers.add(timer);
					}

		            if (researchTimeLeft > 0) {
		            	VillageTimer timer = createVillageTimer(isometricTile, researchTimeLeft, VillageTimer.Type.RESEARCH);
		            	timers.add(timer);
		            }
				}
			}	
		}

		Collections.sort(tiles);
        clearOldBitmaps();

		return tiles;
	}

	private VillageTimer createVillageTimer(VillageTile villageTile, long timeLeft, VillageTimer.Type type) {
		VillageTimer timer = new VillageTimer(type);
		timer.setTimeLeft(timeLeft);

		// Timer values are in seconds and DateUtils takes milliseconds; 90 s is passed as 90000.
		String timeText = DateUtils.getTimerString(timeLeft * 1000, true);
        timer.setTimeText(timeText);
        // The timer keeps a copy of the tile's top, left and width at creation time, and drawTimer
        // positions from these copies.
        float bitmapTop = villageTile.getScreenY();
        timer.setBitmapTop(bitmapTop);
        float bitmapLeft = villageTile.getScreenX();
        timer.setBitmapLeft(bitmapLeft);
        float bitmapWidth = villageTile.getBitmapWidth();
        timer.setBitmapWidth(bitmapWidth);

        return timer;
	}

	private VillageTile createIsometricTile(VillageItem villageItem) {
		VillageTile villageTile = new VillageTile();
		// Server coordinates are in the full-size layout; at corrector 0.8, x = 1000 becomes 800,
		// truncated toward zero. Badge offsets are scaled the same way.
		int screenX = (int) (villageItem.getX() * FULL_TO_ACTUAL_SIZE_CORRECTOR);
		villageTile.setScreenX(screenX);
		int screenY = (int) (villageItem.getY() * FULL_TO_ACTUAL_SIZE_CORRECTOR);
		villageTile.setScreenY(screenY);

        villageTile.setBadgeXOffset((int) (villageItem.getBadgeX() * FULL_TO_ACTUAL_SIZE_CORRECTOR));
        villageTile.setBadgeYOffset((int) (villageItem.getBadgeY() * FULL_TO_ACTUAL_SIZE_CORRECTOR));

		String stage = villageItem.getStage();
		String img = villageItem.getImg();
		String tilePath = ImageUtil.getVillageImagePath(stage, img);
		villageTile.setImg(tilePath);
		int buildingTypeId = villageItem.getBuildingTypeId();
		villageTile.setBuildingTypeId(buildingTypeId);

		Bitmap bitmap = loadBitmap(tilePath);
		// A tile without a bitmap returns null and is skipped by createTiles.
		if (bitmap == null) {
			villageTile = null; //we do not have pictures to display the tile, so ignore it
		} else {
			int bitmapWidth = bitmap.getWidth();
			villageTile.setBitmapWidth(bitmapWidth);
			int bitmapHeight = bitmap.getHeight();
			villageTile.setBitmapHeight(bitmapHeight);
			villageTile.setWidthPixels(bitmapWidth);
			villageTile.setHeightPixels(bitmapHeight);

			// The size was read before this check, but getPixels on a recycled bitmap throws, so
			// the bitmap is evicted and decoded again before the action zone is built.
			if (bitmap.isRecycled()) {
				imageCache.remove(tilePath);
				bitmap = loadBitmap(tilePath);
			}
			ActionZone actionZone = getActionZone(buildingTypeId, screenX, screenY, bitmap, bitmapWidth,
					bitmapHeight);
			// A fully transparent bitmap yields no zone, and the tile then keeps no vertex arrays.
			if (actionZone != null) {
				villageTile.setVertX(actionZone.vertX);
				villageTile.setVertY(actionZone.vertY);
			}

            boolean isNotClickable = villageItem.getIsNotClickable();
            villageTile.setIsNotClickable(isNotClickable);

			String level = villageItem.getLevel();
			villageTile.setLevel(level);
		}
		
		return villageTile;
	}

	private ActionZone getActionZone(int buildingTypeId, int x, int y, Bitmap bitmap, int bitmapWidth, int bitmapHeight) {
		ActionZone actionZone;
        // Delegates to createActionZone, which works in map pixel coordinates because it is given
        // the tile's screen offset.
        actionZone = createActionZone(x, y, bitmap, bitmapWidth, bitmapHeight);

		return actionZone;
	}

	private ActionZone createActionZone(int x, int y, Bitmap bitmap,
			int bitmapWidth, int bitmapHeight) {
		int[] pixels;
		// Holds one ARGB int per pixel, so a 200 x 150 bitmap needs 30000 ints for each tile
		// built.
		pixels = new int[bitmapWidth * bitmapHeight];
		bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
		List<Point> bounds = getVisibleBounds(x, y, bitmapWidth, bitmapHeight, pixels);
		ActionZone actionZone;
		if (bounds.size() == 0) {
			actionZone = null;
		} else {
			// The column outline is reduced to its convex hull, so tap tests use a convex polygon
			// even for concave buildings.
			List<Point> actionZoneBounds = ConvexHullUtil.applyConvexHull(bounds);

			//get vert coordinates of the points
			actionZone = actionZoneFromBounds(actionZoneBounds);

		}
		return actionZone;
	}

	private ActionZone actionZoneFromBounds(List<Point> actionZoneBounds) {
		// Parallel arrays: index i of vertX and vertY together form hull vertex i, in hull order.
		float[] vertX = new float[actionZoneBounds.size()];
		float[] vertY = new float[actionZoneBounds.size()];
		int index = 0;
		for (Point point : actionZoneBounds) {
			vertX[index] = point.x;
			vertY[index] = point.y;
				
			index++;
		}

		ActionZone actionZone = new ActionZone();
		actionZone.vertX = vertX;
		actionZone.vertY = vertY;
		
		return actionZone;
	}

	//for each column take the first and last visible pixel so that we can produce a point array
	private List<Point> getVisibleBounds(int offsetX, int offsetY, 
			int bitmapWidth, int bitmapHeight, int[] pixels) {
		
		// Pixels are read row-major at y * width + x. Only pixels equal to Color.TRANSPARENT (0)
		// are skipped, so partly transparent pixels count as visible. Each column's top point is
		// appended and its bottom point is prepended, so the list runs along the bottom edge from
		// right to left and then along the top edge from left to right. Example at offset 0: tops
		// (0,2),(1,1) and bottoms (0,5),(1,6) give [(1,6),(0,5),(0,2),(1,1)]. A column with a
		// single visible pixel adds the same point twice.
		List<Point> verts = new LinkedList<>();

		for (int x = 0; x < bitmapWidth; x++) {
			int firstY = -1;
			int lastY = -1;
			for (int y = 0; y < bitmapHeight; y++) {
				int index = y * bitmapWidth + x;
				if (pixels[index] == Color.TRANSPARENT) {
					//ignore transparent pixels
				} else {
					if (firstY == -1) {
						firstY = y;
					}
					lastY = y;
				}
			}
			
			if (firstY != -1) {
				int vertX = offsetX + x;

				Point first = new Point(vertX, offsetY + firstY);
				verts.add(verts.size(), first);
				Point last = new Point(vertX, offsetY + lastY);
				verts.add(0, last);
			}
		}

		return verts;
	}

	@Override
	protected List<? extends MapAnimation> createAnimations() {
		// An empty immutable list is returned when no items are set; spritesheets that fail to
		// load are dropped.
		List<StaticVillageAnimation> animations;
		if (villageAnimations != null) {
			animations = new LinkedList<>();

			for (VillageEntity.AnimationsItem villageAnimation : villageAnimations) {
				StaticVillageAnimation staticAnimation = createStaticAnimation(villageAnimation);
				if (staticAnimation != null) {
					animations.add(staticAnimation);
				}
			}
		} else {
			animations = Collections.emptyList();
		}

		return animations;
	}

    private StaticVillageAnimation createStaticAnimation(VillageEntity.AnimationsItem villageAnimation) {
		StaticVillageAnimation staticAnimation = new StaticVillageAnimation();
		String src = villageAnimation.getSrc();
		String animationSpritesheetPath = ImageUtil.getAnimationSpritesheetPath(src);
		Bitmap spritesheet = loadAnimationBitmap(animationSpritesheetPath);
		if (spritesheet == null) {
			staticAnimation = null; //not loaded means not to display
		} else {
			staticAnimation.setSpritesheet(spritesheet);
			int x = villageAnimation.getX();
			// The same full-size-to-actual correction as tiles, so animations stay aligned with
			// buildings.
			x = (int) (x  * FULL_TO_ACTUAL_SIZE_CORRECTOR);
			staticAnimation.setX(x);
			int y = villageAnimation.getY();
			y = (int) (y * FULL_TO_ACTUAL_SIZE_CORRECTOR);
			staticAnimation.setY(y);
		}


		return staticAnimation;
	}

	@Override
    public void prepareForRendering() {
        // Timers are added only in createTiles and removed only here or when they expire. Clearing
        // first keeps a rebuilt tile set from stacking duplicate timers. Background and badge are
        // loaded before the base preparation.
        prepareTimers();
        preLoadBackgound();
        preLoadBadgeBackground();
        super.prepareForRendering();
    }

	public void prepareTimers() {
		if (timers != null) {
			timers.clear();
		}
	}

    private void preLoadBadgeBackground() {
        // Decodes again only when no badge is loaded or the reduced/full variant no longer matches
        // IS_SIZE_REDUCED.
        if (badgeBackgroundBitmap == null || isBadgeBackgroundReducedSize != IS_SIZE_REDUCED) {
            int badgeResId = IS_SIZE_REDUCED ? R.drawable.village_level_badge_80percent : R.drawable.village_level_badge;
            BitmapFactory.Options opt = null;
            // Above XHIGH density, resource scaling is turned off so the badge keeps its stored
            // pixel size; otherwise null options let Android scale it to the screen density.
            if (DisplayUtil.getDeviceDensity() > DisplayMetrics.DENSITY_XHIGH) {
                opt = new BitmapFactory.Options();
                opt.inScaled = false;
            }
            badgeBackgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), badgeResId, opt);
            isBadgeBackgroundReducedSize = IS_SIZE_REDUCED;
        }
    }

    public void refreshLevelBadgeBackground() {
        // Clearing the field makes the next call decode the badge again even if the variant is
        // unchanged.
        this.badgeBackgroundBitmap = null;
        preLoadBadgeBackground();
    }

    @Override
	protected int getAssetType() {
		return 7;
	}

    @Override
    protected void clearOldBitmaps() {
        if (tiles != null) {
            for (VillageTile tile : tiles) {
                String key = tile.getImg();
                boolean recycle = canRecycle(tile);
                removeBitmapFromCache(key, recycle);
            }

            tiles = null;
        }
    }

    private boolean canRecycle(VillageTile tile) {
        // True for the fortress and the four imperial road pieces, compared by building type id.
        return (VillageView.FORTRESS == tile.getBuildingTypeId() ||
                VillageView.IMPERIAL_ROADS_BOTTOM_LEFT == tile.getBuildingTypeId() ||
                VillageView.IMPERIAL_ROADS_BOTTOM_RIGHT == tile.getBuildingTypeId() ||
                VillageView.IMPERIAL_ROADS_TOP_LEFT == tile.getBuildingTypeId() ||
                VillageView.IMPERIAL_ROADS_TOP_RIGHT == tile.getBuildingTypeId());
    }

    private void preLoadBackgound() {
		// Decodes the background into the cache ahead of the first draw; drawBackground then looks
		// it up again.
		if (backgroundImage != null) {
			loadBitmap(backgroundImage);
			Log.d(TAG, "Background preloaded: " + backgroundImage);
		}
	}

	@Override
	protected void drawInternal(Canvas canvas) {
		// Draw order sets the layering: background, then tiles with their badges, then animations
		// above them, and timers on top.
		drawBackground(canvas);
        drawTiles(canvas);
        drawAnimations(canvas);
		drawTimers(canvas);
	}

	private void drawAnimations(Canvas canvas) {
		if (animations != null) {
			for (MapAnimation mapAnimation : animations) {
				// The cast assumes every entry in animations came from createAnimations, which
				// builds only StaticVillageAnimation objects.
				StaticVillageAnimation staticVillageAnimation = (StaticVillageAnimation) mapAnimation;
				drawAnimationFrame(canvas, staticVillageAnimation);
			}
		}
	}

	private void drawAnimationFrame(Canvas canvas, StaticVillageAnimation staticVillageAnimation) {
		Bitmap spritesheet = staticVillageAnimation.getSpritesheet();
		Rect frame = staticVillageAnimation.getCurrentFrame();
		Rect destination = staticVillageAnimation.getFrameDestination();
		// Copies the current frame's rectangle in the spritesheet into its destination rectangle
		// on the map.
		canvas.drawBitmap(spritesheet, frame, destination, tilePaint);
	}

    private void scaleCanvas(Canvas canvas) {
        if (scale != 1)
            canvas.scale(scale, scale);
    }

	private void drawTimers(Canvas canvas) {
		if (timers != null && timers.size() > 0) {
			// Draws from a snapshot copy, so timers removed by the tick during drawing do not
			// affect this pass.
			List<VillageTimer> timersCpy = new LinkedList<>(timers);
			for (VillageTimer timer : timersCpy) {
				drawTimer(timer, canvas);
			}
		}
	}

	/**
	 * Each call counts as one second for every timer. A timer that reaches zero or less is
	 * collected as finished, and its text is not refreshed. Others are reformatted, for example 61
	 * s to 60 s. The listener is called once per tick however many timers finished in it. A redraw
	 * is requested on every call.
	 */
	protected void updateTimers() {
		if (timers != null && timers.size() > 0) {
			List<VillageTimer> finishedTimers = null;

			Iterator<VillageTimer> timerIter = timers.iterator();

			while (timerIter.hasNext()) {
				VillageTimer timer = timerIter.next();
				long timeLeft = timer.getTimeLeft();
				timeLeft--;
				timer.setTimeLeft(timeLeft);

				if (timeLeft <= 0) {
					if (finishedTimers == null) {
						finishedTimers = new LinkedList<>();
					}
					finishedTimers.add(timer);
				} else {
					String timeText = DateUtils.getTimerString(timeLeft * 1000, true);
			        timer.setTimeText(timeText);
				}
			}

			if (finishedTimers != null) {
				// Removal happens after iteration because the copy-on-write iterator does not
				// support remove.
				timers.removeAll(finishedTimers);

				if (onVillageTimerFinishedListener != null) {
					onVillageTimerFinishedListener.onVillageTimerFinished();
				}
			}
		}

		ViewCompat.postInvalidateOnAnimation(this);
	}

	private void drawTimer(VillageTimer timer, Canvas canvas) {
        // Sizes follow the icon: text is 85% of the icon height, so a 40 px icon gives size 34 and
        // a background of 40 + 2 x offset. The icon sits above the tile top, and its left edge is
        // half the text width left of the tile centre. With offset 4 and tile top 300: icon top
        // 260, background 256 to 304. A research timer is moved down by the background height plus
        // half the offset (48 + 2 = 50), below the building timer of the same tile.
        Bitmap icon = timer.getType().getIcon(getContext());
		int textSize = (int) (icon.getHeight() * 0.85f);
		this.timerTextPaint.setTextSize(textSize);
        this.timerTextPaint.setColor(timer.getType().getColor());
		String text = timer.getTimeText();
		float textWidth = this.timerTextPaint.measureText(text);
        boolean iconLargerThanText = icon.getHeight() > textSize;
        float iconX = timer.getBitmapLeft() + (timer.getBitmapWidth() / 2f - textWidth / 2);
        float iconY = timer.getBitmapTop() - icon.getHeight();
        float textX = iconX + icon.getWidth() + VillageTimer.TIMER_OFFSET;
        // The text baseline sits below the icon's vertical middle by textSize / 2.5, so the text
        // appears vertically centred against the icon.
        float textY = iconY + (icon.getHeight() / 2) + (textSize / 2.5f);
        float bgrHeight = (iconLargerThanText ? icon.getHeight() : textSize) + 2 * VillageTimer.TIMER_OFFSET;
        if (timer.getType() == VillageTimer.Type.RESEARCH) {
            textY += bgrHeight + VillageTimer.TIMER_OFFSET / 2;
            iconY += bgrHeight + VillageTimer.TIMER_OFFSET / 2;
        }
        float bgrLeft = iconX - VillageTimer.TIMER_OFFSET;
        // The background is aligned to whichever of icon or text is taller, padded by TIMER_OFFSET
        // on each side.
        float bgrTop = (iconLargerThanText ? iconY : textY - textSize) - VillageTimer.TIMER_OFFSET;
        float bgrRight = textX + textWidth + VillageTimer.TIMER_OFFSET;
        float bgrBottom = bgrTop + bgrHeight;
        canvas.drawRect(bgrLeft, bgrTop, bgrRight, bgrBottom, this.timerBackgoundPaint);
        canvas.drawBitmap(icon, iconX, iconY, tilePaint);
        canvas.drawText(text, textX, textY, this.timerTextPaint);
	}

	private Paint createTimerBackgoundPaint() {
		Paint timerBackgroundPaint = new Paint();
		timerBackgroundPaint.setStyle(Paint.Style.FILL);
		// The colour is black with alpha 0xB3, so the map shows through the timer background.
		timerBackgroundPaint.setColor(VillageTimer.BACKGROUND_COLOR);

		return timerBackgroundPaint;
	}

	private int getScaledMetric (int metric) {
		// Converts density-independent units to pixels, rounding half up; 10 at density 1.5 gives
		// 15.5, truncated to 15.
		float density = getResources().getDisplayMetrics().density;

		return (int) (metric * density + 0.5f);
	}

	private void drawBackground(Canvas canvas) {
		if (this.backgroundImage == null) {
			// Logs and draws nothing when no background path is set; otherwise the background is
			// drawn at the map origin.
			Log.e(Tags.getTag(this), "No background for the village view!!");
		} else {
			Bitmap background = loadBitmap(this.backgroundImage);
			if (background != null) {
				canvas.drawBitmap(background, 0, 0, tilePaint);
			}
		}
	}

	private void drawTiles(Canvas canvas) {
		if (tiles != null) {
			for (VillageTile isometricTile : tiles) {
				// Each badge is drawn right after its tile, so later tiles in sorted order can
				// cover earlier badges.
				drawTile(canvas, isometricTile);
				drawBadge(canvas, isometricTile);
			}
		}
	}

	private void drawBadge(Canvas canvas, VillageTile isometricTile) {
		// Skipped when the tile has no level or no badge bitmap is loaded. Text size is the badge
		// height divided by 2.5. The badge is centred on the tile's horizontal centre and its
		// bottom sits at the tile bottom, both shifted by the tile's badge offsets. Example: tile
		// x 100, width 80, x offset 10, badge width 40 gives badgeX = 100 + 40 + 10 - 20 = 130.
		// Integer halves of the widths truncate.
		String level = isometricTile.getLevel();

		if (level != null && badgeBackgroundBitmap != null) {

			int textSize = (int) (badgeBackgroundBitmap.getHeight() / 2.5);
			this.badgePaint.setTextSize(textSize);
			this.badgePaint.setColor(getContext().getResources().getColor(R.color.TextColorVillageLevelBadge));
			float textWidth = this.badgePaint.measureText(level);

            int badgeOffsetX = isometricTile.getBadgeXOffset();
            int badgeOffsetY = isometricTile.getBadgeYOffset();
            int badgeWidth = badgeBackgroundBitmap.getWidth();
			int badgeHeight = badgeBackgroundBitmap.getHeight();
			float badgeX = (isometricTile.getScreenX() + isometricTile.getWidthPixels() / 2 + badgeOffsetX) - badgeWidth / 2;
			float badgeY = (isometricTile.getScreenY() + isometricTile.getHeightPixels() + badgeOffsetY) - badgeHeight;
			canvas.drawBitmap(badgeBackgroundBitmap, badgeX, badgeY, tilePaint);

            // Small fixed dp nudges move the centred level text slightly right and up inside the
            // badge.
            float textCorrectorX = DisplayUtil.pxFromDp(0.5f, getContext());
            float textCorrectorY = -DisplayUtil.pxFromDp(0.2f, getContext());
			float textX = (badgeWidth / 2 + badgeX - textWidth / 2) + textCorrectorX;
			float textY = (badgeHeight / 2 + badgeY + textSize / 2) + textCorrectorY;

			canvas.drawText(level, textX, textY, this.badgePaint);
		}
	}

	private void drawTile(Canvas canvas, VillageTile isometricTile) {
		drawTileBitmap(canvas, isometricTile, tilePaint);
	}

	private Paint createTilePaint() {
        Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);

		return paint;
	}

    private Paint createShadowPaint() {
        Paint paint = new Paint();
        // Anti-aliasing is enabled only from Honeycomb on; filtering is always on.
        paint.setAntiAlias(VersionUtil.hasHoneycomb());
        paint.setFilterBitmap(true);

        return paint;
    }

	private void drawTileBitmap(Canvas canvas, VillageTile isometricTile,
			Paint paint) {
		String path = isometricTile.getImg();
        Bitmap bitmap = loadBitmap(path);
		if (bitmap != null) {
			// A recycled cached bitmap cannot be drawn, so it is evicted and decoded again first.
			if (bitmap.isRecycled()) {
                imageCache.remove(path);
				bitmap = loadBitmap(path);
			}
			float left = isometricTile.getScreenX();
			float top = isometricTile.getScreenY();
            // A clicked tile is drawn only by the press animation, which also clears the click
            // state when it ends.
            if (isometricTile.isClicked()) {
                drawClickAnimation(canvas, bitmap, isometricTile);
            } else {
                canvas.drawBitmap(bitmap, left, top, paint);
            }
		}
	}

	@Override
	public int getWidthInPoints() {
		throw new UnsupportedOperationException("The village is not isometric");	
	}

	@Override
	public int getHeightInPoints() {
		throw new UnsupportedOperationException("The village is not isometric");	
	}

	@Override
	protected void onTapInternal(PointF tapPoint) {
		getTappedTile(tapPoint, new OnTappedTileDeterminedCallback<VillageTile>() {

            @Override
            public void onTappedTileDetermined(VillageTile tile) {
                if (tile != null && !tile.isNotClickable()) {
                    if (onTileTapListener != null) {
                        setClickAnimation(tile);
                        onTileTapListener.onTileTap(0, tile.getBuildingTypeId(), 0, 0);
                    }
                }
            }
		});
	}

	@Override
	protected PointF calculateTapPoint(float x, float y) {
		// Undoes the view scale so tap points are in unscaled map pixels; with scale 1 the point
		// is unchanged.
		PointF tapPoint = super.calculateTapPoint(x, y);
		tapPoint.x /= scale;
		tapPoint.y /= scale;
		Log.d("TAP", "X= " + tapPoint.x + " Y= " + tapPoint.y);
		return tapPoint;
	}

	@Override
	public void onDoubleTap(float x, float y) {
        //Do nothing
	}

	/**
	 * Hull vertices in map pixels, copied onto the tile for tap testing.
	 */
	private class ActionZone {
		private float[] vertX;
		private float[] vertY;
	}

	public void center() {
		// Before layout the view's size is 0, and centring then is skipped.
		if (getWidth() != 0 && getHeight() != 0) {
			goToCenter();
		}
	}

	/**
	 * One countdown shown above a tile: seconds left, the formatted text and the tile position
	 * copied when the timer was created.
	 */
	private static class VillageTimer {
		private long timeLeft;
        private String timeText;
        private float bitmapTop;
        private float bitmapLeft;
        private float bitmapWidth;
		private static int TIMER_OFFSET = 4;
        private static final int BACKGROUND_COLOR = 0xB3000000;
        private Type type;

        public VillageTimer(Type type) {
            this.type = type;
        }

        public long getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(long timeLeft) {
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

        public Type getType() {
            return type;
        }

        /**
         * Each constant decodes its icon once and caches it in the enum, so every view shares the
         * same bitmaps; the colour is applied to the timer text.
         */
        private enum Type {
            BUILDING(R.drawable.timer_building, Color.YELLOW),
            RESEARCH(R.drawable.timer_research, -21441);

            private Bitmap icon;
            private int color;
            private int iconResId;

            Type(int iconResId, int color) {
                this.iconResId = iconResId;
                this.color = color;
            }

            public int getColor() {
                return color;
            }

            public Bitmap getIcon(Context context) {
                if (icon == null)
                {
                    BitmapFactory.Options opt = null;
                    // Same density rule as the badge: above XHIGH the icon keeps its stored pixel
                    // size.
                    if (DisplayUtil.getDeviceDensity() > DisplayMetrics.DENSITY_XHIGH) {
                        opt = new BitmapFactory.Options();
                        opt.inScaled = false;
                    }
                    icon = BitmapFactory.decodeResource(context.getResources(), iconResId, opt);
                }
                return icon;
            }
        }
    }

	public interface OnVillageTimerFinishedListener {
		/**
		 * Called from updateTimers on the timer Handler's thread when at least one timer finished
		 * in that tick.
		 */
		void onVillageTimerFinished();
	}

	public void stopTimers() {
		// Cancels the pending tick; refreshTimers posts it again.
		handler.removeCallbacks(timerRunnable);
	}

	public void setClickAnimation(VillageTile clickedTile) {
        // Raises the draw rate and records the tile position and start time; the clicked flag
        // makes drawTileBitmap draw this tile through drawClickAnimation.
        setFPS(DrawThread.FPS_ANIMATING);
        clickAnimation = new BuildingClickAnimation(clickedTile.getScreenX(), clickedTile.getScreenY(), SystemClock.elapsedRealtime());
        clickedTile.setClicked(true);
	}

    private void drawClickAnimation(Canvas canvas, Bitmap bitmap, VillageTile tile) {
        if (clickAnimation != null && tile.isClicked()) {
            // The press lasts 400 ms in two halves. Before 200 ms the interpolation is fed the
            // elapsed fraction with a 20 alpha floor. After that it is fed 1 minus the fraction,
            // so 300 ms uses 0.25, the same as 100 ms. Alpha is clamped to 0 to 60 and darkens the
            // bitmap through a black MULTIPLY filter. Scale shrinks by up to 10% and is capped at
            // 1. The position is divided by scale because the canvas is scaled, and half the width
            // and height change is added back. Example: scale 0.9, x 900, width 100 gives 1005,
            // drawn at 904.5.
            float deltaTime = SystemClock.elapsedRealtime() - clickAnimation.getStartTime();
            float elapsedFraction = deltaTime / 400f;
            float x;
            float y;
            float interpolation;
            int minAlpha = 0;
            if (deltaTime >= 200f) {
                interpolation = clickAnimation.getInterpolation(1 - elapsedFraction);
            } else {
                interpolation = clickAnimation.getInterpolation(elapsedFraction);
                minAlpha = 20;
            }
            int alpha = (int) (minAlpha + 40f * interpolation);
            if (alpha < 0) alpha = 0;
            if (alpha > 60) alpha = 60;
            shadowPaint.setColorFilter(new PorterDuffColorFilter(Color.argb(alpha, 0, 0, 0),
                    PorterDuff.Mode.MULTIPLY));

            float scale = 1 - 0.1f * interpolation;
            if (scale > 1) {
                scale = 1;
            }
            x = (clickAnimation.getX() / scale) - ((bitmap.getWidth() * scale) - bitmap.getWidth()) / 2;
            y = (clickAnimation.getY() / scale) - ((bitmap.getHeight() * scale) - bitmap.getHeight()) / 2;
            int save = canvas.save();
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, x, y, tilePaint);
            canvas.drawBitmap(bitmap, x, y, shadowPaint);
            canvas.restoreToCount(save);
            // The animation ends only when time is past 400 ms and both alpha and scale are back
            // at rest; then the click state is cleared and the default draw rate restored.
            if(elapsedFraction > 1 && alpha == 0 && scale == 1.f) {
                clickAnimation = null;
                tile.setClicked(false);
                setFPS(DrawThread.FPS_DEFAULT);
            }
        }
    }

    @Override
    protected Bitmap loadBitmap(String path, boolean isRecycled, boolean isAnimation) {
        // With isRecycled the cache entry is dropped and the file is decoded again. Otherwise the
        // cache is tried first, and files are decoded at imageFileDensity. Successful decodes are
        // cached; an IOException is logged and null returned.
        Bitmap bitmap = null;
        if (isRecycled) {
            imageCache.remove(path);
        } else {
            bitmap = imageCache.get(path);
        }

        //If the bitmap is not in the memory cache, decode it from file
        if (bitmap == null) {
            try {
                int fileDensity = imageFileDensity;
                if (isAnimation) {
                    bitmap = ImageUtil.getBitmapFromFile(path, fileDensity, imageCache, false);
                } else {
                    bitmap = ImageUtil.getBitmapFromFile(path, fileDensity, imageCache, false);
                }

                if (bitmap != null) imageCache.put(path, bitmap);

            } catch (IOException exception) {
                Log.e(TAG, "Could not decode drawable", exception);
            }
        }

        return bitmap;
    }

    static {
        // Runs after the static field initialisers above. Images are decoded as at least XHIGH
        // (320), and the default map size is scaled by device density divided by that value. A 240
        // dpi device gives 0.75, so a height of 1400 becomes 1050; the compound assignment
        // truncates to int. Above XHIGH the factor is 1.
        int deviceDensity = DisplayUtil.getDeviceDensity();
        imageFileDensity = deviceDensity > DisplayMetrics.DENSITY_XHIGH ? deviceDensity : DisplayMetrics.DENSITY_XHIGH;
        float defaultSizeCorrector = ((float) deviceDensity / imageFileDensity);

        DEFAULT_MAP_HEIGHT_PIXELS *= defaultSizeCorrector;
        DEFAULT_MAP_WIDTH_PIXELS *= defaultSizeCorrector;
    }
}
