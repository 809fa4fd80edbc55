// Stand-in for Fabric API's quad emitter: a quad being written, sent on by emit().
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

public interface QuadEmitter extends QuadView {
	QuadEmitter copyFrom(QuadView quad); QuadEmitter animated(boolean animated);
	QuadEmitter pos(int i,float x,float y,float z); QuadEmitter uv(int i,float u,float v);
	QuadEmitter color(int i,int color); QuadEmitter lightmap(int i,int light); QuadEmitter normal(int i,float x,float y,float z);
	QuadEmitter emit();
}
