// Stand-in for Minecraft's item.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public class Item {
	/** The item that places each block; Block.asItem reads it. */
	public static final Map<Block,Item> BY_BLOCK=new IdentityHashMap<>();
	private final Properties properties;
	public Item(Properties properties){this.properties=properties;}
	public static class Properties {
		public ResourceKey<Item> id; public boolean blockDescriptionPrefix;
		public Properties setId(ResourceKey<Item> id){this.id=id;return this;}
		public Properties useBlockDescriptionPrefix(){blockDescriptionPrefix=true;return this;}
	}
}
