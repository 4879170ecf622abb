/*
 * Runs a libGDX scene of a village: create() builds the camera, lights, batches, font and input,
 * and init(VillageModel) tears down any previous village and then adds water, background and
 * buildings, starting an asset load for animated people when the model asks for them. Each
 * render() clears the screen, draws, then updates, and fires onVillageLoaded once on the first
 * frame after init. Taps pass first through this class, which picks a building by ray, then to the
 * camera controller. The view type, province type and animation flags are static, so every
 * instance and the static getters share them. create() must run before init(), and init() must run
 * before anything is drawn.
 */
package org.pelrirel.village;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.loaders.ModelLoader;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Pools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pelrirel.village.camera.CameraController;
import org.pelrirel.village.entity.AnimationModel;
import org.pelrirel.village.entity.AnimationsModel;
import org.pelrirel.village.entity.BuildingInfo;
import org.pelrirel.village.entity.BuildingModel;
import org.pelrirel.village.entity.BuildingsModel;
import org.pelrirel.village.entity.VillageModel;
import org.pelrirel.village.input.IOGestureDetector;
import org.pelrirel.village.models.Background;
import org.pelrirel.village.models.Building;
import org.pelrirel.village.models.IOMan;
import org.pelrirel.village.models.IOModelInstance;
import org.pelrirel.village.models.TutArrow;
import org.pelrirel.village.models.Water;
import org.pelrirel.village.platform.AssetsListener;
import org.pelrirel.village.platform.BuildingListener;
import org.pelrirel.village.platform.IOListener;
import org.pelrirel.village.shaders.IOShaderProvider;
import org.pelrirel.village.util.Assets;
import org.pelrirel.village.util.Constants;
import org.pelrirel.village.util.ModelHelper;
import org.pelrirel.village.util.ZipFileHandle;

/**
 * Plays three roles at once: the application lifecycle, the gesture listener for building taps,
 * and the building callback target for taps and timers.
 */
public class IOVillage implements ApplicationListener, GestureDetector.GestureListener, BuildingListener {
	/**
	 * Read from a ZipFileHandle in init only when the model has animations and the view is not AR.
	 */
	private static final String VILLAGE_ANIMATIONS_PATH = "village/animations_c.json";

	/**
	 * CAMERA_NEAR and CAMERA_FAR clip depth for the orthographic camera placed at
	 * CAMERA_Y/CAMERA_Z.
	 */
	private static final float CAMERA_NEAR = 1200f;
	private static final float CAMERA_FAR = 2500f;
	/**
	 * Used as the orthographic view height in world units, with width scaled by aspect ratio; on a
	 * 1920x1080 screen the view is 130 high and about 231.1 wide.
	 */
	private static final float FIELD_OF_VIEW = 130f;
	public static final float CAMERA_Y = 1050f;
	public static final float CAMERA_Z = 1818.675f;
	public static final int CAMERA_X = 0;

	// Province types
	private static final int CAPITAL = 1;

	private OrthographicCamera camera;
	private CameraController camController;

	private Water water;
	private Background background;

	private Environment environment;
	private InputMultiplexer multiplexer;

	private ShapeRenderer shapeRenderer;
	private SpriteBatch spriteBatch;

	/**
	 * Static so getInputStream can reach it without an instance; the last constructed IOVillage
	 * sets it for all.
	 */
	private static AssetsListener assetsListener;

	private Assets assets;

	/**
	 * Becomes true once assets.update() reports the queued models done, so addModels runs once per
	 * init.
	 */
	private boolean modelsLoaded;
	/**
	 * Set at the end of init and consumed by the next render to fire onVillageLoaded exactly once.
	 */
	private boolean isInitialLoadDone;

	private AnimationsModel animationsModel;

	/**
	 * Everything rendered in one batch; when water exists it sits at index 0, which updateWater
	 * relies on.
	 */
	private Array<ModelInstance> models;
	private Array<IOMan> people;
	private Array<Building> buildings;
	private BuildingsModel buildingsModel;
	private Json json;

	/**
	 * Created lazily with room for three arrows.
	 */
	private Array<TutArrow> arrows;

	private BitmapFont font;
	private ModelBatch modelBatch;
	private static boolean isTablet;

	private static int viewType;
	private static int provinceType;

	private static boolean hasAnimation;
	private static boolean isAnimationPaused;

	private IOListener IOListener;

	/**
	 * Stores the listener statically, replacing any set by an earlier instance.
	 */
	public IOVillage(AssetsListener assetsListener) {
		IOVillage.assetsListener = assetsListener;
	}

	@Override
	public void create() {
		assets = Assets.getInstance();
		assets.loadTextures();

		createCamera();

		createEnvironment();

		models = new Array<ModelInstance>();
		people = new Array<IOMan>();
		buildings = new Array<Building>();

		spriteBatch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();

		json = new Json();

		createInputListeners();
		createFont();
	}

	/**
	 * resetVillage runs before viewType is reassigned, so its unload check sees the previous view
	 * type.
	 */
	public void init(VillageModel model) {
		Assets.getInstance().softClear();
		assets = Assets.getInstance();
		assets.loadTextures();

		resetVillage();

		viewType = model.getView();
		hasAnimation = model.hasAnimations();
		provinceType = model.getVillageType();

		// AR uses the default ModelBatch and no water; other views use IOShaderProvider and load a
		// water mesh.
		if (viewType == Constants.VIEW_TYPE_AR) {
			modelBatch = new ModelBatch();
		} else {
			modelBatch = new ModelBatch(new IOShaderProvider());
			ModelLoader loader = new ObjLoader();
			// The animated view always uses the ANIM_CAPITAL water, whatever the background.
			if (viewType == Constants.VIEW_TYPE_ANIM) {
				Model waterModel = loader.loadModel(Gdx.files.internal(String.format("water/%s.obj", Water.WaterType.ANIM_CAPITAL.path())));
				water = new Water(Water.WaterType.ANIM_CAPITAL, waterModel);
			} else {
				Water.WaterType type = Water.getWaterType(model.getBackground());
				Model waterModel = loader.loadModel(Gdx.files.internal(String.format("water/%s.obj", type.path())));
				// The mesh follows the background, and the instance is tagged with the same type.
				water = new Water(type, waterModel);
			}
			// Added first, right after resetVillage cleared the list, so the water lands at index
			// 0.
			models.add(water);
		}

		background = new Background(model.getBackground());
		models.add(background);
		initBuildings(model.getBuildings());

		// assets.loadModels only queues loading; update() polls until it finishes and then builds
		// the people.
		if (hasAnimation && viewType != Constants.VIEW_TYPE_AR) {
			ZipFileHandle file = new ZipFileHandle(VILLAGE_ANIMATIONS_PATH);
			String data = file.readString();
			animationsModel = json.fromJson(AnimationsModel.class, data);
			assets.loadModels(viewType);
		}

		isInitialLoadDone = true;
	}

	/**
	 * Returns false before init has created a background; otherwise it changes the scene in place,
	 * leaving the view type and animation flags as they are.
	 */
	public boolean updateView(VillageModel model) {
		if (background == null) {
			return false;
		}
		provinceType = model.getVillageType();
		background.update(model.getBackground());
		updateBuildings(model.getBuildings());
		updateWater(model.getBackground());
		return true;
	}

	private void draw() {
		// Skips drawing until init has made a batch.
		if (modelBatch == null) {
			return;
		}

		// Models
		modelBatch.begin(camera);
		modelBatch.render(models, environment);

		// Pausing only hides people here; update() keeps advancing them.
		if (!isAnimationPaused && hasAnimation && provinceType == CAPITAL) {
			modelBatch.render(people, environment);
		}

		modelBatch.end();

		// Building 2D overlays are drawn after the 3D batch ends, so they sit on top of the
		// models.
		for (Building building : buildings) {
			building.draw2d(camera, spriteBatch, font, shapeRenderer);
		}

		if (arrows != null && arrows.size > 0) {
			for (TutArrow arrow : arrows) {
				arrow.draw(camera, modelBatch);
			}
		}
	}

	/**
	 * Runs after draw within render, so each frame shows the state left by the previous update.
	 */
	private void update(float delta) {
		if (!modelsLoaded && assets.update()) {
			modelsLoaded = true;
			addModels();
		}
		// Each IOModelInstance gets a visibility flag from isVisible so it can react to being
		// off-screen.
		camController.update(delta);

		for (ModelInstance model : models) {
			if (model instanceof IOModelInstance) {
				((IOModelInstance) model).update(delta, isVisible(camera, model));
			}
		}
		if (hasAnimation && provinceType == CAPITAL) {
			for (IOMan man : people) {
				man.update(delta, isVisible(camera, man));
			}
		}
		for (Building building : buildings) {
			building.update(delta);
		}
	}

	/**
	 * setToOrtho replaces the constructor's 250x196 size; the position and look-at set afterwards
	 * are applied when resize calls camera.update().
	 */
	private void createCamera() {
		camera = new OrthographicCamera(250f, 196f);
		camera.near = CAMERA_NEAR;
		camera.far = CAMERA_FAR;
		float aspectRatio = Gdx.graphics.getWidth() * 1.0f / Gdx.graphics.getHeight();
		camera.setToOrtho(false, FIELD_OF_VIEW * aspectRatio, FIELD_OF_VIEW);
		camera.position.set(CAMERA_X, CAMERA_Y, CAMERA_Z);
		camera.lookAt(0, 0, 0);
	}

	/**
	 * An ambient light plus one directional light pointing down, left and away, both light gray.
	 */
	private void createEnvironment() {
		environment = new Environment();
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, Color.LIGHT_GRAY));
		environment.add(new DirectionalLight().set(Color.LIGHT_GRAY, new Vector3(-1f, -1f, -1f)));
	}

	private void createFont() {
		// Linear filtering keeps scaled text smooth; the font takes this texture region instead of
		// loading its page itself.
		Texture fnt = new Texture("trebuchet.png");
		fnt.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font = new BitmapFont(Gdx.files.internal("trebuchet.fnt"), new TextureRegion(fnt));
	}

	private void createInputListeners() {
		camController = new CameraController(camera);
		// This class's detector comes first, so a tap that hits a clickable building returns true
		// and is consumed, while every other gesture falls through to the camera controller.
		multiplexer = new InputMultiplexer(new IOGestureDetector(this), new IOGestureDetector(camController));
		Gdx.input.setInputProcessor(multiplexer);
		// Back key is left for the system to handle.
		Gdx.input.setCatchBackKey(false);
	}

	private void initBuildings(List<BuildingInfo> buildingInfos) {
		// Parsed again on each init; each BuildingInfo is then looked up in it by id.
		buildingsModel = json.fromJson(BuildingsModel.class, new ZipFileHandle("village/buildings.json"));
		for (BuildingInfo info : buildingInfos) {
			addBuilding(info);
		}
		updateVisibleBuildings();
	}

	private void addBuilding(BuildingInfo info) {
		// The shared BuildingModel from buildingsModel is changed in place, not copied.
		BuildingModel model = buildingsModel.getBuildings().get(info.getId());
		model.update(info);
		buildings.add(new Building(this, model));
	}

	/**
	 * Matches existing buildings to infos by id: a match updates the building and removes its info
	 * from the passed list, a building with no match is removed and disposed, and the infos left
	 * over become new buildings. Example: buildings {1,2} with infos {2,3}: building 1 reaches the
	 * last index without a match and is removed, building 2 matches and leaves infos {3}, then 3
	 * is added, giving {2,3}.
	 */
	private void updateBuildings(List<BuildingInfo> infos) {
		Iterator<Building> iterator = buildings.iterator();
		while (iterator.hasNext()) {
			Building building = iterator.next();
			// An empty info list removes every remaining building.
			if (infos.isEmpty()) {
				// Removal is by identity, so only this exact instance leaves the render list.
				models.removeValue(building, true);
				building.dispose();
				iterator.remove();
				continue;
			}
			for (int i = 0; i < infos.size(); i++) {
				BuildingInfo info = infos.get(i);
				if (info.getId() == building.getId()) {
					BuildingModel buildingModel = buildingsModel.getBuildings().get(info.getId());
					buildingModel.update(info);
					building.updateInfo(buildingModel);
					infos.remove(info);
					break;
				}
				if (i == infos.size() - 1) {
					models.removeValue(building, true);
					building.dispose();
					iterator.remove();
				}
			}
		}
		for (BuildingInfo info : infos) {
			addBuilding(info);
		}
		updateVisibleBuildings();
	}

	/**
	 * Sorting uses Building's own ordering, which becomes the draw order; buildings are appended
	 * after all other models, keeping water at index 0 and the background ahead of them.
	 */
	private void updateVisibleBuildings() {
		buildings.sort();

		// remove previous building models from models array and add new ones
		Iterator<ModelInstance> iterator = models.iterator();
		while (iterator.hasNext()) {
			if (iterator.next() instanceof Building) {
				iterator.remove();
			}
		}
		models.addAll(buildings);
	}

	/**
	 * Only replaces the water when the background maps to a different water type; the animated
	 * view keeps its fixed water, and AR has none.
	 */
	private void updateWater(String backgroundPath) {
		if (water != null) {
			if (viewType != Constants.VIEW_TYPE_ANIM) {
				Water.WaterType type = Water.getWaterType(backgroundPath);
				if (type != water.getType()) {
					Water old = water;

					ModelLoader loader = new ObjLoader();
					Model model = loader.loadModel(Gdx.files.internal(String.format("water/%s.obj", type.path())));
					water = new Water(type, model);
					// The new water goes into the render list before the old one is disposed, so
					// the list never holds a disposed instance.
					models.set(0, water);

					old.dispose();
				}
			}
		}
	}

	/**
	 * One IOMan per animation entry, with its model fetched by type; nothing is added when no
	 * animations were read.
	 */
	private void addModels() {
		if (animationsModel != null) {
			for (AnimationModel men : animationsModel.getAnimations()) {
				people.add(new IOMan(assets.getModel(men.getType()), men));
			}
		}
	}

	/**
	 * Tests only the instance's translation point, so an object whose origin is outside the
	 * frustum counts as hidden even if part of it shows; the pooled vector avoids an allocation
	 * per call.
	 */
	private boolean isVisible(Camera cam, ModelInstance instance) {
		boolean isVisible;
		Vector3 tmp = Pools.obtain(Vector3.class);
		instance.transform.getTranslation(tmp);
		isVisible = cam.frustum.pointInFrustum(tmp);
		Pools.free(tmp);
		return isVisible;
	}

	/**
	 * Casts a pick ray and checks triangles, skipping any building whose squared distance from the
	 * ray origin exceeds the best hit so far. Example: b1 hits at 100, b2 at 150 is skipped, b3 at
	 * 80 is tested and replaces b1 on a hit. Returns null when nothing is hit.
	 */
	private Building getBuildingAt(float x, float y) {
		if (buildings == null || buildings.size == 0) {
			return null;
		}

		Building nearestHit = null;

		Ray ray = camera.getPickRay(x, y);
		float distance = -1;
		Vector3 pos = new Vector3();
		for (int i = 0; i < buildings.size; i++) {
			Building b = buildings.get(i);
			b.transform.getTranslation(pos);
			float dist2 = ray.origin.dst2(pos);
			if (distance >= 0f && dist2 > distance)
				continue;
			if (Intersector.intersectRayTriangles(ray, b.getTriangles(), null)) {
				nearestHit = b;
				distance = dist2;
			}
		}
		return nearestHit;
	}

	/**
	 * render calls onVillageLoaded without a null check, so this must be set before the first
	 * frame after init.
	 */
	public void setIOListener(IOListener IOListener) {
		this.IOListener = IOListener;
	}

	public void setIsTablet(boolean isTab) {
		isTablet = isTab;
	}

	public static boolean isTablet() {
		return isTablet;
	}

	/**
	 * Fails if no IOVillage has been constructed, since the listener is only set by the
	 * constructor.
	 */
	public static InputStream getInputStream(String path) throws IOException {
		return assetsListener.getInputStream(path);
	}

	public void onBuildingTap(int id) {
		if (IOListener != null) {
			IOListener.onBuildingTap(id);
		}
	}

	@Override
	public void onTimerFinished(int id, boolean isFirstTime) {
		if (IOListener != null) {
			IOListener.onBuildingTimerFinished(id, isFirstTime);
		}
	}

	@Override
	public void resize(int width, int height) {
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.update();
		camController.calculateBounds();
	}

	@Override
	public void resume() {
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		draw();
		update(Gdx.graphics.getDeltaTime());
		if (isInitialLoadDone) {
			isInitialLoadDone = false;
			IOListener.onVillageLoaded();
		}
	}

	@Override
	public void pause() {
		clearArrows();
		camController.onPause();
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		draw();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Returning false lets the camera controller's detector receive the touch too.
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		Building building = getBuildingAt(x, y);
		// A non-clickable building returns false, so the tap passes on to the camera controller.
		if (building != null && !building.isNotClickable()) {
			building.click();
			onBuildingTap(building.getId());
			return true;
		}
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	/**
	 * Frees the previous village's instances and GPU objects; the batch is disposed here but only
	 * replaced by the next init.
	 */
	private void resetVillage() {
		if (models != null) {
			models.clear();
		}

		if (people != null) {
			people.clear();
		}

		if (viewType != Constants.VIEW_TYPE_AR) {
			// Models are unloaded only when the archer model file is loaded.
			if (Assets.getInstance().isLoaded(String.format("village/models/%s.g3dj", "archer"))) {
				Assets.getInstance().unloadModels();
			}
		}

		modelsLoaded = false;

		if (animationsModel != null) {
			animationsModel = null;
		}

		if (water != null) {
			water.dispose();
			water = null;
		}

		if (buildings != null) {
			while (buildings.size > 0) {
				Building b = buildings.pop();
				b.dispose();
			}
		}
		if (modelBatch != null) {
			modelBatch.dispose();
		}

		ModelHelper.dispose();
	}

	private void clearArrows() {
		if (arrows != null && arrows.size > 0) {
			arrows.clear();
		}
	}

	/**
	 * No ids, or a first id of 0, clears all arrows. If the arrow count already equals the id
	 * count, the arrows are retargeted in building order; otherwise they are rebuilt. Example: ids
	 * (5, 9) with two arrows: arrow 0 goes to whichever of 5 and 9 comes first in buildings. An id
	 * with no building gets no arrow, and in the reuse path the matching arrow keeps its old
	 * target.
	 */
	public void showTutorialArrow(Integer... ids) {
		if (ids.length == 0 || ids[0] == 0) {
			clearArrows();
			return;
		}

		if (arrows == null) {
			arrows = new Array<TutArrow>(3);
		}

		List<Integer> list = new ArrayList<Integer>(ids.length);

		for (int id : ids) {
			list.add(id);
		}

		if (arrows.size == ids.length) {
			int i = 0;
			for (Building building : buildings) {
				if (list.contains(building.getId())) {
					// The second argument is true whenever more than one id was passed.
					arrows.get(i++).setTarget(building, ids.length > 1);
					list.remove((Integer) building.getId());
					if (list.isEmpty()) {
						return;
					}
				}
			}
		} else {
			clearArrows();
			for (Building building : buildings) {
				if (list.contains(building.getId())) {
					arrows.add(new TutArrow(building, ids.length > 1));
					list.remove((Integer) building.getId());
					if (list.isEmpty()) {
						return;
					}
				}
			}
		}
	}

	public static int getViewType() {
		return viewType;
	}

	public static int getProvinceType() {
		return provinceType;
	}

	@Override
	public void dispose() {
		// modelsLoaded is set true after the reset so update never builds people from cleared
		// assets.
		clearArrows();

		resetVillage();

		modelsLoaded = true;
		Assets.getInstance().clear();
		if (background != null) {
			background.dispose();
		}
		if (font != null) {
			font.dispose();
		}
		if (modelBatch != null) {
			modelBatch.dispose();
		}
		if (spriteBatch != null) {
			spriteBatch.dispose();
			spriteBatch = null;
		}
		if (shapeRenderer != null) {
			shapeRenderer.dispose();
			shapeRenderer = null;
		}
	}

	/**
	 * Read by draw and update every frame, for all instances.
	 */
	public static void setHasAnimation(boolean hasAnim) {
		hasAnimation = hasAnim;
	}

	public static void setIsAnimationPaused(boolean paused) {
		isAnimationPaused = paused;
	}
}
