package com.dalrenex.wallgates;

import com.dalrenex.wallgates.client.BlendSprites;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.renderer.v1.Renderer;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;
import net.fabricmc.fabric.api.client.renderer.v1.model.FabricBlockStateModel;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.renderer.texture.atlas.SpriteSourceList;
import net.minecraft.client.resources.metadata.animation.AnimationMetadataSection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceMetadata;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Plays the host's part for the example and the tests: Fabric's start, the game's placement, atlas and rendering. */
public final class Host {
	/** Each version implementation's gate list, by package name. */
	public static final Map<String,List<Block>> GATES=Map.of("v26_1",com.dalrenex.wallgates.v26_1.WallGates.GATES,"v26_2",com.dalrenex.wallgates.v26_2.WallGates.GATES,"v26_3",com.dalrenex.wallgates.v26_3.WallGates.GATES);
	/** Starts the main entrypoints of fabric.mod.json in a game of this version (null: no Minecraft metadata). */
	public static void start(String version){
		// The property stays set for later tests in the same run; null clears it, so the start
		// sees no Minecraft metadata.
		if(version==null)System.clearProperty("minecraft.version");else System.setProperty("minecraft.version",version);
		// Every call runs all main entrypoints again, so the gate lists keep what earlier starts
		// added.
		FabricLoader.getInstance().getEntrypoints("main",ModInitializer.class).forEach(ModInitializer::onInitialize);
	}
	/** Builds the Building Blocks tab as the game does, firing its output event. */
	public static List<Item> buildingBlocksTab(){
		List<Item> tab=new ArrayList<>();
		// The list starts empty, so it holds only what the event's listeners add, in the order
		// they add it.
		CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB,Identifier.withDefaultNamespace("building_blocks"))).invoker().modifyOutput(tab::add);
		return tab;
	}
	public static void startClient(){FabricLoader.getInstance().getEntrypoints("client",ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);}
	/** Places a block as a player facing that way would, then lets the level update its neighbours. */
	public static void place(Level level,Block block,int x,int z,Direction facing){
		// Always at y=0; the state comes from getStateForPlacement with the given facing.
		BlockPos pos=new BlockPos(x,0,z);level.setBlock(pos,block.getStateForPlacement(new BlockPlaceContext(level,pos,facing)));
	}
	/** A registered block, as the game's id names it ("minecraft:andesite_wall"). */
	public static Block block(String id){String[] parts=id.split(":");return BuiltInRegistries.BLOCK.getOptional(Identifier.fromNamespaceAndPath(parts[0],parts[1])).orElseThrow();}
	/**
	 * Finds a property by its name, so tests can read ones such as "pair" without the block's
	 * constant; throws if the state lacks it.
	 */
	public static Property<?> property(BlockState state,String name){return state.getProperties().stream().filter(p->p.getName().equals(name)).findFirst().orElseThrow();}
	public static Object value(BlockState state,String property){return state.getValue(property(state,property));}
	/** A 16px placeholder texture of one colour; with more frames, an animation whose frames darken. */
	public static Resource texture(int argb,int frames){
		NativeImage image=new NativeImage(16,16*frames,false);
		// Frame n is argb less n*0x202020, so 0xFF808080 gives 0xFF606060 in frame 1. Each colour
		// channel must hold at least 0x20 per frame index, or the subtraction borrows across
		// channels.
		for(int y=0;y<16*frames;y++)for(int x=0;x<16;x++)image.setPixel(x,y,argb-y/16*0x202020);
		// A single frame gets empty metadata and stays unanimated.
		try{return new Resource(image.asByteArray(),frames==1?ResourceMetadata.EMPTY:new ResourceMetadata(Map.of(AnimationMetadataSection.TYPE,new AnimationMetadataSection(List.of(),Optional.empty(),Optional.empty(),2,false))));}
		catch(IOException e){throw new UncheckedIOException(e);}
	}
	/**
	 * "andesite" gives minecraft:textures/block/andesite.png.
	 */
	public static Identifier blockTexture(String name){return Identifier.withDefaultNamespace("textures/block/"+name+".png");}
	/** Stitches the blocks atlas as the game does. */
	public static TextureAtlas blocksAtlas(ResourceManager manager){
		// Copied into a new list so the blend loaders can be appended after the vanilla ones.
		List<SpriteSource.Loader> loaders=new ArrayList<>(SpriteSourceList.load(manager,Identifier.withDefaultNamespace("blocks")).list(manager));
		// No Mixin runtime here: this adds to the blocks atlas what BlendAtlasMixin adds to its list.
		loaders.addAll(BlendSprites.loaders(manager));
		return new TextureAtlas(loaders,manager);
	}
	/** Renders a block's baked model and collects the quads that it emits. */
	public static List<QuadView> render(BlockStateModel model,Level level,BlockPos pos){
		// Quads are collected in emission order; the cull test below rejects no face, so every
		// face is emitted whatever the neighbours.
		List<QuadView> quads=new ArrayList<>();
		((FabricBlockStateModel)model).emitQuads(Renderer.get().quadEmitter(quads::add),level,pos,level.getBlockState(pos),new RandomSource(),face->false);
		return quads;
	}
	/** The id of the atlas sprite that a quad's uvs lie in. */
	public static String sprite(TextureAtlas atlas,QuadView quad){return atlas.spriteAt((quad.u(0)+quad.u(2))/2,(quad.v(0)+quad.v(2))/2).contents().name().toString();}
}
