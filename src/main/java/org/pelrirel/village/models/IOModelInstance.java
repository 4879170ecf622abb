/*
 * Base for placed models that keep position, rotation and scale separately and rebuild the libGDX
 * transform from them in pack. Subclasses change these fields and must call pack afterwards for
 * the change to show. update is their per-frame hook.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

import org.pelrirel.village.util.Assets;

public abstract class IOModelInstance extends ModelInstance {

    protected Quaternion rotation;
    protected Vector3 position;
    protected Vector3 scale;

    public IOModelInstance(Model model) {
        super(model);
        this.rotation = new Quaternion();
        this.position = new Vector3();
        this.scale = new Vector3(1, 1, 1);
        pack();
    }

    /**
     * A null name leaves the model's own material; otherwise the first material gets the named
     * texture and a black specular colour.
     */
    protected void useMaterial(String materialTexture) {
        if (materialTexture != null) {
            Texture texture = Assets.getInstance().getModelTexture(materialTexture);
            Material material = materials.get(0);
            material.set(TextureAttribute.createDiffuse(texture));
            material.set(ColorAttribute.createSpecular(Color.BLACK));
        }
    }

    protected void setPosition(Vector3 position) {
        this.position.set(position);
        pack();
    }

    protected float getAngle(float x, float z) {
        // Heading about Y in degrees, measured from +Z toward +X: (0, 1) gives 0 and (1, 0) gives
        // 90.
        return MathUtils.atan2(x, z) * MathUtils.radDeg;
    }

    protected void pack() {
        transform.set(position, rotation, scale);
    }

    public abstract void update(float delta, boolean isVisible);
}
