/*
 * Generates blend textures as in-memory sprites. It reads the vanilla block texture of each listed
 * material, then for every unordered pair of loaded textures and each step from 1 to 7 supplies a
 * loader that mixes the two images. The available flags it publishes are what BlendClient checks
 * before asking a baker for a blend material.
 */
package com.dalrenex.wallgates.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.resources.metadata.animation.AnimationMetadataSection;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.LoggerFactory;

public final class BlendSprites {
	/**
	 * loaders assigns a freshly built array here instead of writing into the current one; volatile
	 * makes the new array visible to other threads.
	 */
	public static volatile boolean[] available=new boolean[BlendMaterials.NAMES.length];
	/** ARGB pixels of a block texture, sampled per animation frame and scaled to a target size. */
	public record Pixels(int width,int height,int frameWidth,int frameHeight,int[] argb,Optional<AnimationMetadataSection> animation){
		int count(){return (width/frameWidth)*(height/frameHeight);}
		/**
		 * Animated textures take frame modulo the frame count from a row-major grid of frames,
		 * static ones always frame 0; scaling is nearest-neighbour, so x=31 of size 32 on a
		 * 16-pixel frame reads column 15.
		 */
		int sample(int x,int y,int size,int frame){int index=animation.isPresent()?frame%count():0,columns=width/frameWidth;int sx=index%columns*frameWidth+x*frameWidth/size;int sy=index/columns*frameHeight+y*frameHeight/size;return argb[sy*width+sx];}
	}
	/**
	 * Weighted average per channel with rounding: step 0 is all a, step 8 all b, and channels 0
	 * and 255 at step 4 give (1020+4)/8=128.
	 */
	public static int mix(int a,int b,int step){int out=0;for(int s=0;s<32;s+=8){int ca=a>>>s&255,cb=b>>>s&255;out|=((ca*(8-step)+cb*step+4)/8)<<s;}return out;}
	public static SpriteContents blend(Identifier id,Pixels a,Pixels b,int step){
		// The result is square at the wider frame width, with one stacked frame per frame of
		// whichever input is animated, a taking precedence; a static input is sampled at frame 0
		// throughout.
		int size=Math.max(a.frameWidth,b.frameWidth);Pixels model=a.animation.isPresent()?a:b;int frames=model.animation.isPresent()?model.count():1;NativeImage image=new NativeImage(size,size*frames,false);
		for(int frame=0;frame<frames;frame++)for(int y=0;y<size;y++)for(int x=0;x<size;x++)image.setPixel(x,frame*size+y,mix(a.sample(x,y,size,frame),b.sample(x,y,size,frame),step));
		// Animation metadata is copied with its frame size set to the new square size so its
		// frames line up with the generated image.
		Optional<AnimationMetadataSection> animation=model.animation.map(old->new AnimationMetadataSection(old.frames(),Optional.of(size),Optional.of(size),old.defaultFrameTime(),old.interpolatedFrames()));
		return new SpriteContents(id,new FrameSize(size,size),image,animation,List.of(),Optional.empty());
	}
	public static List<SpriteSource.Loader> loaders(ResourceManager manager){
		Pixels[] all=new Pixels[BlendMaterials.NAMES.length];
		// A missing or unreadable texture leaves its slot null, logs a warning and drops that
		// material from every pair.
		for(int i=0;i<all.length;i++){Identifier file=Identifier.withDefaultNamespace("textures/block/"+BlendMaterials.TEXTURES[i]+".png");Optional<Resource> resource=manager.getResource(file);if(resource.isEmpty())continue;try(InputStream stream=resource.get().open();NativeImage image=NativeImage.read(stream)){Optional<AnimationMetadataSection> animation=resource.get().metadata().getSection(AnimationMetadataSection.TYPE);FrameSize frame=animation.map(value->value.calculateFrameSize(image.getWidth(),image.getHeight())).orElse(new FrameSize(image.getWidth(),image.getHeight()));all[i]=new Pixels(image.getWidth(),image.getHeight(),frame.width(),frame.height(),image.getPixels(),animation);}catch(Exception e){LoggerFactory.getLogger("wall_gates").warn("Cannot blend texture {}",file,e);}}
		// The flags are filled in a new array and assigned in one step, so readers never see a
		// partly filled one.
		List<SpriteSource.Loader> loaders=new ArrayList<>();boolean[] healthy=new boolean[all.length];for(int i=0;i<healthy.length;i++)healthy[i]=all[i]!=null;available=healthy;
		// Only pairs with i below j are generated, matching BlendMaterials.sprite's ordering;
		// curStep copies the loop variable so each lambda captures its own step. With all 32
		// textures present that is 496 pairs and 3472 sprites.
		for(int i=0;i<all.length;i++)for(int j=i+1;j<all.length;j++)if(all[i]!=null&&all[j]!=null){Pixels a=all[i],b=all[j];for(int step=1;step<8;step++){int curStep=step;Identifier id=BlendMaterials.sprite(i,j,step);loaders.add(unused->blend(id,a,b,curStep));}}
		return loaders;
	}
}
