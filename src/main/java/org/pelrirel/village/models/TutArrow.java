/*
 * Draws a textured plane that pulses and points toward a building. Each draw casts a ray along the
 * camera's view onto the horizontal plane at the target's height and aims from that hit to the
 * target, placing the arrow six units short of it. An unfixed arrow whose target is off screen is
 * pulled to where that line crosses the frustum's sides, then eased toward its new spot over
 * frames. The helper vector is scratch space shared by every step.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import org.pelrirel.village.util.Assets;
import org.pelrirel.village.util.ModelHelper;

public class TutArrow {
	/**
	 * Per-second easing rate: at 60 fps about a quarter of the gap closes each frame (0.0167 × 15
	 * ≈ 0.25).
	 */
	public static final int LERP_ALPHA = 15;
	private static final float MAX_SCALE_COEF = 1.2f;
	private static final float MIN_SCALE_COEF = 1;
	private static final int OFFSET = -6;
	private static final float SCALE = 0.1f;
	private static final float SCALE_SPEED = .4f;
	private static final int X_ANGLE = -30;

	private float zAngle;

	private boolean isFixed;

	private Vector3 intersection;

	private Vector3 targetPosition;
	private Vector3 direction;
	private Vector3 helper;

	// ray intersections
	private Plane plane;
	private Ray ray;

	private float scaleCoef;
	private float scaleSpeed;
	private Vector3 scale;

	// matrix
	private Vector3 position;
	private Quaternion rotation;
	private boolean initialUpdate;

	private ModelInstance model;

	public TutArrow(Building target, boolean isFixed) {
		this.isFixed = isFixed;
		intersection = new Vector3();
		targetPosition = target.getPosition();
		direction = new Vector3();
		helper = new Vector3();

		// Normal Y with d = -y gives the plane y = target height, so ray hits lie level with the
		// building.
		plane = new Plane(Vector3.Y, -targetPosition.y);
		ray = new Ray(Vector3.Zero, Vector3.Zero);
		scaleCoef = MIN_SCALE_COEF;
		scaleSpeed = SCALE_SPEED;

		Texture arrow = Assets.getInstance().getArrow();
		scale = new Vector3(arrow.getWidth() * SCALE, arrow.getHeight()
				* SCALE, 1);
		position = new Vector3();
		rotation = new Quaternion(Vector3.X, X_ANGLE);

		initialUpdate = true;

		Model arrowModel = ModelHelper.getOneOnOnePlane();
		arrowModel.materials.get(0).set(TextureAttribute.createDiffuse(arrow));
		// Depth function 0 turns depth testing off, so the arrow draws over the scene.
		arrowModel.materials.get(0).set(
				new DepthTestAttribute(0));
		model = new ModelInstance(arrowModel);
		model.nodes.get(0).translation.set(0, 0.5f, 0);
		model.calculateTransforms();
	}

	public void draw(OrthographicCamera camera, ModelBatch modelBatch) {
		// A zero target position counts as no target, and nothing is drawn.
		if (!targetPosition.isZero()) {
			updateScale();
			updatePosition(camera);
			modelBatch.begin(camera);
			modelBatch.render(model);
			modelBatch.end();
		}
	}

	private void updateScale() {
		float deltaTime = Gdx.graphics.getDeltaTime();
		scaleCoef += scaleSpeed * deltaTime;

		// Bounces between 1 and 1.2: from 1.19 with speed 0.4 and delta 0.05 it reaches 1.21, is
		// clamped to 1.2 and the speed flips to -0.4.
		if (scaleCoef > MAX_SCALE_COEF) {
			scaleSpeed *= -1;
			scaleCoef = MAX_SCALE_COEF;
		} else if (scaleCoef < MIN_SCALE_COEF) {
			scaleSpeed *= -1;
			scaleCoef = MIN_SCALE_COEF;
		}
	}

	private void updatePosition(OrthographicCamera camera) {
		ray.set(camera.position, camera.direction);
		Intersector.intersectRayPlane(ray, plane, intersection);

		direction.set(targetPosition).sub(intersection);
		// atan2(x, z) gives the heading around the vertical axis; direction (1, 0, 1) yields 45
		// degrees.
		zAngle = MathUtils.atan2(direction.x, direction.z)
				* MathUtils.radiansToDegrees;

		position.set(targetPosition);

		if (!camera.frustum.pointInFrustum(targetPosition) && !isFixed) {
			// frustum plane indices: 2 left, 3 right, 4 top, 5 bottom
			testSegmentIntersectPlane(intersection, targetPosition, camera,
					2);
			testSegmentIntersectPlane(intersection, targetPosition, camera,
					3);

			if (testSegmentIntersectPlane(intersection, targetPosition, camera,
					4)) {
				updatePositionAndRotation();
			}

			if (testSegmentIntersectPlane(intersection, targetPosition, camera,
					5)) {
				updatePositionAndRotation();
			}
		}

		// OFFSET is negative, so this steps six units back from the target toward the view center.
		position.add(helper.set(direction).nor().scl(OFFSET));

		if (!isFixed) {
			// After construction or setTarget the arrow jumps straight into place instead of
			// easing.
			if (initialUpdate) {
				initialUpdate = false;
			} else {
				Vector3 translation = model.transform.getTranslation(helper);
				position.set(translation.lerp(position, Gdx.graphics
						.getDeltaTime() * LERP_ALPHA));
			}
		}
		rotation.setEulerAngles(0, X_ANGLE, zAngle);

		helper.set(scale).scl(scaleCoef);

		model.transform.set(position, rotation, helper);

		position.setZero();
	}

	private void updatePositionAndRotation() {
		// Component-wise scaling keeps only the z part of the unit direction, so the shift is
		// along world z alone; the heading is then re-aimed from the shifted point.
		position.add(helper.set(direction).nor().scl(0, 0, OFFSET));
		direction.set(targetPosition).sub(position);
		zAngle = MathUtils.atan2(direction.x, direction.z)
				* MathUtils.radiansToDegrees;
	}

	/**
	 * Crosses the infinite line through start and end with the chosen frustum plane, and keeps the
	 * crossing only if it lies within the segment and nearer to start than the current position.
	 */
	private boolean testSegmentIntersectPlane(Vector3 start, Vector3 end,
			Camera camera, int id) {
		boolean intersects = false;
		Intersector.intersectLinePlane(start.x, start.y, start.z, end.x, end.y,
				end.z, camera.frustum.planes[id], helper);

		if (testPointInSegment(start, end, helper)
				&& (position.isZero() || position.cpy().sub(start).len2() > helper
						.cpy().sub(start).len2())) {
			position.set(helper);
			intersects = true;
		}
		return intersects;
	}

	/**
	 * True when p lies strictly between the endpoints on at least one axis; equal coordinates fail
	 * that axis.
	 */
	private boolean testPointInSegment(Vector3 p1, Vector3 p2, Vector3 p) {
		return (p1.x < p2.x ? p1.x < p.x && p.x < p2.x : p1.x > p.x && p.x > p2.x)
				|| (p1.y < p2.y ? p1.y < p.y && p.y < p2.y : p1.y > p.y
						&& p.y > p2.y)
				|| (p1.z < p2.z ? p1.z < p.z && p.z < p2.z : p1.z > p.z
						&& p.z > p2.z);
	}

	public void setTarget(Building target, boolean isFixed) {
		targetPosition.set(target.getPosition());
		plane.d = -targetPosition.y;
		this.isFixed = isFixed;
		initialUpdate = true;
	}
}
