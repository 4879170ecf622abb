/*
 * Keeps one shared AssetManager whose default resolver wraps names in ZipFileHandle, so models and
 * model textures are read through IOVillage.getInputStream, while texture atlases and bitmap fonts
 * come from internal files. loadModels and loadTextures queue assets under keys built from the
 * Constants path formats, and the getters rebuild the same keys, so a name must be loaded and
 * finished before it is fetched. dispose, clear and softClear drop the singleton, so the next
 * getInstance builds a fresh manager. An arrow texture is kept outside the manager and freed by
 * those same methods.
 */
package org.pelrirel.village.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;

import org.pelrirel.village.IOVillage;

public class Assets extends AssetManager {
    public static final String MODEL_FISHERMAN = "fisherman";
    public static final String MODEL_HAYMAKER = "haymaker";
    public static final String MODEL_LUMBERMAN = "lumberman";
    public static final String MODEL_WOMAN_FAT = "woman_fat";
    public static final String MODEL_WOMAN_SLIM = "woman_slim";
    public static final String MODEL_WORKER_SLIM = "worker_slim";
    public static final String MODEL_WORKER_FAT = "worker_fat";
    public static final String MODEL_WORKER_SACK = "sack_worker";
    public static final String MODEL_ARCHER = "archer";
    /**
     * Shares the value "archer" with MODEL_ARCHER, so both name the same file,
     * "village/models/archer.g3dj".
     */
    public static final String MODEL_CARTOON_ARCHER = "archer";
    public static final String MODEL_CARTOON_SMITH = "smith";
    public static final String MODEL_CARTOON_WORKER = "worker";
    public static final String MODEL_SWORDSMAN = "swordsman";
    private static final String TEXTURE_FISHERMAN = "fisherman";
    private static final String TEXTURE_HAYMAKER = "haymaker";
    private static final String TEXTURE_LUMBERMAN = "lumberman";
    private static final String TEXTURE_WORKER_FAT = "worker_fat";
    private static final String TEXTURE_WOMAN_FAT = "woman_fat";
    private static final String TEXTURE_WOMAN_SLIM = "woman_slim";
    private static final String TEXTURE_ARCHER = "archer";
    private static final String TEXTURE_CARTOON_ARCHER = "archer";
    private static final String TEXTURE_CARTOON_SMITH = "smith";
    private static final String TEXTURE_CARTOON_WORKER = "worker";
    private static final String TEXTURE_SACK_WORKER = "sack_worker";
    private static final String TEXTURE_WORKER_SLIM = "worker_slim";
    private static final String TEXTURE_SWORDSMAN = "swordsman";
    /**
     * Public because ModelHelper fetches this texture for its shadow node.
     */
    public static final String TEXTURE_SHADOW = "shadow";
    public static final String BADGE_IMG = "images.atlas";
    public static final String ARROW_PATH = "arrow.png";
    /**
     * Singleton, created lazily by getInstance and set back to null by dispose, clear and
     * softClear.
     */
    private static Assets assets;
    /**
     * Not tracked by the manager, so each reset method frees it itself.
     */
    private Texture arrow;

    private Assets() {
        super(new ZipFileHandleResolver());

        // Atlases and fonts resolve against internal files instead of the zip resolver passed to
        // super; every other type, including Model and Texture, keeps the zip resolver.
        setLoader(TextureAtlas.class, new TextureAtlasLoader(new InternalFileHandleResolver()));
        setLoader(BitmapFont.class, new BitmapFontLoader(new InternalFileHandleResolver()));
    }

    /**
     * Not synchronized; creates the manager on the first call, and again after a reset has cleared
     * the field.
     */
    public static Assets getInstance() {
        if (assets == null) {
            assets = new Assets();
        }
        return assets;
    }

    /**
     * Queues the shadow texture plus the models and textures for viewType; nothing is read until
     * update or finishLoading runs. Both EU codes queue the same eight models, VIEW_TYPE_ANIM
     * queues three, and any other code, such as VIEW_TYPE_AR, queues only the shadow.
     */
    public void loadModels(int viewType) {
        // Linear filtering with mipmaps, shared by every model texture queued here.
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        param.genMipMaps = true;

        loadModelTexture(TEXTURE_SHADOW, param);

        switch (viewType) {
            case Constants.VIEW_TYPE_EU:
            case Constants.VIEW_TYPE_EU1:
                loadModel(MODEL_ARCHER);
                loadModel(MODEL_SWORDSMAN);
                loadModel(MODEL_FISHERMAN);
                loadModel(MODEL_HAYMAKER);
                loadModel(MODEL_WOMAN_FAT);
                loadModel(MODEL_WORKER_FAT);
                loadModel(MODEL_WORKER_SACK);
                loadModel(MODEL_LUMBERMAN);

                loadModelTexture(TEXTURE_ARCHER, param);
                loadModelTexture(TEXTURE_SWORDSMAN, param);
                loadModelTexture(TEXTURE_FISHERMAN, param);
                loadModelTexture(TEXTURE_WOMAN_FAT, param);
                loadModelTexture(TEXTURE_WORKER_FAT, param);
                loadModelTexture(TEXTURE_LUMBERMAN, param);
                loadModelTexture(TEXTURE_HAYMAKER, param);
                loadModelTexture(TEXTURE_SACK_WORKER, param);
                break;
            case Constants.VIEW_TYPE_ANIM:
                loadModel(MODEL_CARTOON_WORKER);
                loadModel(MODEL_CARTOON_SMITH);
                loadModel(MODEL_CARTOON_ARCHER);

                loadModelTexture(TEXTURE_CARTOON_WORKER, param);
                loadModelTexture(TEXTURE_CARTOON_SMITH, param);
                loadModelTexture(TEXTURE_CARTOON_ARCHER, param);
                break;

        }

    }

    /**
     * Chooses what to unload from the view type IOVillage reports at call time, so it matches
     * loadModels only when that is the type that was passed there.
     */
    public void unloadModels() {
        unloadModelTexture(TEXTURE_SHADOW);

        switch (IOVillage.getViewType()) {
            case Constants.VIEW_TYPE_EU:
            case Constants.VIEW_TYPE_EU1:
                unloadModel(MODEL_ARCHER);
                unloadModel(MODEL_SWORDSMAN);
                unloadModel(MODEL_FISHERMAN);
                unloadModel(MODEL_HAYMAKER);
                unloadModel(MODEL_WOMAN_FAT);
                unloadModel(MODEL_WORKER_FAT);
                unloadModel(MODEL_WORKER_SACK);
                unloadModel(MODEL_LUMBERMAN);

                unloadModelTexture(TEXTURE_ARCHER);
                unloadModelTexture(TEXTURE_SWORDSMAN);
                unloadModelTexture(TEXTURE_FISHERMAN);
                unloadModelTexture(TEXTURE_WOMAN_FAT);
                unloadModelTexture(TEXTURE_WORKER_FAT);
                unloadModelTexture(TEXTURE_LUMBERMAN);
                unloadModelTexture(TEXTURE_HAYMAKER);
                unloadModelTexture(TEXTURE_SACK_WORKER);
                break;
            case Constants.VIEW_TYPE_ANIM:
                unloadModel(MODEL_CARTOON_WORKER);
                unloadModel(MODEL_CARTOON_SMITH);
                unloadModel(MODEL_CARTOON_ARCHER);

                unloadModelTexture(TEXTURE_CARTOON_WORKER);
                unloadModelTexture(TEXTURE_CARTOON_SMITH);
                unloadModelTexture(TEXTURE_CARTOON_ARCHER);
                break;

        }
    }

    /**
     * Created on the first call straight from internal files, bypassing the manager and its zip
     * resolver; the same instance is returned until a reset disposes it.
     */
    public Texture getArrow() {
        if (arrow == null) {
            arrow = new Texture(Gdx.files.internal(ARROW_PATH));
            arrow.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        return arrow;
    }

    private void unloadModel(String path) {
        // The key must match the one built in loadModel, e.g. "archer" becomes
        // "village/models/archer.g3dj".
        unload(String.format(Constants.MODEL_FORMAT, path));
    }

    private void unloadModelTexture(String path) {
        unload(String.format(Constants.MODEL_TEXTURE_FORMAT, path));
    }

    /**
     * Blocks until the badge atlas and anything else already queued have loaded.
     */
    public void loadTextures() {
        load(Assets.BADGE_IMG, TextureAtlas.class);
        finishLoading();
    }

    private void loadModelTexture(String path, TextureLoader.TextureParameter param) {
        load(String.format(Constants.MODEL_TEXTURE_FORMAT, path), Texture.class, param);
    }

    public void loadModel(String path) {
        load(String.format(Constants.MODEL_FORMAT, path), Model.class);
    }

    /**
     * Looks up a named region in the badge atlas, so loadTextures must have run first; findRegion
     * returns null for an unknown name.
     */
    public TextureRegion getAtlasImage(String path) {
        TextureAtlas atlas = get(Assets.BADGE_IMG, TextureAtlas.class);
        return atlas.findRegion(path);
    }

    /**
     * Region names are the decimal id, e.g. 7 looks up region "7".
     */
    public TextureRegion getAtlasImage(int id) {
        TextureAtlas atlas = get(Assets.BADGE_IMG, TextureAtlas.class);
        return atlas.findRegion(String.valueOf(id));
    }

    /**
     * Example: "fisherman" gives the key "village/models/fisherman.png".
     */
    public Texture getModelTexture(String path) {
        return get(String.format(Constants.MODEL_TEXTURE_FORMAT, path), Texture.class);
    }

    public Model getModel(String path) {
        return get(String.format(Constants.MODEL_FORMAT, path), Model.class);
    }

    @Override
    public synchronized void dispose() {
        // Frees the managed assets first, then drops the singleton so getInstance builds a new
        // manager.
        super.dispose();
        assets = null;
        if (arrow != null) {
            arrow.dispose();
            arrow = null;
        }
    }

    @Override
    public synchronized void clear() {
        // Unloads all managed assets, while the manager stays usable by anyone still holding it;
        // the singleton is dropped all the same.
        super.clear();
        assets = null;
        if (arrow != null) {
            arrow.dispose();
            arrow = null;
        }
    }

    /**
     * Drops the singleton and the arrow but leaves the assets the manager has loaded in place.
     */
    public synchronized void softClear() {
        assets = null;
        if (arrow != null) {
            arrow.dispose();
            arrow = null;
        }
    }
}
