// Stand-in for Minecraft's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
	public static final Registry<Block> BLOCK=new Registry<>();
	public static final Registry<Item> ITEM=new Registry<>();
	// The game's own blocks are registered before any mod looks, as the game's bootstrap does.
	static{Blocks.bootStrap();}
}
