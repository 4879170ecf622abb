/*
 * Sends renderables carrying the mask attribute to one shared BackgroundShader, and all others to
 * default shaders configured for 25 bones, no point lights and one directional light.
 */
package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.utils.DefaultShaderProvider;

public class IOShaderProvider extends DefaultShaderProvider {

	public static final int MAX_BONES = 25;
	public static final int MAX_POINT_LIGHTS = 0;
	public static final int MAX_DIRECTIONAL_LIGHTS = 1;

	private BackgroundShader backgroundShader;

	public IOShaderProvider() {
		config.numBones = MAX_BONES;
		config.numPointLights = MAX_POINT_LIGHTS;
		config.numDirectionalLights = MAX_DIRECTIONAL_LIGHTS;
		backgroundShader = new BackgroundShader();
		// The program compiles once, here, when the provider is built.
		backgroundShader.init();
	}

	@Override
	public Shader getShader(Renderable renderable) {
		return renderable.material.has(AlphaTextureAttribute.ALPHA_TEXTURE) ? backgroundShader
				: super.getShader(renderable);
	}
}
