/*
 * Water surface model whose first material gets a repeating texture picked by view type: the EU
 * views get a slower texture, the others a faster one. Each update scrolls the texture along V.
 * WaterType pairs each kind with a path string, and getWaterType picks a kind from a background
 * path.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.utils.Disposable;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.util.Constants;

public class Water extends IOModelInstance implements Disposable {

	public enum WaterType {
		CAPITAL ("c_water"),
		PROVINCE ("p_water"),
		ALLIANCE ("a_water"),
		ANIM_CAPITAL ("c_water_anim");
		
		private String path;
		
		private WaterType(String path) {
			this.path = path;
		}
		
		public String path() {
			return path;
		}
	}
	
	private static final float WATER_SPEED_CARTOON = 0.12f;
	private static final float WATER_SPEED_EU = 0.06f;
	
	private static final int WATER_U_SCALE = 14;
	private static final int WATER_V_SCALE = 15;
	private static final int CARTOON_WATER_U_SCALE = 6;
	private static final int CARTOON_WATER_V_SCALE = 4;

	private float speed;
	private TextureAttribute diffuse;
	private Texture diffuseTexture;
	private WaterType type;
	
	public Water (WaterType waterType, Model model) {
		super(model);
		this.type = waterType;
		init();
		pack();
	}
	
	private void init() {
		if (IOVillage.getViewType() == Constants.VIEW_TYPE_EU || IOVillage.getViewType() == Constants.VIEW_TYPE_EU1) {
		    diffuseTexture = new Texture(Gdx.files.internal("water/water_eu.png"));
			speed = WATER_SPEED_EU;
		} else {
			diffuseTexture = new Texture(Gdx.files.internal("water/water_cartoon.png"));
			speed = WATER_SPEED_CARTOON;
		}
		diffuse = TextureAttribute.createDiffuse(diffuseTexture);
		// Repeat wrap lets the scaled, ever-growing offset tile the texture instead of clamping at
		// its edge.
		diffuse.textureDescription.texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		diffuse.textureDescription.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Only ANIM_CAPITAL uses the coarser 6 × 4 tiling; every other type repeats 14 × 15 times.
		diffuse.scaleU = (type == WaterType.ANIM_CAPITAL) ? CARTOON_WATER_U_SCALE : WATER_U_SCALE;
		diffuse.scaleV = (type == WaterType.ANIM_CAPITAL) ? CARTOON_WATER_V_SCALE : WATER_V_SCALE;

		Material mat = materials.get(0);
		mat.set(diffuse);
		mat.set(ColorAttribute.createSpecular(Color.WHITE));
		position.set(0, -0.01f, 0);
	}
	
	@Override
	public void update(float delta, boolean updateHeight) {
		// At the EU speed of 0.06 one full tile scrolls past in about 16.7 seconds; updateHeight
		// is ignored.
		diffuse.offsetV += speed * delta;
	}

	public WaterType getType() {
		return type;
	}

	public static WaterType getWaterType(String bgPath) {
		// A path containing both markers resolves to capital, since "b_0_c" is checked first.
		if (bgPath == null || bgPath.contains("b_0_c")) {
			return (IOVillage.getViewType() == Constants.VIEW_TYPE_ANIM) ? WaterType.ANIM_CAPITAL : WaterType.CAPITAL; 
		} else if (bgPath.contains("b_10")) {
			return WaterType.ALLIANCE;
		} else {
			return WaterType.PROVINCE;
		}
	}
	
	@Override
	public void dispose() {
		// Disposes the Model passed to the constructor as well as its own texture.
		model.dispose();
		diffuseTexture.dispose();
	}
}
