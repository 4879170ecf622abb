/*
 * Moves an orthographic camera over a bounded ground plane in response to libGDX gestures. Pan
 * shifts it in X and Z, a pinch scales its zoom, and a fling sets a target it glides toward.
 * Bounds and pan speed both depend on zoom, so calculateBounds must run again after every zoom
 * change and before updateBounds clamps the position. update is meant to run once per frame: while
 * no finger is down it advances the fling and eases zoom back into its soft range, then refreshes
 * the camera matrices.
 */
package org.pelrirel.village.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import org.pelrirel.village.IOVillage;

public class CameraController implements GestureDetector.GestureListener {

	private static final float DEFAULT_ZOOM = 0.9f;
	/**
	 * Halves horizontal pan and fling input, and in calculateBounds turns the viewport width into
	 * a half-width.
	 */
	private static final float HORIZONTAL_SCALE = 0.5f;

	// Bounds settings
	// Must be calculated when zoom is changing.
	private float maxX;
	private float minZ;
	private float maxZ;
	private static final float MAGIC_NUMBER = 6.15f;
	private static final float SPEED_COEF = 0.125f;
	/**
	 * Pinching may push zoom anywhere in [0.55, 1]; once the screen is released, updateZoom eases
	 * it back into [0.6, 0.9].
	 */
	private static final float MAX_ZOOM = 0.9f;
	private static final float MIN_ZOOM = 0.6f;
	private static final float MIN_FORCE_ZOOM = 0.55f;
	private static final float MAX_FORCE_ZOOM = 1f;
	/**
	 * World units moved per pixel of drag: zoom times 0.125, doubled when IOVillage.isTablet() is
	 * true.
	 */
	private float speedCoef;

	// Bounce settings
	private static final float BOUNCE_SPEED = 3f;
	private static final float BOUNCE_OFFSET_X = 5f;
	private static final float BOUNCE_OFFSET_Y = 10f;

	// Zoom settings
	private static final float ZOOM_BOUNCE_SPEED = 5f;

	// Fling settings
	private static final float FLING_START_SCALE = -0.1f;
	private static final float FLING_SPEED = 0.3f;
	/**
	 * True while the camera glides toward flingTarget; a new touch or onPause clears it.
	 */
	private boolean fling;

	private final OrthographicCamera camera;

	/**
	 * Set by a pinch, so a fling that ends the same gesture is ignored.
	 */
	private boolean didZoom;

	/**
	 * Zoom at the start of the current touch; pinch ratios multiply this value rather than the
	 * live zoom, so they do not compound.
	 */
	private float initialScale;
	private Vector3 flingTarget;
	private Vector3 helper;

	public CameraController(OrthographicCamera camera) {
		this.camera = camera;
		initialScale = DEFAULT_ZOOM;
		this.camera.zoom = initialScale;
		flingTarget = new Vector3();
		helper = new Vector3();
		calculateBounds();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		initialScale = camera.zoom;
		fling = false;
		didZoom = false;
		// Returning true marks the touch down as handled for the input chain; the other callbacks
		// return false so their events keep propagating.
		return true;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		if (!didZoom) {
			// Velocity is in screen pixels per second, and the target lies opposite the swipe,
			// scaled by zoom: velocityX 1000 at zoom 0.9 gives 0.5*1000*0.9*-0.1 = -45 in X.
			Vector3 tmp = new Vector3(HORIZONTAL_SCALE * velocityX, 0, velocityY).scl(camera.zoom).scl(FLING_START_SCALE);
			flingTarget.set(camera.position).add(tmp);
			// The target is kept inside the bounds so the glide never ends past an edge.
			flingTarget.x = MathUtils.clamp(flingTarget.x, -maxX + BOUNCE_OFFSET_X, maxX - BOUNCE_OFFSET_X);
			flingTarget.z = MathUtils.clamp(flingTarget.z, minZ + BOUNCE_OFFSET_X, maxZ - BOUNCE_OFFSET_X);
			fling = true;
		}
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// At zoom 0.8 on a phone, speedCoef is 0.1, so deltaX 20 moves X by -0.5*20*0.1 = -1.
		updateBounds(HORIZONTAL_SCALE * deltaX, deltaY);
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float originalDistance, float distance) {
		// Spreading the fingers makes distance grow and the ratio fall, which zooms in: 0.9 *
		// 200/300 = 0.6.
		float ratio = originalDistance / distance;
		float newZoom = initialScale * ratio;
		camera.zoom = MathUtils.clamp(newZoom, MIN_FORCE_ZOOM, MAX_FORCE_ZOOM);
		didZoom = true;
		// Bounds change with zoom, so recompute them and then re-clamp the current position into
		// them.
		calculateBounds();
		updateBounds(0, 0);
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	public void calculateBounds() {
		speedCoef = camera.zoom * SPEED_COEF;
		if (IOVillage.isTablet()) {
			speedCoef *= 2;
		}
		// Half the visible width in world units, which maxX keeps inside ±125: width 200 at zoom
		// 0.9 gives 90, so maxX is 35.
		float halfCamWidth = camera.viewportWidth * camera.zoom * HORIZONTAL_SCALE;
		this.maxX = 125f - halfCamWidth;
		// Z bounds account for the tilted camera: the visible area is shifted
		// along Z by the camera height and pitch.
		float yShift = MathUtils.sin(MathUtils.atan2(camera.direction.y, camera.direction.z));
		// yShift is the sine of the view pitch, so this equals |height / tan(pitch)|, the
		// horizontal distance to where the line of sight meets y = 0. A level view makes yShift 0
		// and this value infinite, so the camera must be pitched.
		float maxTravel = (float) Math.sqrt(Math.pow(camera.position.y, 2) * ((1 / Math.pow(yShift, 2)) - 1));
		// Half the viewport height, stretched across the ground by the tilt.
		float camHeight = (camera.viewportHeight * camera.zoom) / (2 * yShift);
		this.minZ = -140f - camHeight + maxTravel - MAGIC_NUMBER;
		this.maxZ = 140f + camHeight + maxTravel - MAGIC_NUMBER;
	}

	private void updateBounds(float deltaX, float deltaY) {
		// Subtracting the delta moves the camera against the drag, so the scene follows the
		// finger.
		float x = -deltaX * speedCoef + camera.position.x;
		float z = -deltaY * speedCoef + camera.position.z;
		camera.position.x = MathUtils.clamp(x, -maxX, maxX);
		camera.position.z = MathUtils.clamp(z, minZ, maxZ);

	}

	public void update(float delta) {
		// Inertia and zoom easing wait until every finger is lifted.
		if (!Gdx.input.isTouched()) {
			updateFling(delta);
			updateBounce(delta);
			updateZoom(delta);
		}
		// Runs every frame so that gesture changes to position and zoom also reach the view
		// matrices.
		camera.update();
	}

	private void updateFling(float delta) {
		if (fling) {
			// Each call moves a fixed, eased fraction of the remaining distance, so the glide
			// slows as it nears the target.
			camera.position.interpolate(flingTarget, FLING_SPEED, Interpolation.exp5In);
		}
	}

	private void updateBounce(float delta) {
		helper.set(camera.position);
		if (camera.position.x < -maxX + BOUNCE_OFFSET_X) {
			helper.x = -maxX + BOUNCE_OFFSET_X;
		} else if (maxX - BOUNCE_OFFSET_X < camera.position.x) {
			helper.x = maxX - BOUNCE_OFFSET_X;
		}
		if (camera.position.z < minZ + BOUNCE_OFFSET_Y) {
			helper.z = minZ + BOUNCE_OFFSET_Y;
		} else if (maxZ - BOUNCE_OFFSET_Y < camera.position.z) {
			helper.z = maxZ - BOUNCE_OFFSET_Y;
		}
	}

	private void updateZoom(float delta) {
		if (camera.zoom > MAX_ZOOM) {
			// Removes a share of the overshoot each frame: zoom 1.0 with delta 1/60 loses 0.1*5/60
			// ≈ 0.0083.
			camera.zoom -= (camera.zoom - MAX_ZOOM) * delta * ZOOM_BOUNCE_SPEED;
			calculateBounds();
		} else if (camera.zoom < MIN_ZOOM) {
			camera.zoom += (MIN_ZOOM - camera.zoom) * delta * ZOOM_BOUNCE_SPEED;
			calculateBounds();
		}
		// Always re-clamps, which also stops a fling from carrying the camera past the bounds.
		updateBounds(0, 0);
	}

	public void onPause() {
		// Drops any glide so the camera does not resume moving after a pause.
		fling = false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}
}
