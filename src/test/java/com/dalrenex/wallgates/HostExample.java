/*
 * Runs the mod once from a plain main method and prints numbered results. It starts the version
 * named by the minecraft.version property and lists the registered gates and the Building Blocks
 * tab. It then places andesite gates between walls and reports their pairing, stitches an atlas
 * from generated textures, bakes models, and renders a wall with and without a granite neighbour.
 * Each step reads state that the steps before it left in the registries, the level or the atlas,
 * so the blocks below must run in this order.
 */
package com.dalrenex.wallgates;

import com.dalrenex.wallgates.client.BlendMaterials;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;
import net.minecraft.client.renderer.block.dispatch.BoxModel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** The host's part, played once: start the mod, build the tab, place gates, stitch, bake and render. */
public final class HostExample {
	public static void main(String[] args){
		String version=System.getProperty("minecraft.version");
		// An unset property gives null, which Host.start treats as missing metadata; that case and
		// any unsupported version throw IllegalStateException, whose message is printed before the
		// run stops.
		try{Host.start(version);}catch(IllegalStateException e){System.out.println(e.getMessage());return;}
		Host.startClient();
		// StartTest expects only the started implementation's list to grow, so one line is
		// printed; Map.of gives no fixed order over the three entries.
		Host.GATES.forEach((implementation,gates)->{if(!gates.isEmpty())System.out.println("1. Minecraft "+version+": started com.dalrenex.wallgates."+implementation+".WallGates");});
		System.out.println("2. wall_gates blocks: "+count(BuiltInRegistries.BLOCK.keySet())+", items: "+count(BuiltInRegistries.ITEM.keySet()));
		System.out.println("   Building Blocks tab: "+Host.buildingBlocksTab().stream().map(BuiltInRegistries.ITEM::getKey).toList());

		Block wall=Host.block("minecraft:andesite_wall"),gate=Host.block("wall_gates:andesite_gate");
		Level level=new Level();
		// Walls at x=-1 and x=2 flank the two gates; PairingTest expects gates placed this way to
		// end up with pair=1 and pair=2 and in_wall set.
		Host.place(level,wall,-1,0,Direction.NORTH);Host.place(level,wall,2,0,Direction.NORTH);Host.place(level,gate,0,0,Direction.NORTH);Host.place(level,gate,1,0,Direction.NORTH);
		System.out.println("3. gates at x=0 and x=1 between walls: "+gateState(level,0)+", "+gateState(level,1));
		// Setting air directly breaks the gate, and the neighbour update resets the gate at x=0,
		// which PairingTest expects to fall back to pair 0.
		level.setBlock(new BlockPos(1,0,0),Blocks.AIR.defaultBlockState());
		System.out.println("   the gate at x=1 broken: "+gateState(level,0));

		Map<Identifier,Resource> textures=new LinkedHashMap<>();
		// Colours step by 0x070503 per material, so the 26th is 0xFF404040+25×0x070503 =
		// 0xFFEFBD8B and no channel carries past 0xFF into the next; prismarine alone gets two
		// frames, so one animated texture takes part in blending.
		for(int i=0;i<26;i++)textures.put(Host.blockTexture(BlendMaterials.TEXTURES[i]),Host.texture(0xFF404040+i*0x070503,BlendMaterials.TEXTURES[i].equals("prismarine")?2:1));
		ResourceManager manager=new ResourceManager(textures);
		TextureAtlas atlas=Host.blocksAtlas(manager);
		// Blend sprites are told apart from the 26 block textures by the wall_gates namespace.
		System.out.println("4. blocks atlas: "+atlas.getSprites().size()+" sprites, "+atlas.getSprites().stream().filter(s->s.contents().name().getNamespace().equals("wall_gates")).count()+" of them blend sprites");

		ModelBaker baker=new ModelBaker(atlas);
		// Air has no blend material; BlendClientTest expects its box back unchanged, while gates
		// and walls come back as BlendModel.
		for(BlockState state:List.of(gate.defaultBlockState(),wall.defaultBlockState(),Blocks.AIR.defaultBlockState()))
			System.out.println("5. baked "+state.getBlock()+": "+baker.bake(state,box(atlas,"andesite")).getClass().getSimpleName());

		BlockPos pos=new BlockPos(0,0,5);
		level.setBlock(pos,wall.defaultBlockState());level.setBlock(new BlockPos(1,0,5),Host.block("minecraft:granite_wall").defaultBlockState());
		render(atlas,baker,level,pos,"6. andesite wall beside a granite wall");
		level.setBlock(new BlockPos(1,0,5),Blocks.AIR.defaultBlockState());
		render(atlas,baker,level,pos,"   andesite wall alone");
	}
	/**
	 * Counts only ids in the wall_gates namespace, so the game's own blocks and items are left
	 * out.
	 */
	private static long count(java.util.Set<Identifier> ids){return ids.stream().filter(id->id.getNamespace().equals("wall_gates")).count();}
	/**
	 * Looks properties up by name, so it throws if the block at x has no pair or in_wall property.
	 */
	private static String gateState(Level level,int x){BlockState state=level.getBlockState(new BlockPos(x,0,0));return "pair="+Host.value(state,"pair")+" in_wall="+Host.value(state,"in_wall");}
	/** The game's wall post model: a box from 0.25 to 0.75 with the material's block texture. */
	private static BoxModel box(TextureAtlas atlas,String texture){return new BoxModel(atlas.get(new Material(Identifier.withDefaultNamespace("block/"+texture)),()->"example"),0.25f,0.75f);}
	/**
	 * Renders the same box both plainly and through the baked model at pos, so the two quad counts
	 * show what the blend split added; sprite ids go into a TreeSet so they print sorted and once
	 * each.
	 */
	private static void render(TextureAtlas atlas,ModelBaker baker,Level level,BlockPos pos,String title){
		BoxModel box=box(atlas,"andesite");
		List<QuadView> in=Host.render(box,level,pos),out=Host.render(baker.bake(level.getBlockState(pos),box),level,pos);
		TreeSet<String> sprites=new TreeSet<>();
		for(QuadView quad:out)sprites.add(Host.sprite(atlas,quad));
		System.out.println(title+": "+in.size()+" quads in, "+out.size()+" out, sprites "+sprites);
	}
}
