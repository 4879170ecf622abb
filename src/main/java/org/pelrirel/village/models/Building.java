/*
 * Draws one building as a tilted textured quad placed from BuildingModel layout data, with a level
 * badge and countdown timers drawn over it in 2D. The constructor and updateInfo derive the world
 * position, the badge and timer matrices and a touch quad from that data. update must run every
 * frame to fire timer callbacks and animate the click tint. draw2d renders the overlays with a
 * batch, font and shape renderer. The drawing helpers share tmpMat, so their call order matters.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.entity.BuildingModel;
import org.pelrirel.village.platform.BuildingListener;
import org.pelrirel.village.util.Assets;
import org.pelrirel.village.util.Constants;
import org.pelrirel.village.util.ModelHelper;
import org.pelrirel.village.util.ZipFileHandle;

/**
 * Building class that represents just one building
 */
public class Building extends ModelInstance implements Disposable, Comparable<Building> {
    public static final boolean DEBUG = false;
    public static final float TIMERS_Y_OFFSET = 0.1f;
    /**
     * Text colours for the badge number, chosen per building type in initBadgeColor.
     */
    private static final Color BADGE_COLOR_DEFAULT = new Color(0xfd / 255f, 0xd8 / 255f, 0x87 / 255f, 1f);
    private static final Color BADGE_COLOR_BLUE = new Color(0x56 / 255f, 0xb7 / 255f, 0xb9 / 255f, 1f);
    private static final Color BADGE_COLOR_DARK = new Color(0x49 / 255f, 0x43 / 255f, 0x34 / 255f, 1f);
    private static final Color ORANGE = new Color(0xff / 255f, 0xac / 255f, 0x3f / 255f, 1f);
    private static final Color RECT_COLOR = new Color(0x00, 0x00, 0x00, 0x99 / 255f);
    /**
     * IMG_SCALE picks one of these; pixel sizes times the scale give world units, so a
     * 400-pixel-wide texture is 40 units on a tablet and 50 on a phone.
     */
    private static final float SCALE_TABLET = 0.1f;
    private static final float SCALE_PHONE = 0.125f;
    /**
     * Tilt in degrees about X, applied to every building quad.
     */
    private static final float ANGLE = -30;
    private static final Vector3 SCALE1 = new Vector3(1, 1, 1);
    /**
     * Two triangles covering a unit square centred on the origin in the XY plane;
     * calculateTouchTriangles maps each of the six vertices into world space.
     */
    private static final float[] TRIANGLES = new float[]{
            -0.5f, -0.5f, 0, 0.5f, 0.5f, 0, -0.5f, 0.5f, 0,
            -0.5f, -0.5f, 0, 0.5f, -0.5f, 0, 0.5f, 0.5f, 0};
    /**
     * Badge and timer sizes are local units of levelTransform and timerTransform, which are scaled
     * by TEXT_SCALE and TIMER_SCALE, so a 125-wide badge ends up 5 world units wide.
     */
    private static final float BADGE_WIDTH = 125, BADGE_HEIGHT = 185;
    private static final float BADGE_AR_WIDTH = 87.5f, BADGE_AR_HEIGHT = 87.5f;
    private static final float ICON_SIZE = 27.272728f;
    private static final float ICON_X_OFFSET = -105.45455f;
    /**
     * The rectangle spans x from -113.36 to 79.36, so the icon placed at ICON_X_OFFSET with
     * ICON_SIZE sits inside its left end.
     */
    private static final float RECT_WIDTH = 192.72728f;
    private static final float RECT_HEIGHT = 47.272724f;
    private static final float TIMER_SCALE = 0.055f;
    private static final float TEXT_SCALE = 0.04f;
    /**
     * Turns TimeUtils.millis() into whole epoch seconds; every timer field is compared in these
     * units.
     */
    public static final double MILLIS_TO_SEC = 0.001;
    private Texture texture;
    private Quaternion rotation;
    private Vector3 position;

    private int id;
    private String img;
    private int level;
    private int stage;

    private Matrix4 tmpMat;

    private final float IMG_SCALE;

    private Matrix4 levelTransform;
    private GlyphLayout glyph;

    private BuildingListener listener;
    /**
     * Absolute end time in epoch seconds; it is meaningful only while hasBuildTimer is set.
     */
    private long buildEndSec;
    private boolean hasBuildTimer;

    private long researchEndSec;
    private boolean hasResearchTimer;

    private Color badgeColor;

    private Matrix4 timerTransform;
    private final Color tint = new Color(1, 1, 1, 1);
    /**
     * The sign flips each time the tint reaches a bound, so a click darkens at 3 per second and
     * then brightens back.
     */
    private float CLICK_EFFECT_SPEED = -3;
    private boolean hasClickEffect;
    private boolean isNotClickable;
    /**
     * Six world-space vertices (18 floats) for hit testing, rebuilt on each updateTransform.
     */
    private float[] touchTriangles;

    public Building(BuildingListener listener, BuildingModel entity) {
        super(ModelHelper.getOneOnOnePlane());
        this.listener = listener;

        img = entity.getImg();
        stage = entity.getStage();
        level = entity.getLevel();
        id = entity.getBuildingTypeId();

        isNotClickable = entity.isNotClickable();

        // Example: if now is 1000 s and 90 s remain, the build ends at 1090; a remaining time of
        // zero or less leaves no timer.
        buildEndSec = (long) (TimeUtils.millis() * MILLIS_TO_SEC) + entity.getBuildTimeLeft();
        hasBuildTimer = entity.getBuildTimeLeft() > 0;

        researchEndSec = (long) (TimeUtils.millis() * MILLIS_TO_SEC) + entity.getResearchTimeLeft();
        hasResearchTimer = entity.getResearchTimeLeft() > 0;

        IMG_SCALE = IOVillage.isTablet() ? SCALE_TABLET : SCALE_PHONE;
        // Order matters: the texture must exist before initTransform reads its size, position
        // before calculatePosition fills it, and the three matrices before updateTransform writes
        // them.
        initTexture();

        position = new Vector3();
        initTransform(entity);

        initBadgeColor();

        levelTransform = new Matrix4();
        timerTransform = new Matrix4();
        tmpMat = new Matrix4();

        // false because initTransform has already set transform from the same entity.
        updateTransform(entity, false);
        glyph = new GlyphLayout();
        initTouchTriangles(entity);
    }

    private void initTouchTriangles(BuildingModel entity) {
        calculateTouchTriangles(entity);
    }

    private void calculateTouchTriangles(BuildingModel entity) {
        Matrix4 touchTransform = getTouchTransform(entity);
        touchTriangles = new float[TRIANGLES.length];
        Vector3 tmp = new Vector3();
        for (int i = 0; i < 6; i++) {
            tmp.set(TRIANGLES[i * 3], TRIANGLES[i * 3 + 1], TRIANGLES[i * 3 + 2]);
            // Each vertex goes through the collision transform first and then the building
            // transform. That transform carries position and tilt but not the node's texture-size
            // scale, so colScale values are in world units.
            tmp.mul(transform.cpy().mul(touchTransform));
            touchTriangles[i * 3] = tmp.x;
            touchTriangles[i * 3 + 1] = tmp.y;
            touchTriangles[i * 3 + 2] = tmp.z;
        }
    }

    /**
     * The collision quad is offset by colX/colY, turned 45° about Z and scaled by
     * colScaleX/colScaleY within the quad's own plane.
     */
    private Matrix4 getTouchTransform(BuildingModel entity) {
        Vector3 pos = new Vector3(entity.getColX(), entity.getColY(), 0);
        Vector3 scl = new Vector3(entity.getColScaleX(), entity.getColScaleY(), 1);
        Quaternion rot = new Quaternion(Vector3.Z, 45);
        return new Matrix4(pos, rot, scl);
    }

    private void initTexture() {
        // The asset path comes from stage and image name; stage 2 with img "a" gives
        // village/stage_2/a.png.
        texture = new Texture(new ZipFileHandle(String.format("village/stage_%s/%s.png", stage, img)));
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        materials.first().set(TextureAttribute.createDiffuse(texture));
        // updateTint later changes the colour of this tint attribute; updateInfo never replaces
        // it, so the cast in updateTint always finds it.
        materials.first().set(ColorAttribute.createDiffuse(tint));
    }

    private void initTransform(BuildingModel info) {
        calculatePosition(info);
        rotation = new Quaternion(Vector3.X, ANGLE);
        transform.set(position, rotation, SCALE1);
        // The texture size is applied only on the node scale. transform stays at unit scale, so
        // the badge, timer and touch matrices derived from it stay in world units.
        nodes.first().scale.set(texture.getWidth() * IMG_SCALE, texture.getHeight() * IMG_SCALE, 1);
        calculateTransforms();
    }

    private void calculatePosition(BuildingModel info) {
        float h = texture.getHeight() * IMG_SCALE;
        float w = texture.getWidth() * IMG_SCALE;
        // Map coordinates are scaled by 0.1 on x and 0.2 on z, then shifted. With a 400×300
        // texture on a tablet, w is 40 and h is 30. getX 1000 then gives x = 100 − 125 + 20 = −5,
        // and getY 500 gives z = 100 − 140 + 52.5 = 12.5.
        float x = info.getX() * SCALE_TABLET - 125 + w * 0.5f;
        // Equals (h/2)·cos 30°, the vertical half-extent of a quad of height h tilted by ANGLE.
        float y = (float) (h * Math.sqrt(3) * 0.25);
        float z = info.getY() * SCALE_TABLET * 2 - 140 + h * 7 / 4f;
        position.set(x, y, z);
    }

    private void initBadgeColor() {
        // The building type id picks the badge text colour; any id not listed gets the default.
        switch (id) {
            case 5:
            case 6:
                badgeColor = BADGE_COLOR_BLUE;
                break;
            case 9:
            case 16:
            case 80:
                badgeColor = BADGE_COLOR_DARK;
                break;
            default:
                badgeColor = BADGE_COLOR_DEFAULT;
        }
    }

    public int getId() {
        return id;
    }

    public void updateInfo(BuildingModel info) {
        level = info.getLevel();

        // Timers restart from the fresh remaining times, replacing any local countdown.
        buildEndSec = (long) (TimeUtils.millis() * MILLIS_TO_SEC) + info.getBuildTimeLeft();
        hasBuildTimer = info.getBuildTimeLeft() > 0;

        researchEndSec = (long) (TimeUtils.millis() * MILLIS_TO_SEC) + info.getResearchTimeLeft();
        hasResearchTimer = info.getResearchTimeLeft() > 0;

        isNotClickable = info.isNotClickable();

        // The texture is reloaded only when stage or image changes. The old one is disposed first,
        // and the node scale is reset because the new texture may differ in size.
        if (info.getStage() != stage || !info.getImg().equals(img)) {
            stage = info.getStage();
            img = info.getImg();

            texture.dispose();
            texture = new Texture(new ZipFileHandle(String.format("village/stage_%s/%s.png", stage, img)));
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

            materials.first().set(TextureAttribute.createDiffuse(texture));
            nodes.first().scale.set(texture.getWidth() * IMG_SCALE, texture.getHeight() * IMG_SCALE, 1);
            calculateTransforms();
        }

        // Runs even without a texture change, so a moved position or badge offset takes effect.
        updateTransform(info, true);
    }

    private void updateTransform(BuildingModel info, boolean updatePosition) {
        if (updatePosition) {
            calculatePosition(info);
            transform.set(position, rotation, SCALE1);
        }

        // The badge origin sits at the quad's bottom edge, half the scaled height below the
        // centre, shifted by the scaled badge offsets; a badgeY of 20 moves it 2 units lower.
        // TEXT_SCALE then shrinks the local units.
        levelTransform.set(transform).mul(tmpMat.idt().translate(SCALE_TABLET * info.getBadgeX(),
                -texture.getHeight() * IMG_SCALE * 0.5f - SCALE_TABLET * info.getBadgeY(), 0).scl(TEXT_SCALE));

        // The timer origin is raised by 0.1 times the scaled texture width.
        timerTransform.set(transform).mul(tmpMat.idt().translate(0, SCALE_TABLET * texture.getWidth() * IMG_SCALE, 0)
                .scl(TIMER_SCALE));

        calculateTouchTriangles(info);
    }

    public void update(float deltaTime) {
        // Each timer fires once because its flag is cleared before the listener call. A finished
        // build raises level locally, before any updateInfo arrives.
        if (hasBuildTimer || hasResearchTimer) {
            if (hasBuildTimer && (long) (TimeUtils.millis() * MILLIS_TO_SEC) >= buildEndSec) {
                hasBuildTimer = false;
                level++;
                listener.onTimerFinished(id, true);
            }

            if (hasResearchTimer && (long) (TimeUtils.millis() * MILLIS_TO_SEC) >= researchEndSec) {
                hasResearchTimer = false;
                listener.onTimerFinished(id, false);
            }
        }
        // The tint animates every frame, whether or not a timer is running.
        updateTint(deltaTime);
    }

    private void updateTint(float delta) {
        if (hasClickEffect) {
            // At 60 fps, delta is about 0.0167, giving a step of −0.05, so darkening from 1 to 0.5
            // takes about ten frames.
            float diff = delta * CLICK_EFFECT_SPEED;
            tint.add(diff, diff, diff, 0);

            // Reaching full brightness restores white, flips the speed back to negative and ends
            // the effect. Dropping below 0.5 clamps the tint and reverses into the brightening
            // phase.
            if (tint.r >= 1) {
                tint.set(1, 1, 1, 1);
                CLICK_EFFECT_SPEED *= -1;
                hasClickEffect = false;
            } else if (tint.r < 0.5f) {
                tint.set(0.5f, 0.5f, 0.5f, 1f);
                CLICK_EFFECT_SPEED *= -1;
            }

            ((ColorAttribute) materials.first().get(ColorAttribute.Diffuse)).color.set(tint);
        }
    }

    public void click() {
        hasClickEffect = true;
    }

    public void draw2d(Camera camera, SpriteBatch batch, BitmapFont font, ShapeRenderer shapeRenderer) {
        if (batch != null) {
            drawLevel(camera, batch, font);

            // Timers need the shape renderer for their background and draw only while their flag
            // is set.
            if (shapeRenderer != null && hasBuildTimer) {
                drawTimer(camera, batch, font, shapeRenderer, buildEndSec, "timer_building", Color.YELLOW, 0);
            }

            if (shapeRenderer != null && hasResearchTimer) {
                // The research timer is drawn 52 units below the build timer; with a rectangle
                // 47.27 tall, this leaves a gap of about 4.7 units.
                drawTimer(camera, batch, font, shapeRenderer, researchEndSec, "timer_research", ORANGE, -51.999996f);
            }
        }
    }

    private void drawLevel(Camera camera, SpriteBatch batch, BitmapFont font) {
        // Types 41 to 44 show no badge at level 0; every other type always gets one.
        if (level != 0 || (id != 41 && id != 42 && id != 43 && id != 44)) {
            batch.setProjectionMatrix(tmpMat.set(camera.combined).mul(levelTransform));

            batch.begin();

            // The AR view draws a shared badge only above level 0. Other views always draw the
            // per-type badge and add its number only above level 0.
            if (IOVillage.getViewType() == Constants.VIEW_TYPE_AR) {
                if (level > 0) {
                    batch.draw(Assets.getInstance().getAtlasImage("101"), -BADGE_AR_WIDTH * 0.5f, 0, BADGE_AR_WIDTH, BADGE_AR_HEIGHT);
                    glyph.setText(font, String.valueOf(level));

                    font.setColor(BADGE_COLOR_DEFAULT);
                    font.draw(batch, String.valueOf(level), -glyph.width * 0.5f, glyph.height * 0.5f + BADGE_AR_HEIGHT * 0.5f);
                    glyph.reset();
                }
            } else {
                batch.draw(Assets.getInstance().getAtlasImage(id), -BADGE_WIDTH * 0.5f, 0, BADGE_WIDTH, BADGE_HEIGHT);
                if (level > 0) {
                    glyph.setText(font, String.valueOf(level));
                    font.setColor(badgeColor);
                    font.draw(batch, String.valueOf(level), -glyph.width * 0.5f, glyph.height * 0.05f + BADGE_HEIGHT * 0.5f);
                    glyph.reset();
                }
            }

            batch.end();
        }
    }

    private void drawTimer(Camera camera, SpriteBatch batch, BitmapFont font, ShapeRenderer shapeRenderer, long endTime, String icon, Color color, float yOffset) {
        // Remaining time in whole seconds, recomputed each frame from the absolute end.
        long timeLeft = endTime - (long) (MILLIS_TO_SEC * TimeUtils.millis());
        String secondsLeft = getFormattedTime(timeLeft);

        glyph.setText(font, String.valueOf(secondsLeft));

        // Must come first: it leaves camera.combined × timerTransform in tmpMat, which the batch
        // below reuses as its projection.
        drawBlackRectangle(camera, shapeRenderer, yOffset);

        // draw time left
        batch.setProjectionMatrix(tmpMat);
        batch.begin();

        font.setColor(color);
        font.draw(batch, secondsLeft, -glyph.width * 0.5f, glyph.height * 0.5f + yOffset);
        batch.draw(Assets.getInstance().getAtlasImage(icon), ICON_X_OFFSET, -0.5f * ICON_SIZE + yOffset, ICON_SIZE, ICON_SIZE);
        batch.end();

        glyph.reset();
    }

    private void drawBlackRectangle(Camera camera, ShapeRenderer shapeRenderer, float yOffset) {
        // draw transparent rectangle
        Gdx.gl.glEnable(GL30.GL_BLEND);
        // Standard alpha blending lets the scene show through the rectangle's partial alpha;
        // blending is switched off again afterwards.
        Gdx.gl.glBlendFunc(GL30.GL_SRC_ALPHA, GL30.GL_ONE_MINUS_SRC_ALPHA);

        shapeRenderer.setProjectionMatrix(tmpMat.set(camera.combined).mul(timerTransform));
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        shapeRenderer.setColor(RECT_COLOR);
        shapeRenderer.rect(-113.36364f, -RECT_HEIGHT / 2 + yOffset, RECT_WIDTH, RECT_HEIGHT);

        shapeRenderer.end();
        Gdx.gl.glDisable(GL30.GL_BLEND);
    }

    private String getFormattedTime(long time) {
        // Example: 3725 s gives 01:02:05; hours are not wrapped, so 90000 s gives 25:00:00.
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", TimeUnit.SECONDS.toHours(time),
                TimeUnit.SECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.SECONDS.toSeconds(time) % TimeUnit.MINUTES.toSeconds(1));
    }

    /**
     * Returns the live vector, so callers see later moves.
     */
    public Vector3 getPosition() {
        return position;
    }

    public float[] getTriangles() {
        return touchTriangles;
    }

    @Override
    public int compareTo(Building other) {
        // Orders by depth, gaps under one unit included.
        return Float.compare(position.z, other.getPosition().z);
    }

    @Override
    public void dispose() {
        texture.dispose();
    }

    public boolean isNotClickable() {
        return isNotClickable;
    }
}
