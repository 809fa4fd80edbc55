/*
 * Drives blend rendering against a small atlas stitched once from andesite and granite textures.
 * It covers whole renders through the baker, BlendPlan's per-position step samples and neighbour
 * indexes, BlendModel's banding and quad splitting, and the colour rounding shared with
 * BlendSprites. Andesite walls are the subject throughout, with granite (index 9) or diorite
 * (index 7) as the differing neighbour. A sample pairs that neighbour's index with a step, and -1
 * with step 0 means no blend.
 */
package com.dalrenex.wallgates.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalrenex.wallgates.Host;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.renderer.v1.Renderer;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;
import net.minecraft.client.renderer.block.dispatch.BoxModel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** J6: blend rendering, with the rules of BlendPlan and BlendModel that it rests on. */
class BlendRenderTest {
	/**
	 * Shared by all tests and filled by stitch before any of them runs.
	 */
	private static TextureAtlas atlas; private static TextureAtlasSprite andesite;
	@BeforeAll static void stitch(){
		Host.startClient();
		// Only these two textures exist, so andesite and granite is the only material pair whose
		// blend sprites can load.
		ResourceManager manager=new ResourceManager(Map.of(Host.blockTexture("andesite"),Host.texture(0xFF808080,1),Host.blockTexture("granite"),Host.texture(0xFFA06040,1)));
		atlas=Host.blocksAtlas(manager);andesite=atlas.getSprite(Identifier.withDefaultNamespace("block/andesite"));
	}
	private static BlockState wall(String material){return Host.block("minecraft:"+material+"_wall").defaultBlockState();}
	/**
	 * Reads the four corners into Vertex values so that whole quads can be compared with equals.
	 */
	private static List<BlendModel.Vertex> vertices(QuadView quad){List<BlendModel.Vertex> out=new ArrayList<>();for(int i=0;i<4;i++)out.add(BlendModel.Vertex.from(quad,i));return out;}

	@Test void blendsAWallTowardANeighbourOfAnotherMaterial(){
		Level level=new Level();BlockPos pos=new BlockPos(0,0,5);level.setBlock(pos,wall("andesite"));level.setBlock(new BlockPos(1,0,5),wall("granite"));
		BoxModel box=new BoxModel(new Material.Baked(andesite),0.25f,0.75f);ModelBaker baker=new ModelBaker(atlas);
		// Keeps the upward faces and orders them west to east by the sum of two opposite corners'
		// x.
		List<QuadView> top=Host.render(baker.bake(wall("andesite"),box),level,pos).stream().filter(quad->quad.normalY(0)>0).sorted(Comparator.comparing(quad->quad.x(0)+quad.x(2))).toList();
		// The 0.25–0.75 top is cut into four bands: the west two keep the andesite sprite, and the
		// two toward the granite take blend steps 1 and 2.
		assertEquals(List.of("minecraft:block/andesite","minecraft:block/andesite","wall_gates:blend/0_9_1","wall_gates:blend/0_9_2"),top.stream().map(quad->Host.sprite(atlas,quad)).toList());
		level.setBlock(new BlockPos(1,0,5),Blocks.AIR.defaultBlockState());
		// With the neighbour gone, the baked model must emit exactly the plain box's vertices.
		assertEquals(Host.render(box,level,pos).stream().map(BlendRenderTest::vertices).toList(),Host.render(baker.bake(wall("andesite"),box),level,pos).stream().map(BlendRenderTest::vertices).toList());
	}

	@Test void samplesTheStrongestStepTowardDifferingWalls(){
		Level level=new Level();BlockPos pos=new BlockPos(0,0,0);
		level.setBlock(pos.relative(Direction.EAST),wall("granite"));level.setBlock(pos.relative(Direction.SOUTH),wall("diorite"));level.setBlock(pos.relative(Direction.WEST),wall("andesite"));
		BlendPlan plan=new BlendPlan(level,pos,wall("andesite"),0);
		// Toward the granite to the east, the step falls from 4 at the edge to 2 at x=0.75 and to
		// no blend at the centre.
		assertEquals(List.of(new BlendPlan.Sample(9,4),new BlendPlan.Sample(9,2),new BlendPlan.Sample(-1,0)),List.of(plan.sample(1f,0.5f),plan.sample(0.75f,0.5f),plan.sample(0.5f,0.5f)));
		// Same material to the west and nothing to the north never blend; the corner ties go east.
		assertEquals(List.of(-1,9,-1,7),List.of(plan.neighbors[0],plan.neighbors[1],plan.neighbors[2],plan.neighbors[3]));
		assertEquals(new BlendPlan.Sample(9,4),plan.sample(1f,1f));
	}

	@Test void mapsAnOpenGateLeafBackToTheClosedLayout(){
		Level level=new Level();BlockPos pos=new BlockPos(0,0,0);level.setBlock(pos.relative(Direction.WEST),wall("granite"));
		// An unregistered v26_2 gate block is enough, since the plan only reads its state.
		BlockState gate=new com.dalrenex.wallgates.v26_2.WallGates.WallGateBlock(BlockBehaviour.Properties.of()).defaultBlockState().setValue(FenceGateBlock.OPEN,true);
		BlendPlan plan=new BlendPlan(level,pos,gate,0);
		assertTrue(plan.cutZ);assertFalse(plan.cutX);
		// Facing north, the west leaf swings north from its hinge: full blend at the hinge, none at its
		// tip; the east leaf, mirrored, lies away from the west wall.
		assertEquals(List.of(4,0,0),List.of(plan.sample(0.0625f,0.5f).step(),plan.sample(0.0625f,0f).step(),plan.sample(0.9375f,0.5f).step()));
	}

	@Test void cutsFacesIntoBandsAndCopiesOrFansTheRest(){
		// The first three values are the position: a top face from 0.25 to 0.75 in x and 0 to 1 in
		// z.
		BlendModel.Vertex a=new BlendModel.Vertex(0.25f,1,0,0,0,-1,0,false,0,0,0),b=new BlendModel.Vertex(0.75f,1,0,0,0,-1,0,false,0,0,0),c=new BlendModel.Vertex(0.75f,1,1,0,0,-1,0,false,0,0,0),d=new BlendModel.Vertex(0.25f,1,1,0,0,-1,0,false,0,0,0);
		// The face splits into four bands; a face of zero width at x=0.75 comes back as its own
		// single band.
		assertEquals(4,BlendModel.bands(List.of(a,b,c,d),0).size());
		assertEquals(List.of(List.of(b,c,c,b)),BlendModel.bands(List.of(b,c,c,b),0));
		Level level=new Level();BlockPos pos=new BlockPos(0,0,0);level.setBlock(pos.relative(Direction.EAST),wall("granite"));
		// Granite lies to the east, so the plan blends toward index 9; materials(atlas,0) supplies
		// the blend sprites the split draws from.
		BlendPlan plan=new BlendPlan(level,pos,wall("andesite"),0);Material.Baked[][] blends=BlendClient.materials(atlas,0);
		List<QuadView> out=new ArrayList<>(),in=new ArrayList<>();QuadEmitter emitter=Renderer.get().quadEmitter(out::add),source=Renderer.get().quadEmitter(in::add);
		// A quad of the granite texture is copied as it is.
		TextureAtlasSprite granite=atlas.getSprite(Identifier.withDefaultNamespace("block/granite"));
		// Corners i=0..3 land at (x,z) = (0,0), (0,1), (1,1), (1,0) at height 1, with the granite
		// sprite's uvs at the same corners.
		for(int i=0;i<4;i++)source.pos(i,i<2?0:1,1,i%3==0?0:1).uv(i,granite.getU(i<2?0:1),granite.getV(i%3==0?0:1));
		// source appends each emitted quad to in, so this quad is in.get(0) and the next one is
		// in.get(1).
		source.emit();BlendModel.split(in.get(0),emitter,plan,andesite,blends);
		assertEquals(List.of(vertices(in.get(0))),out.stream().map(BlendRenderTest::vertices).toList());
		// A top face narrowing to x=0.5 at its far edge clips to a triangle in the first band, fanned into a quad.
		out.clear();float[][] corners={{0,0},{1,0},{1,1},{0.5f,1}};
		for(int i=0;i<4;i++)source.pos(i,corners[i][0],1,corners[i][1]).uv(i,andesite.getU(corners[i][0]),andesite.getV(corners[i][1]));
		// Its west edge runs from (0,0) to (0.5,1), so the band x=0..0.125 holds only the triangle
		// (0,0), (0.125,0), (0.125,0.25).
		source.emit();BlendModel.split(in.get(1),emitter,plan,andesite,blends);
		List<BlendModel.Vertex> first=vertices(out.get(0));
		assertEquals(List.of(0f,0.125f),first.stream().map(BlendModel.Vertex::x).distinct().sorted().toList());
		// The fan repeats the third vertex to fill the quad's fourth slot.
		assertEquals(first.get(2),first.get(3));
	}

	@Test void roundsBlendedChannelsHalfUp(){
		// Channels of 0 and 0xFF meet at 127.5, which rounds up to 0x80, alpha included; sprite
		// step 4 gives the same halfway mix.
		assertEquals(0x80808080,BlendModel.lerpColor(0,0xFFFFFFFF,0.5f));
		assertEquals(0x80808080,BlendSprites.mix(0,0xFFFFFFFF,4));
	}
}
