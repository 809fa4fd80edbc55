// Stand-in for Minecraft's block behaviour: a block's properties and its shape update.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
	protected final Properties properties;
	protected BlockBehaviour(Properties properties){this.properties=properties;}
	public Properties properties(){return properties;}
	/** A block keeps its state when a neighbour changes, unless it overrides this. */
	protected BlockState updateShape(BlockState state,LevelReader level,ScheduledTickAccess ticks,BlockPos pos,Direction dir,BlockPos neighborPos,BlockState neighborState,RandomSource random){return state;}
	public static class Properties {
		public ResourceKey<Block> id; public float destroyTime,explosionResistance; public boolean canOcclude=true;
		public static Properties of(){return new Properties();}
		/** Copies all but the id, which each block sets for itself. */
		public static Properties ofFullCopy(BlockBehaviour block){Properties from=block.properties,copy=new Properties();copy.destroyTime=from.destroyTime;copy.explosionResistance=from.explosionResistance;copy.canOcclude=from.canOcclude;return copy;}
		public Properties setId(ResourceKey<Block> id){this.id=id;return this;}
		public Properties noOcclusion(){canOcclude=false;return this;}
		public Properties strength(float destroyTime,float explosionResistance){this.destroyTime=destroyTime;this.explosionResistance=explosionResistance;return this;}
	}
}
