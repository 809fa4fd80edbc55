// Stand-in for Fabric API's renderer: its quad emitters hand each emitted quad to a sink.
package net.fabricmc.fabric.api.client.renderer.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.MutableQuad;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;

public final class Renderer {
	private static final Renderer INSTANCE=new Renderer();
	public static Renderer get(){return INSTANCE;}
	public QuadEmitter quadEmitter(Consumer<QuadView> sink){return new MutableQuad(sink);}
}
