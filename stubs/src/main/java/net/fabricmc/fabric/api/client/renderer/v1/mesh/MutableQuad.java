// Stand-in for the renderer's quad: emit() hands a copy to the sink and clears this one.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

import java.util.function.Consumer;

/**
 * Holds one quad's position, uv, colour, light, normals and an animated flag; Fabric's quads also
 * carry a cull face, material and tag, which this stub lacks.
 */
public final class MutableQuad implements QuadEmitter {
	private final Consumer<QuadView> sink;
	private float[] pos=new float[12],uv=new float[8],normal=new float[12]; private int[] color=new int[4],light=new int[4]; private boolean[] hasNormal=new boolean[4]; private boolean animated;
	public MutableQuad(Consumer<QuadView> sink){this.sink=sink;}
	@Override public float x(int i){return pos[i*3];} @Override public float y(int i){return pos[i*3+1];} @Override public float z(int i){return pos[i*3+2];}
	@Override public float u(int i){return uv[i*2];} @Override public float v(int i){return uv[i*2+1];}
	@Override public int color(int i){return color[i];} @Override public int lightmap(int i){return light[i];}
	@Override public boolean hasNormal(int i){return hasNormal[i];} @Override public float normalX(int i){return normal[i*3];} @Override public float normalY(int i){return normal[i*3+1];} @Override public float normalZ(int i){return normal[i*3+2];}
	@Override public QuadEmitter copyFrom(QuadView quad){MutableQuad q=(MutableQuad)quad;pos=q.pos.clone();uv=q.uv.clone();normal=q.normal.clone();color=q.color.clone();light=q.light.clone();hasNormal=q.hasNormal.clone();animated=q.animated;return this;}
	@Override public QuadEmitter animated(boolean animated){this.animated=animated;return this;}
	@Override public QuadEmitter pos(int i,float x,float y,float z){pos[i*3]=x;pos[i*3+1]=y;pos[i*3+2]=z;return this;}
	@Override public QuadEmitter uv(int i,float u,float v){uv[i*2]=u;uv[i*2+1]=v;return this;}
	@Override public QuadEmitter color(int i,int color){this.color[i]=color;return this;}
	@Override public QuadEmitter lightmap(int i,int light){this.light[i]=light;return this;}
	@Override public QuadEmitter normal(int i,float x,float y,float z){normal[i*3]=x;normal[i*3+1]=y;normal[i*3+2]=z;hasNormal[i]=true;return this;}
	@Override public QuadEmitter emit(){sink.accept(new MutableQuad(null).copyFrom(this));return copyFrom(new MutableQuad(null));}
}
