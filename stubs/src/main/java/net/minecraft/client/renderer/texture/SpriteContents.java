// Stand-in for Minecraft's sprite contents: a sprite's image, the size of one frame and, for an
// animated sprite, its animation.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.resources.metadata.animation.AnimationMetadataSection;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;

public record SpriteContents(Identifier name,FrameSize frameSize,NativeImage image,Optional<AnimationMetadataSection> animation,List<?> additionalMetadata,Optional<?> textureMetadata) {
	public boolean isAnimated(){return animation.isPresent()&&image.getWidth()*image.getHeight()>frameSize.width()*frameSize.height();}
}
