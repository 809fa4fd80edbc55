// Stand-in for Minecraft's placement context: where a player places a block, facing which way.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
	private final Level level; private final BlockPos pos; private final Direction facing;
	public BlockPlaceContext(Level level,BlockPos pos,Direction facing){this.level=level;this.pos=pos;this.facing=facing;}
	public Level getLevel(){return level;}
	public BlockPos getClickedPos(){return pos;}
	/**
	 * Returns whatever direction was given, even up or down; Minecraft's is always horizontal.
	 */
	public Direction getHorizontalDirection(){return facing;}
}
