/*
 * Covers how blend sprites are made and added to the atlas. The mixin's two handlers, called here
 * by reflection, mark which atlas a sprite source list belongs to and extend only the blocks list
 * with BlendSprites' loaders. Missing or unreadable textures leave a material unavailable.
 * Animated textures blend frame by frame at the larger frame size. The atlas counts follow from
 * one sprite per pair of available materials per step.
 */
package com.dalrenex.wallgates.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalrenex.wallgates.Host;
import com.dalrenex.wallgates.client.mixin.BlendAtlasMixin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.renderer.texture.atlas.SpriteSourceList;
import net.minecraft.client.resources.metadata.animation.AnimationMetadataSection;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceMetadata;

/** J7: blend sprites in the blocks atlas through BlendAtlasMixin, and how BlendSprites makes them. */
class BlendSpritesTest {
	@Test void addsBlendSpritesToTheBlocksAtlasOnly() throws ReflectiveOperationException{
		// Prismarine has two frames, so its blends should come out animated.
		ResourceManager manager=new ResourceManager(Map.of(Host.blockTexture("andesite"),Host.texture(0xFF808080,1),Host.blockTexture("granite"),Host.texture(0xFFA06040,1),Host.blockTexture("prismarine"),Host.texture(0xFF60A0A0,2)));
		// Fabric's Mixin weaves these handlers into SpriteSourceList; here they are called as the woven code would.
		Method mark=BlendAtlasMixin.class.getDeclaredMethod("wallgates$mark",ResourceManager.class,Identifier.class,CallbackInfoReturnable.class),add=BlendAtlasMixin.class.getDeclaredMethod("wallgates$add",ResourceManager.class,CallbackInfoReturnable.class);
		// setAccessible lets reflection call both handlers whatever their declared access.
		mark.setAccessible(true);add.setAccessible(true);
		// Two instances, each passed as the return value of a load call, so that mark can tag one
		// with the blocks id and the other with the items id.
		BlendAtlasMixin blocks=new BlendAtlasMixin(){},items=new BlendAtlasMixin(){};
		mark.invoke(null,manager,Identifier.withDefaultNamespace("blocks"),new CallbackInfoReturnable<>("load",false,blocks));
		mark.invoke(null,manager,Identifier.withDefaultNamespace("items"),new CallbackInfoReturnable<>("load",false,items));
		// Both list callbacks start from the same vanilla list.
		List<SpriteSource.Loader> vanilla=SpriteSourceList.load(manager,Identifier.withDefaultNamespace("blocks")).list(manager);
		CallbackInfoReturnable<List<SpriteSource.Loader>> blockList=new CallbackInfoReturnable<>("list",true,vanilla),itemList=new CallbackInfoReturnable<>("list",true,vanilla);
		add.invoke(blocks,manager,blockList);add.invoke(items,manager,itemList);
		// The items list comes back as the very same object.
		assertSame(vanilla,itemList.getReturnValue());
		TextureAtlas atlas=new TextureAtlas(blockList.getReturnValue(),manager);
		// Three block textures, plus seven steps for each of the three material pairs: 3+3×7 = 24
		// sprites.
		assertEquals(3+3*7,atlas.getSprites().size());
		// Andesite–granite blends are still, while blends with index 18, the only animated texture
		// here, are animated.
		assertFalse(atlas.getSprite(BlendMaterials.sprite(0,9,1)).contents().isAnimated());
		assertTrue(atlas.getSprite(BlendMaterials.sprite(9,18,7)).contents().isAnimated());
	}

	@Test void leavesMissingAndUnreadableTexturesUnavailable(){
		// Granite's three bytes are not an image, so only andesite loads.
		ResourceManager manager=new ResourceManager(Map.of(Host.blockTexture("andesite"),Host.texture(0xFF808080,1),Host.blockTexture("granite"),new Resource(new byte[]{1,2,3},ResourceMetadata.EMPTY)));
		// With one available material there is no pair to blend, so there are no loaders.
		assertEquals(List.of(),BlendSprites.loaders(manager));
		// Index 9 is granite, which is unreadable; index 7 has no texture at all.
		assertEquals(List.of(true,false,false),List.of(BlendSprites.available[0],BlendSprites.available[9],BlendSprites.available[7]));
	}

	@Test void blendsAnimatedTexturesFrameByFrameInSquareFrames(){
		// a: two 16px frames, white then black; b: one 32px frame of grey.
		int[] a=new int[16*32],b=new int[32*32];java.util.Arrays.fill(a,0,256,0xFFFFFFFF);java.util.Arrays.fill(a,256,512,0xFF000000);java.util.Arrays.fill(b,0xFF808080);
		Optional<AnimationMetadataSection> animation=Optional.of(new AnimationMetadataSection(List.of(),Optional.empty(),Optional.empty(),2,false));
		// Pixels takes the image size, then the frame size, the pixels and any animation: a is two
		// 16×16 frames, and b is one 32×32 frame.
		SpriteContents blend=BlendSprites.blend(BlendMaterials.sprite(0,1,4),new BlendSprites.Pixels(16,32,16,16,a,animation),new BlendSprites.Pixels(32,32,32,32,b,Optional.empty()),4);
		// Frames grow to the larger 32px size, and a's two frames stack into a 32×64 image.
		assertEquals(List.of(32,32,32,64),List.of(blend.frameSize().width(),blend.frameSize().height(),blend.image().getWidth(),blend.image().getHeight()));
		// The animation is rewritten for 32px frames.
		assertEquals(Optional.of(32),blend.animation().orElseThrow().frameWidth());
		// Pixel (31,31) is the last one of frame 0, white mixed with grey; (0,32) starts frame 1,
		// black mixed with grey, so each frame of a blends with b's single frame.
		assertEquals(List.of(BlendSprites.mix(0xFFFFFFFF,0xFF808080,4),BlendSprites.mix(0xFF000000,0xFF808080,4)),List.of(blend.image().getPixel(31,31),blend.image().getPixel(0,32)));
	}
}
