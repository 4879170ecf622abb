/*
 * Texture attribute under its own registered type, holding a mask texture that routes materials to
 * BackgroundShader.
 */
package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

public class AlphaTextureAttribute extends TextureAttribute {

	public static final String ALPHA_TEXTURE_ALIAS = "AlphaTexture";
	public static final long ALPHA_TEXTURE = register(ALPHA_TEXTURE_ALIAS);
	
	static {
		// Without this bit the TextureAttribute constructor rejects ALPHA_TEXTURE as an invalid
		// type.
		Mask |= ALPHA_TEXTURE;
	}

	public AlphaTextureAttribute(Texture texture) {
		super(ALPHA_TEXTURE, texture);
	}
	
	public static AlphaTextureAttribute createAlphaMask (Texture texture) {
		return new AlphaTextureAttribute(texture);
	}
}
