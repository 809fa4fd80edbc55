/*
 * Renders a wall or gate by delegating to the wrapped model, and when a BlendPlan finds differing
 * neighbours, routes every emitted quad through split instead. split clips each quad into
 * eighth-of-a-block bands along x, z or both, asks the plan which neighbour material and step
 * apply at each piece's centre, and re-emits the pieces with texture coordinates moved from the
 * original sprite onto the chosen blend sprite.
 */
package com.dalrenex.wallgates.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.renderer.v1.Renderer;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;
import net.fabricmc.fabric.api.client.renderer.v1.model.FabricBlockStateModel;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Wraps a wall or gate model; when neighbours of another material touch it, cuts its quads into 1/8 block bands and retextures each band with a blend sprite. */
public final class BlendModel implements BlockStateModel,FabricBlockStateModel {
	/**
	 * blends is the [other material][step] table from BlendClient; a null entry keeps the original
	 * sprite.
	 */
	private final BlockStateModel original; private final int material; private final Material.Baked[][] blends;
	public BlendModel(BlockStateModel original,int material,Material.Baked[][] blends){this.original=original;this.material=material;this.blends=blends;}
	@Override public void collectParts(RandomSource random,List<BlockStateModelPart> parts){original.collectParts(random,parts);}
	@Override public Material.Baked particleMaterial(){return original.particleMaterial();}
	@Override public int materialFlags(){return original.materialFlags();}
	@Override public void emitQuads(QuadEmitter emitter,BlockAndTintGetter getter,BlockPos pos,BlockState state,RandomSource random,Predicate<Direction> cull){
		// A new plan is built per call because it depends on the neighbouring block states at
		// render time.
		BlendPlan plan=new BlendPlan(getter,pos,state,material);
		if(!plan.active()){((FabricBlockStateModel)original).emitQuads(emitter,getter,pos,state,random,cull);return;}
		// The recorder emitter hands each quad of the wrapped model to split, which writes the
		// results to the real emitter.
		TextureAtlasSprite source=original.particleMaterial().sprite(); var recorder=Renderer.get().quadEmitter(quad->split(quad,emitter,plan,source,blends));
		((FabricBlockStateModel)original).emitQuads(recorder,getter,pos,state,random,cull);
	}

	/**
	 * Snapshot of one quad vertex; axis 0 reads x and every other axis reads z, so only the two
	 * horizontal axes can be cut.
	 */
	public record Vertex(float x,float y,float z,float u,float v,int color,int light,boolean normal,float nx,float ny,float nz){
		static Vertex from(QuadView q,int i){return new Vertex(q.x(i),q.y(i),q.z(i),q.u(i),q.v(i),q.color(i),q.lightmap(i),q.hasNormal(i),q.normalX(i),q.normalY(i),q.normalZ(i));}
		float axis(int axis){return axis==0?x:z;}
		/**
		 * The packed lightmap is split into its low and high 16-bit halves and each is
		 * interpolated alone so neither carries into the other; the normal survives only if both
		 * ends have one.
		 */
		Vertex lerp(Vertex o,float d){return new Vertex(BlendModel.lerp(x,o.x,d),BlendModel.lerp(y,o.y,d),BlendModel.lerp(z,o.z,d),BlendModel.lerp(u,o.u,d),BlendModel.lerp(v,o.v,d),lerpColor(color,o.color,d),(int)BlendModel.lerp(light&65535,o.light&65535,d)|((int)BlendModel.lerp(light>>>16,o.light>>>16,d)<<16),normal&&o.normal,BlendModel.lerp(nx,o.nx,d),BlendModel.lerp(ny,o.ny,d),BlendModel.lerp(nz,o.nz,d));}
	}
	static float lerp(float a,float b,float d){return a+(b-a)*d;}
	/**
	 * Each 8-bit channel is interpolated separately and rounded, e.g. 0 and 255 at d=0.5 give 128.
	 */
	static int lerpColor(int a,int b,float d){int out=0;for(int s=0;s<32;s+=8)out|=Math.round(lerp(a>>>s&255,b>>>s&255,d))<<s;return out;}
	/**
	 * Clips a polygon against one plane by walking its edges from the last vertex: the crossing
	 * point is added whenever inside-ness changes, and every inside vertex is kept; points exactly
	 * on the plane count as inside for either side.
	 */
	public static List<Vertex> clip(List<Vertex> poly,int axis,float value,boolean keepHigh){
		List<Vertex> out=new ArrayList<>(); if(poly.isEmpty())return out;
		Vertex prev=poly.get(poly.size()-1); boolean prevIn=keepHigh?prev.axis(axis)>=value:prev.axis(axis)<=value;
		// The division never hits zero, since inside-ness can only change between vertices whose
		// coordinates differ.
		for(Vertex cur:poly){boolean curIn=keepHigh?cur.axis(axis)>=value:cur.axis(axis)<=value;if(curIn!=prevIn)out.add(prev.lerp(cur,(value-prev.axis(axis))/(cur.axis(axis)-prev.axis(axis))));if(curIn)out.add(cur);prev=cur;prevIn=curIn;}
		return out;
	}
	/** Cuts a polygon along the given axis at every 1/8 block boundary it spans. */
	public static List<List<Vertex>> bands(List<Vertex> poly,int axis){
		float min=Float.POSITIVE_INFINITY,max=Float.NEGATIVE_INFINITY;
		for(Vertex v:poly){min=Math.min(min,v.axis(axis));max=Math.max(max,v.axis(axis));}
		// A polygon flat in this axis, such as a face lying in a plane of constant x when cutting
		// x, cannot be banded and is returned whole.
		if(max-min<1.0e-5f)return List.of(poly);
		// Band indices cover every eighth the polygon touches, e.g. x from 0.25 to 0.75 gives
		// bands 2 through 5.
		List<List<Vertex>> out=new ArrayList<>();int first=(int)Math.floor(min*8f),last=(int)Math.ceil(max*8f);
		// Slivers with fewer than three vertices, such as a band that only touches an edge, are
		// dropped.
		for(int band=first;band<last;band++){List<Vertex> clipped=clip(clip(poly,axis,band/8f,true),axis,(band+1)/8f,false);if(clipped.size()>=3)out.add(clipped);}
		return out;
	}
	public static void split(QuadView source,QuadEmitter out,BlendPlan plan,TextureAtlasSprite sprite,Material.Baked[][] blends){
		// A quad with any UV outside the particle sprite, allowing a small tolerance, uses another
		// texture and is passed through unchanged.
		List<Vertex> corners=new ArrayList<>(4); for(int i=0;i<4;i++){Vertex v=Vertex.from(source,i);corners.add(v);if(v.u<sprite.getU0()-1.0e-5f||v.u>sprite.getU1()+1.0e-5f||v.v<sprite.getV0()-1.0e-5f||v.v>sprite.getV1()+1.0e-5f){out.copyFrom(source).emit();return;}}
		List<List<Vertex>> polygons=List.of(corners);
		// Cutting x first and then z gives a grid of cells when both axes are active.
		if(plan.cutX){List<List<Vertex>> next=new ArrayList<>();for(List<Vertex> poly:polygons)next.addAll(bands(poly,0));polygons=next;}
		if(plan.cutZ){List<List<Vertex>> next=new ArrayList<>();for(List<Vertex> poly:polygons)next.addAll(bands(poly,2));polygons=next;}
		// Each piece takes the blend chosen at the average of its vertices; step 0 or a null table
		// entry keeps the original sprite.
		for(List<Vertex> poly:polygons){float x=0,z=0;for(Vertex v:poly){x+=v.x;z+=v.z;}BlendPlan.Sample sample=plan.sample(x/poly.size(),z/poly.size());Material.Baked replacement=sample.step()==0?null:blends[sample.material()][sample.step()];TextureAtlasSprite target=replacement==null?sprite:replacement.sprite();
			if(poly.size()==4){emit(source,out,poly,sprite,target);continue;}
			// Other polygons, triangles included, are fan-split into triangles, each sent as a
			// quad with its last vertex repeated because the emitter takes four vertices.
			for(int i=1;i<poly.size()-1;i++)emit(source,out,List.of(poly.get(0),poly.get(i),poly.get(i+1),poly.get(i+1)),sprite,target);
		}
	}
	private static void emit(QuadView source,QuadEmitter out,List<Vertex> poly,TextureAtlasSprite origin,TextureAtlasSprite target){
		// Each UV is turned into a 0 to 1 fraction of the original sprite and placed at the same
		// fraction of the target, e.g. halfway across the source maps halfway across the target;
		// the remaining quad data comes from the source quad.
		out.copyFrom(source).animated(target.contents().isAnimated());for(int i=0;i<4;i++){Vertex v=poly.get(i);float u=(v.u-origin.getU0())/(origin.getU1()-origin.getU0()),vv=(v.v-origin.getV0())/(origin.getV1()-origin.getV0());out.pos(i,v.x,v.y,v.z).uv(i,target.getU(u),target.getV(vv)).color(i,v.color).lightmap(i,v.light);if(v.normal)out.normal(i,v.nx,v.ny,v.nz);} out.emit();
	}
}
