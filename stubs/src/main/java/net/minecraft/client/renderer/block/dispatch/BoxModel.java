// Stand-in for a plain baked block model: one box, from min to max on x and z and the full
// height, each face textured with the particle sprite across the box's span.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.client.renderer.v1.model.FabricBlockStateModel;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public final class BoxModel implements BlockStateModel,BlockStateModelPart,FabricBlockStateModel {
	private final Material.Baked particle; private final float[] from,to;
	public BoxModel(Material.Baked particle,float min,float max){this.particle=particle;from=new float[]{min,0,min};to=new float[]{max,1,max};}
	@Override public void collectParts(RandomSource random,List<BlockStateModelPart> parts){parts.add(this);}
	@Override public Material.Baked particleMaterial(){return particle;}
	/** A plain box asks for no special material handling. */
	@Override public int materialFlags(){return 0;}
	@Override public void emitQuads(QuadEmitter emitter,BlockAndTintGetter getter,BlockPos pos,BlockState state,RandomSource random,Predicate<Direction> cullTest){
		TextureAtlasSprite sprite=particle.sprite();
		for(Direction face:Direction.values()){
			if(cullTest.test(face))continue;
			int axis=face.getAxis().ordinal(),a=(axis+1)%3,b=(axis+2)%3;
			for(int i=0;i<4;i++){
				float[] p=new float[3];p[axis]=face.getStepX()+face.getStepY()+face.getStepZ()>0?to[axis]:from[axis];p[a]=i<2?from[a]:to[a];p[b]=i==1||i==2?to[b]:from[b];
				// Side faces take u from the horizontal position and v from the height; top and bottom take x and z.
				emitter.pos(i,p[0],p[1],p[2]).uv(i,sprite.getU(axis==0?p[2]:p[0]),sprite.getV(axis==1?p[2]:1-p[1])).color(i,-1).lightmap(i,0xF000F0).normal(i,face.getStepX(),face.getStepY(),face.getStepZ());
			}
			emitter.animated(sprite.contents().isAnimated()).emit();
		}
	}
}
