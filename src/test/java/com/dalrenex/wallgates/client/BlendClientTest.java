/*
 * Checks the client model plugin: which baked states it wraps in BlendModel, how BlendClient
 * caches its material tables by baker and index, and how BlendMaterials indexes blocks and names
 * blend sprites. The client entrypoint is started once for the class, on 26.2.1.
 */
package com.dalrenex.wallgates.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dalrenex.wallgates.Host;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.block.dispatch.BoxModel;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.sprite.MaterialBaker;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** J5: the client's model plugin wraps gates and walls of the blend materials, and caches their tables. */
class BlendClientTest {
	@BeforeAll static void start(){Host.start("26.2.1");Host.startClient();}

	@Test void wrapsGatesAndWallsAndCachesTablesPerBakerAndMaterial(){
		// No atlas was stitched, so every material is unavailable and no blend is looked up.
		MaterialBaker bank=(material,name)->{throw new AssertionError(material);};
		// The box's material is null, and the throwing bank fails the test if any material is
		// requested during baking.
		ModelBaker baker=new ModelBaker(bank);BoxModel box=new BoxModel(null,0.25f,0.75f);
		assertInstanceOf(BlendModel.class,baker.bake(Host.block("wall_gates:andesite_gate").defaultBlockState(),box));
		assertInstanceOf(BlendModel.class,baker.bake(Host.block("minecraft:andesite_wall").defaultBlockState(),box));
		// A state with no blend material is returned as the very same model, not wrapped.
		assertSame(box,baker.bake(Blocks.AIR.defaultBlockState(),box));
		// There is one table per baker and index: the same pair returns the cached table, while
		// another index or another baker gets a new one.
		assertSame(BlendClient.materials(bank,0),BlendClient.materials(bank,0));
		assertNotSame(BlendClient.materials(bank,0),BlendClient.materials(bank,1));
		assertNotSame(BlendClient.materials(bank,0),BlendClient.materials((material,name)->null,0));
	}

	@Test void indexesGatesAndVanillaWallsOnlyAndMirrorsSpriteSteps(){
		// A gate and the wall it is made for share index 11.
		assertEquals(11,BlendMaterials.index(Host.block("wall_gates:mossy_stone_brick_gate").defaultBlockState()));
		assertEquals(11,BlendMaterials.index(Host.block("minecraft:mossy_stone_brick_wall").defaultBlockState()));
		// A block named like a wall that is not a WallBlock, and a WallBlock outside the minecraft
		// namespace, both get -1.
		assertEquals(-1,BlendMaterials.index(Blocks.register("sulfur_wall",new Block(BlockBehaviour.Properties.of())).defaultBlockState()));
		assertEquals(-1,BlendMaterials.index(Registry.register(BuiltInRegistries.BLOCK,ResourceKey.create(Registries.BLOCK,Identifier.fromNamespaceAndPath("other","andesite_wall")),new WallBlock(BlockBehaviour.Properties.of())).defaultBlockState()));
		// Sprite names put the lower index first, and swapping the order mirrors the step: 5
		// toward 2 at step 3 is named 2_5_5, while 2 toward 5 keeps 2_5_3.
		assertEquals(Identifier.fromNamespaceAndPath("wall_gates","blend/2_5_5"),BlendMaterials.sprite(5,2,3));
		assertEquals(Identifier.fromNamespaceAndPath("wall_gates","blend/2_5_3"),BlendMaterials.sprite(2,5,3));
	}
}
