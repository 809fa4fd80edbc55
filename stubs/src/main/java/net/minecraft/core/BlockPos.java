// Stand-in for Minecraft's block position.
package net.minecraft.core;

public record BlockPos(int x,int y,int z) {
	public BlockPos relative(Direction direction){return relative(direction,1);}
	public BlockPos relative(Direction direction,int steps){return new BlockPos(x+direction.getStepX()*steps,y+direction.getStepY()*steps,z+direction.getStepZ()*steps);}
}
