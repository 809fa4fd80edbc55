// Stand-in for Minecraft's level: block states by position, air elsewhere. Setting a block lets
// each neighbour update its shape, and a neighbour whose state changed is set in turn.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelReader,ScheduledTickAccess,BlockAndTintGetter {
	private final Map<BlockPos,BlockState> blocks=new HashMap<>(); private final RandomSource random=new RandomSource();
	@Override public BlockState getBlockState(BlockPos pos){return blocks.getOrDefault(pos,Blocks.AIR.defaultBlockState());}
	public void setBlock(BlockPos pos,BlockState state){
		blocks.put(pos,state);
		// Shape updates here cascade with no depth limit, unlike Minecraft's capped recursion.
		for(Direction dir:Direction.values()){BlockPos near=pos.relative(dir);BlockState old=getBlockState(near),updated=old.updateShape(this,this,near,dir.getOpposite(),pos,getBlockState(pos),random);if(!updated.equals(old))setBlock(near,updated);}
	}
}
