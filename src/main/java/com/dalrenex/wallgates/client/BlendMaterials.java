/*
 * Maps blocks to positions in a fixed material list and builds the identifier of the blend sprite
 * for a pair of materials. The index is the key used by BlendClient's tables, BlendPlan's
 * neighbour array and BlendSprites' texture loading, so NAMES and TEXTURES must keep the same
 * length and order.
 */
package com.dalrenex.wallgates.client;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class BlendMaterials {
	/** Material names shared by gate ids ("<name>_gate") and vanilla wall ids ("<name>_wall"). */
	public static final String[] NAMES={"andesite","blackstone","brick","cobbled_deepslate","cobblestone","deepslate_brick","deepslate_tile","diorite","end_stone_brick","granite","mossy_cobblestone","mossy_stone_brick","mud_brick","nether_brick","polished_blackstone_brick","polished_blackstone","polished_deepslate","polished_tuff","prismarine","red_nether_brick","red_sandstone","resin_brick","sandstone","stone_brick","tuff_brick","tuff","cinnabar_brick","cinnabar","polished_cinnabar","polished_sulfur","sulfur_brick","sulfur"};
	/** Vanilla block texture names, parallel to NAMES. */
	public static final String[] TEXTURES={"andesite","blackstone","bricks","cobbled_deepslate","cobblestone","deepslate_bricks","deepslate_tiles","diorite","end_stone_bricks","granite","mossy_cobblestone","mossy_stone_bricks","mud_bricks","nether_bricks","polished_blackstone_bricks","polished_blackstone","polished_deepslate","polished_tuff","prismarine","red_nether_bricks","red_sandstone","resin_bricks","sandstone","stone_bricks","tuff_bricks","tuff","cinnabar_bricks","cinnabar","polished_cinnabar","polished_sulfur","sulfur_bricks","sulfur"};

	public static int index(BlockState state){
		Identifier id=BuiltInRegistries.BLOCK.getKey(state.getBlock());
		String path=id.getPath();
		String base;
		// Both suffixes are five characters long; for example minecraft:tuff_brick_wall yields
		// base tuff_brick, which is found at index 24.
		if(id.getNamespace().equals("wall_gates")&&path.endsWith("_gate")) base=path.substring(0,path.length()-5);
		else if(id.getNamespace().equals("minecraft")&&state.getBlock() instanceof WallBlock&&path.endsWith("_wall")) base=path.substring(0,path.length()-5);
		else return -1;
		// Exact linear match; any base not in NAMES gives -1, which every caller treats as no
		// blending.
		for(int i=0;i<NAMES.length;i++) if(NAMES[i].equals(base)) return i;
		return -1;
	}

	/** Sprites are stored once per unordered pair; swapping the pair mirrors the step (step becomes 8-step). */
	public static Identifier sprite(int own,int other,int step){
		// Only ids with own below other are ever generated, so the swap lets both orders find a
		// sprite: own 3, other 1, step 2 becomes blend/1_3_6, the same image seen from the other
		// side.
		if(own>other){int swap=own;own=other;other=swap;step=8-step;}
		return Identifier.fromNamespaceAndPath("wall_gates","blend/"+own+"_"+other+"_"+step);
	}
}
