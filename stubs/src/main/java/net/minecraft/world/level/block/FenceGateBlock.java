// Stand-in for Minecraft's fence gate: faces where the player looks, and is IN_WALL while a wall
// stands beside it across its facing.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.WoodType;

public class FenceGateBlock extends Block {
	public static final Property<Direction> FACING=new Property<>("facing",List.of(Direction.NORTH,Direction.SOUTH,Direction.WEST,Direction.EAST));
	public static final Property<Boolean> OPEN=new Property<>("open",List.of(false,true)),IN_WALL=new Property<>("in_wall",List.of(false,true));
	/** The wood type only picks the game's sounds, which are not played here. */
	public FenceGateBlock(WoodType type,BlockBehaviour.Properties properties){super(properties);}
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block,BlockState> builder){builder.add(FACING,OPEN,IN_WALL);}
	@Override public BlockState getStateForPlacement(BlockPlaceContext context){
		Direction facing=context.getHorizontalDirection();
		// Leaves OPEN at false, where the game opens a gate placed beside a redstone signal.
		return defaultBlockState().setValue(FACING,facing).setValue(IN_WALL,walled(context.getLevel(),context.getClickedPos(),facing));
	}
	@Override protected BlockState updateShape(BlockState state,LevelReader level,ScheduledTickAccess ticks,BlockPos pos,Direction dir,BlockPos neighborPos,BlockState neighborState,RandomSource random){
		Direction facing=state.getValue(FACING);
		return dir.getAxis()!=facing.getAxis()&&dir.getAxis()!=Direction.Axis.Y?state.setValue(IN_WALL,walled(level,pos,facing)):state;
	}
	private static boolean walled(BlockGetter level,BlockPos pos,Direction facing){
		Direction side=facing.getAxis()==Direction.Axis.Z?Direction.EAST:Direction.SOUTH;
		return level.getBlockState(pos.relative(side)).is(BlockTags.WALLS)||level.getBlockState(pos.relative(side.getOpposite())).is(BlockTags.WALLS);
	}
}
