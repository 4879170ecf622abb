/*
 * Renders masked background meshes with a custom program. init reads vertex and fragment source
 * from zip entries, compiles them and caches the uniform locations; begin loads the camera matrix
 * and sets depth, cull and blend state; render binds the diffuse texture to unit 1 and the mask to
 * unit 2 before drawing the mesh; end stops the program. init must run before the others, and if
 * it skips creating the program every later call does nothing.
 */
package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.util.Constants;
import org.pelrirel.village.util.ZipFileHandle;

public class BackgroundShader implements Shader {

	private ShaderProgram program;
	private int u_projTrans;
	private int u_worldTrans;
	private int u_texture, u_mask;
	
	@Override
	public void init() {
		// the shader is not created for view type 101
		if (IOVillage.getViewType() != Constants.VIEW_TYPE_AR) {
			ZipFileHandle vertex = new ZipFileHandle("village/background_masks/bg_vert.glsl");
			ZipFileHandle fragment = new ZipFileHandle("village/background_masks/bg_frag.glsl");

			String vert = vertex.readString();
			String frag = fragment.readString();
			program = new ShaderProgram(vert, frag);

			if (!program.isCompiled()) {
					// A bad shader source fails here, while the provider is being constructed.
					throw new RuntimeException(program.getLog());
			}
			u_projTrans = program.getUniformLocation("u_projViewTrans");
			u_worldTrans = program.getUniformLocation("u_worldTrans");
			u_texture = program.getUniformLocation("u_Texture");
			u_mask = program.getUniformLocation("u_mask");
		}
	}

	@Override
	public void begin(Camera camera, RenderContext context) {
		if(program != null){
        program.begin();

        program.setUniformMatrix(u_projTrans, camera.combined);

        context.setDepthTest(GL20.GL_LEQUAL);
        context.setCullFace(GL20.GL_BACK);
        // Standard alpha blending, so alpha coming out of the program fades the background over
        // what lies behind.
        context.setBlending(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	@Override
	public void render(Renderable renderable) {
		if (program != null) {
			program.setUniformMatrix(u_worldTrans, renderable.worldTransform);

			if (renderable.material.has(TextureAttribute.Diffuse)) {
				Texture texture = ((TextureAttribute)(renderable.material.get(TextureAttribute.Diffuse))).textureDescription.texture;
				texture.bind(1);
				program.setUniformi(u_texture, 1);
			}

			if (renderable.material.has(AlphaTextureAttribute.ALPHA_TEXTURE)) {
				Texture texture = ((TextureAttribute)(renderable.material.get(AlphaTextureAttribute.ALPHA_TEXTURE))).textureDescription.texture;
				texture.bind(2);
				program.setUniformi(u_mask, 2);
			}

			renderable.mesh.render(program, renderable.primitiveType);
		}
	}

	@Override
	public void end() {
		if (program != null) {
			program.end();
		}
	}

	@Override
	public int compareTo(Shader other) {
		// Reports no ordering preference among shaders.
		return 0;
	}

	@Override
	public boolean canRender(Renderable instance) {
		// Accepts everything; the provider decides which renderables come here.
		return true;
	}

	@Override
	public void dispose() {
		if (program != null) {
			program.dispose();
		}
	}
}
