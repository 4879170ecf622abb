/*
 * Moves an animated character through a looping sequence of clips taken from an AnimationModel.
 * Each entry sets the clip, walking speed, heading and an optional path. update advances the
 * skeleton and walks the position toward successive path points. The end of a clip or of a path
 * starts the next entry. A shadow node is added to every instance.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector3;

import java.util.Arrays;
import java.util.List;

import org.pelrirel.village.entity.AnimationInfoModel;
import org.pelrirel.village.entity.AnimationModel;
import org.pelrirel.village.util.ModelHelper;

public class IOMan extends IOModelInstance implements AnimationController.AnimationListener {

    private AnimationController animation;
    private float correctionAngle;
    private float speed;
    private Vector3 direction;
    private List<Vector3> path;
    private AnimationModel animModel;
    private int currentAnim;
    private int currentPathPos;

    public IOMan(Model model, AnimationModel animModel) {
        super(model);
        this.animModel = animModel;
        direction = new Vector3();

        if (animModel != null) {
            position.set(animModel.getPosition());
            correctionAngle = animModel.getCorrectionAngle();
            useMaterial(animModel.getType());
            startNextAnimation();
        }

        nodes.add(ModelHelper.getShadow());
    }

    @Override
    public void update(float delta, boolean isVisible) {
        // Skeletal animation pauses when the instance is not visible, but the walking below still
        // moves the position.
        if (isVisible && animation != null) {
            animation.update(delta);
        }

        if (speed != 0 && path != null) {
            updateDirection();
            // direction is a unit vector, so this turns it into this frame's step; speed 2 with
            // delta 0.5 gives a step of length 1.
            direction.scl(speed).scl(delta);
            Vector3 destination = path.get(currentPathPos);

            // If the target is closer than one step, the step would overshoot it. The target then
            // advances to the next point and direction is recomputed. After the last point, the
            // next sequence entry starts.
            if (position.dst2(destination) < direction.len2()) {
                currentPathPos++;

                if (currentPathPos < path.size()) {
                    updateDirection();
                    direction.scl(speed).scl(delta);
                } else {
                    onEnd(null);
                }
            }

            position.add(direction);
            // Restores unit length for the next frame's scaling.
            direction.nor();
            pack();
        }
    }

    private void startNextAnimation() {
        if (this.animModel.getSequence() != null) {
            // The post-increment plays the current entry and points at the next; with three
            // entries the order is 0, 1, 2, 0.
            setAnimation(animModel.getSequence().get(currentAnim++));
            if (currentAnim >= animModel.getSequence().size()) {
                currentAnim = 0;
            }
        }
    }

    protected void setAnimation(AnimationInfoModel info) {
        if (animation == null) {
            animation = new AnimationController(this);
        }

        animation.setAnimation(info.getId(), info.getRepeatCount(), info.getPlaybackSpeed(), this);
        setSpeed(info.getMoveSpeed());
        // A fixed heading that setPath replaces whenever the entry has a path, since
        // updateDirection then turns toward the first point.
        rotation.set(Vector3.Y, info.getyAngle() + correctionAngle);
        setPath(info.getPath());
        pack();
    }

    private List<Vector3> smoothPath(List<Vector3> path) {
        // Seven samples per interior point; five points give 21 samples at u = 0, 0.05, …, 1.
        int pointsCount = (path.size() - 2) * 7;
        Vector3[] points = new Vector3[pointsCount];
        Vector3[] vector3s = path.toArray(new Vector3[path.size()]);

        // The spline is not continuous, so the curve runs from the second to the second-to-last
        // point; the end points only shape its tangents.
        CatmullRomSpline<Vector3> c = new CatmullRomSpline<Vector3>(vector3s, false);
        for (int i = 0; i < points.length; i++) {
            points[i] = new Vector3();
            c.valueAt(points[i], 1f * i / (pointsCount - 1));
        }

        return Arrays.asList(points);
    }

    @Override
    public void onEnd(AnimationController.AnimationDesc animation) {
        startNextAnimation();
    }

    /**
     * Looping clips never advance the sequence; only the end of a clip or of a path does.
     */
    @Override
    public void onLoop(AnimationController.AnimationDesc animation) {

    }

    protected void setPath(List<Vector3> path) {
        // Paths of one or two points are kept unsmoothed, since smoothing samples only interior points.
        this.path = path != null && path.size() > 2 ? smoothPath(path) : path;
        currentPathPos = 0;
        updateDirection();
        pack();
    }

    protected void updateDirection() {
        if (path != null) {
            // currentPathPos must be a valid index into the current path.
            direction.set(path.get(currentPathPos)).sub(position).nor();
            updateRotation();
        }
    }

    protected void updateRotation() {
        float angle = getAngle(direction.x, direction.z) + correctionAngle;
        rotation.set(Vector3.Y, angle);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
