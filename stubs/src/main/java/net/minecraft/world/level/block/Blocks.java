// Stand-in for Minecraft's blocks: air and the game's 26 walls, each wall in the WALLS tag.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
	public static final Block AIR=register("air",new Block(BlockBehaviour.Properties.of().noOcclusion()));
	static{
		for(String wall:new String[]{"cobblestone","mossy_cobblestone","stone_brick","mossy_stone_brick","granite","diorite","andesite","cobbled_deepslate","polished_deepslate","deepslate_brick","deepslate_tile","tuff","polished_tuff","tuff_brick","brick","mud_brick","resin_brick","sandstone","red_sandstone","prismarine","nether_brick","red_nether_brick","blackstone","polished_blackstone","polished_blackstone_brick","end_stone_brick"})
			BlockTags.WALLS.bind(register(wall+"_wall",new WallBlock(BlockBehaviour.Properties.of().strength(2.0f,6.0f))));
	}
	/** Loading this class registers the blocks above. */
	public static void bootStrap(){}
	public static Block register(String name,Block block){return Registry.register(BuiltInRegistries.BLOCK,ResourceKey.create(Registries.BLOCK,Identifier.withDefaultNamespace(name)),block);}
}
