// Stand-in for Minecraft's block: its state definition, default state, placement and item.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour {
	private BlockState defaultState;
	public Block(BlockBehaviour.Properties properties){
		super(properties);
		StateDefinition.Builder<Block,BlockState> builder=new StateDefinition.Builder<>();createBlockStateDefinition(builder);
		Map<Property<?>,Comparable<?>> values=new LinkedHashMap<>();for(Property<?> property:builder.properties())values.put(property,property.getPossibleValues().get(0));
		defaultState=new BlockState(this,values);
	}
	protected void createBlockStateDefinition(StateDefinition.Builder<Block,BlockState> builder){}
	protected final void registerDefaultState(BlockState state){defaultState=state;}
	public final BlockState defaultBlockState(){return defaultState;}
	/** The state to place, or null to refuse the placement. */
	public BlockState getStateForPlacement(BlockPlaceContext context){return defaultBlockState();}
	/**
	 * Gives null for a block with no item, where the game's Block gives the air item.
	 */
	public Item asItem(){return Item.BY_BLOCK.get(this);}
	@Override public String toString(){return "Block{"+BuiltInRegistries.BLOCK.getKey(this)+"}";}
}
