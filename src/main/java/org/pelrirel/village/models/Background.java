/*
 * Shows the map background as a flat textured plane stretched to the map size. The constructor
 * loads the diffuse texture from the zip assets. Outside the AR view it also loads an alpha mask,
 * applied through the custom shader attribute. update swaps both textures when the path changes
 * and runs that work on the render thread. dispose frees whichever textures are held.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.shaders.AlphaTextureAttribute;
import org.pelrirel.village.util.Constants;
import org.pelrirel.village.util.ModelHelper;
import org.pelrirel.village.util.ZipFileHandle;

public class Background extends ModelInstance implements Disposable {
    private Texture texture;
    private Texture mask;
    private String bgPath;


    public Background(String path) {
        super(ModelHelper.getOneOnOnePlane());
        bgPath = path;
        texture = getBGTexture();
        materials.get(0).set(TextureAttribute.createDiffuse(texture));

        // Whether a mask exists is decided here; update later reloads a mask only if one was made
        // now.
        if (IOVillage.getViewType() != Constants.VIEW_TYPE_AR) {
            mask = getAlphaMask();
            materials.get(0).set(AlphaTextureAttribute.createAlphaMask(mask));
        }

        // Both calls post-multiply, so vertices are first rotated flat and then stretched, which
        // is why the map height goes on z.
        transform.scale(Constants.MAP_WIDTH, 1, Constants.MAP_HEIGHT);
        transform.rotate(Vector3.X, -90);
    }

    public void update(final String path) {
        // bgPath is changed at once, so further calls with the same path queue nothing more.
        if (!bgPath.equals(path)) {
            bgPath = path;
            // Creating and disposing textures needs the GL context, so the swap runs through
            // postRunnable on the render thread.
            Gdx.app.postRunnable(new Runnable() {
                public void run() {
                    dispose();
                    texture = getBGTexture();
                    materials.get(0).set(TextureAttribute.createDiffuse(texture));

                    if (mask != null) {
                        mask = getAlphaMask();
                        materials.get(0).set(AlphaTextureAttribute.createAlphaMask(mask));
                    }
                }
            });
        }
    }

    private Texture getBGTexture() {
        // The path is joined to the prefix with no separator, so bgPath must supply its own
        // leading separator.
        String path = String.format("village%s", bgPath);
        Texture texture = new Texture(new ZipFileHandle(path));
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        return texture;
    }

    private Texture getAlphaMask() {
        Texture texture;

        if (IOVillage.getViewType() == Constants.VIEW_TYPE_ANIM && !bgPath.contains("b_0_c")) {
            texture = new Texture(new ZipFileHandle("village/background_masks/blank.png"));
        } else {
            String[] parts = bgPath.split("/");
            // For example "b_0_c_1.jpg" becomes "b_0_c_1.png"; every "jpg" in the name is
            // replaced, not just the extension.
            String imgName = parts[parts.length - 1].replace("jpg", "png");
            texture = new Texture(new ZipFileHandle(String.format("village/background_masks/%s", imgName)));
        }

        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        return texture;
    }

    @Override
    public void dispose() {
        texture.dispose();
        if (mask != null) {
            mask.dispose();
        }
    }
}
