/*
 * Builds and caches shared 3D geometry: a unit quad for flat objects, a ground shadow node
 * textured from Assets, and one-off coloured touch markers. The plane and the shadow are built
 * once and reused until dispose clears the cache. The shadow needs the Assets shadow texture to be
 * loaded and finished before its first request.
 */
package org.pelrirel.village.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

public class ModelHelper {
    private static final ModelBuilder modelBuilder = new ModelBuilder();
    private static Model buildingPlane;
    private static Node shadow;

    public static Model getOneOnOnePlane() {
        if (buildingPlane == null) {
            Material material = new Material();
            material.set(new BlendingAttribute(1.0f));
            material.set(new com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute());
            // Fragments with alpha below 0.25 are discarded, so the transparent parts of a texture
            // leave no depth marks.
            material.set(FloatAttribute.createAlphaTest(0.25f));

            int attributes = Usage.Position | Usage.TextureCoordinates;
            // Unit square centred on the origin in the XY plane, with normal (0,1,0) and only
            // positions and UVs; no texture is set on the material here.
            buildingPlane = modelBuilder.createRect(-0.5f, -0.5f, 0, 0.5f, -0.5f, 0, 0.5f, 0.5f, 0, -0.5f, 0.5f, 0, 0,
                    1, 0, material, attributes);
        }
        return buildingPlane;
    }

    public static Node getShadow() {
        if (shadow == null) {
            Material material = new Material();
            material.set(new BlendingAttribute(1f));
            material.set(new DepthTestAttribute());
            material.set(TextureAttribute.createDiffuse(Assets.getInstance().getModelTexture(Assets.TEXTURE_SHADOW)));

            int attributes = Usage.Position | Usage.TextureCoordinates;
            final int w = 3;
            Model model = modelBuilder.createRect(-0.5f, -0.5f, 0, 0.5f, -0.5f, 0, 0.5f, 0.5f, 0, -0.5f, 0.5f, 0, 0,
                    1, 0, material, attributes);
            // Only the first node is kept; the Model built here is reachable only through this
            // node.
            shadow = model.nodes.first();
            shadow.scale.set(w, w, w);
            // Rotating -90 degrees about X turns the XY quad into the XZ ground plane, so the 3x3
            // shadow spans -1.5 to 1.5 on X and Z and sits 0.01 above y=0.
            shadow.rotation.set(Vector3.X, -90);
            shadow.translation.set(0, 0.01f, 0);
        }
        return shadow;
    }

    /**
     * Each call builds a separate Model with a random opaque colour; the quad is stretched to w by
     * h, turned 45 degrees about Z and placed at (x, y, 0).
     */
    public static Node getTouch(float x, float y, float w, float h) {
        Material material = new Material();
        material.set(new com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute());
        material.set(ColorAttribute.createDiffuse(new Color(MathUtils.random(), MathUtils.random(), MathUtils
                .random(), 1)));

        int attributes = Usage.Position;
        Model model = modelBuilder.createRect(-0.5f, -0.5f, 0, 0.5f, -0.5f, 0, 0.5f, 0.5f, 0, -0.5f, 0.5f, 0, 0, 1, 0,
                material, attributes);
        Node touch = model.nodes.first();
        touch.translation.set(x, y, 0);
        touch.scale.set(w, h, 1);
        touch.rotation.set(Vector3.Z, 45);
        return touch;
    }

    public static void dispose() {
        if (buildingPlane != null) {
            buildingPlane.dispose();
        }
        // Clearing both fields makes the next getter call rebuild them.
        buildingPlane = null;
        shadow = null;
    }
}
