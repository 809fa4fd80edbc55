// Stand-in for Minecraft's block state: a block and a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
	private final Block block; private final Map<Property<?>,Comparable<?>> values;
	public BlockState(Block block,Map<Property<?>,Comparable<?>> values){this.block=block;this.values=values;}
	public Block getBlock(){return block;}
	public Collection<Property<?>> getProperties(){return values.keySet();}
	public boolean hasProperty(Property<?> property){return values.containsKey(property);}
	public boolean is(TagKey<Block> tag){return tag.contains(block);}
	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T getValue(Property<T> property){
		if(!hasProperty(property))throw new IllegalArgumentException("Cannot get property "+property.getName()+" of "+block);
		return (T)values.get(property);
	}
	public <T extends Comparable<T>,V extends T> BlockState setValue(Property<T> property,V value){
		if(!hasProperty(property)||!property.getPossibleValues().contains(value))throw new IllegalArgumentException("Cannot set property "+property.getName()+" to "+value+" on "+block);
		// Builds a new state on every call, whereas the game hands back its one shared state for
		// each set of values, so equals here compares the block and the values.
		Map<Property<?>,Comparable<?>> next=new LinkedHashMap<>(values);next.put(property,value);return new BlockState(block,next);
	}
	public BlockState updateShape(LevelReader level,ScheduledTickAccess ticks,BlockPos pos,Direction dir,BlockPos neighborPos,BlockState neighborState,RandomSource random){return block.updateShape(this,level,ticks,pos,dir,neighborPos,neighborState,random);}
	@Override public boolean equals(Object other){return other instanceof BlockState state&&state.block==block&&state.values.equals(values);}
	@Override public int hashCode(){return values.hashCode();}
	@Override public String toString(){return block+""+values;}
}
