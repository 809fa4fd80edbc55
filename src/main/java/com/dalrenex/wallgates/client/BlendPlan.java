/*
 * Decides, for one block at render time, which horizontal neighbours have a different listed
 * material and along which axes the model must be cut, then answers for any point how far to blend
 * toward which neighbour. BlendModel builds one per render call and calls sample once per clipped
 * piece.
 */
package com.dalrenex.wallgates.client;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class BlendPlan {
	/** Neighbouring material to blend towards and blend step (0 means no blend). */
	public record Sample(int material,int step){}
	public static final Direction[] SIDES={Direction.WEST,Direction.EAST,Direction.NORTH,Direction.SOUTH};
	/** Material beside each horizontal side, or -1 when that side is not an eligible wall. */
	public final int[] neighbors={-1,-1,-1,-1}; public final boolean openGate; public final Direction facing; public final int pair; public final boolean cutX,cutZ;
	public BlendPlan(BlockGetter level,BlockPos pos,BlockState state,int own){
		// Blocks that are not gates count as closed and facing south.
		boolean gate=state.getBlock() instanceof FenceGateBlock;facing=gate?state.getValue(FenceGateBlock.FACING):Direction.SOUTH;openGate=gate&&state.getValue(FenceGateBlock.OPEN);
		// pair comes from any property named pair and is 0 when there is none.
		int found=0;for(var property:state.getProperties())if(property.getName().equals("pair"))found=(Integer)state.getValue(property);pair=found;
		boolean x=false,z=false;
		// Gates skip both sides along their facing axis, and a neighbouring gate is ignored on the
		// side along its own facing axis.
		for(int i=0;i<SIDES.length;i++){Direction side=SIDES[i];if(gate&&side.getAxis()==facing.getAxis())continue;BlockState near=level.getBlockState(pos.relative(side));if(near.getBlock()instanceof FenceGateBlock&&side.getAxis()==near.getValue(FenceGateBlock.FACING).getAxis())continue;int id=BlendMaterials.index(near);if(id<0||id==own)continue;neighbors[i]=id;if(side.getAxis()==Direction.Axis.X)x=true;else z=true;}
		// For an open gate, bands are cut only along its facing axis, because sample derives the
		// closed-layout coordinate from the position along that axis.
		if(openGate&&(x||z)){x=facing.getAxis()==Direction.Axis.X;z=!x;}cutX=x;cutZ=z;
	}
	public boolean active(){return cutX||cutZ;}
	/** Picks the strongest neighbour blend at a point; open gate positions are first mapped back to the closed layout. */
	public Sample sample(float x,float z){
		if(openGate){
			// pair 1 always takes the hinge half and pair 0 decides by the coordinate across the
			// gate; any other pair value never does. Off the hinge half, the offset along facing
			// is mirrored as 1-side.
			float along=facing.getAxis()==Direction.Axis.Z?x:z;boolean hinge=pair==1||(pair==0&&along<0.5f);float rx=x-0.5f,rz=z-0.5f;
			float side=facing.getStepX()*rx+facing.getStepZ()*rz;side=hinge?side:1-side;
			if(facing.getAxis()==Direction.Axis.Z)x=side;else z=side;
		}
		float[] distances={x,1-x,z,1-z};int best=-1,strongest=0;
		// Step counts in eighths how deep the point lies in the half nearest a blending side,
		// clamped to 0 to 4: x=0.0625 next to a west neighbour gives round(3.5)=4, x=0.3125 gives
		// 2, the centre gives 0; on ties the earlier side in SIDES wins.
		for(int i=0;i<neighbors.length;i++)if(neighbors[i]>=0){int step=Math.min(4,Math.max(0,Math.round((0.5f-distances[i])*8f)));if(step>strongest){strongest=step;best=neighbors[i];}}
		return new Sample(best,strongest);
	}
}
