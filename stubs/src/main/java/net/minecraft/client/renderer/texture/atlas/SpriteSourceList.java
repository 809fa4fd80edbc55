// Stand-in for Minecraft's atlas source list: an atlas takes every PNG texture of its folder
// ("blocks" takes textures/block/), each with its animation metadata.
package net.minecraft.client.renderer.texture.atlas;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.resources.metadata.animation.AnimationMetadataSection;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Lists every PNG under textures/ and the atlas path less a final s, ignoring the manager given to
 * load, whereas Minecraft reads an atlas's sources from its definition file.
 */
public class SpriteSourceList {
	private final String folder;
	private SpriteSourceList(String folder){this.folder=folder;}
	public static SpriteSourceList load(ResourceManager manager,Identifier atlasId){return new SpriteSourceList("textures/"+atlasId.getPath().replaceAll("s$","")+"/");}
	public List<SpriteSource.Loader> list(ResourceManager manager){
		List<SpriteSource.Loader> loaders=new ArrayList<>();
		manager.listResources(folder,file->file.getPath().endsWith(".png")).forEach((file,resource)->{
			String path=file.getPath();Identifier id=Identifier.fromNamespaceAndPath(file.getNamespace(),path.substring("textures/".length(),path.length()-4));
			loaders.add(unused->read(id,resource));
		});
		return loaders;
	}
	/** An unreadable texture gives no sprite. */
	private static SpriteContents read(Identifier id,Resource resource){
		try(InputStream stream=resource.open()){
			NativeImage image=NativeImage.read(stream);Optional<AnimationMetadataSection> animation=resource.metadata().getSection(AnimationMetadataSection.TYPE);
			return new SpriteContents(id,animation.map(a->a.calculateFrameSize(image.getWidth(),image.getHeight())).orElse(new FrameSize(image.getWidth(),image.getHeight())),image,animation,List.of(),Optional.empty());
		}catch(IOException e){return null;}
	}
}
