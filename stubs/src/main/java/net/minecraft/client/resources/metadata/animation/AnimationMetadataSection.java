// Stand-in for Minecraft's animation metadata: frame order, optional frame size, frame time.
package net.minecraft.client.resources.metadata.animation;

import java.util.List;
import java.util.Optional;

import net.minecraft.server.packs.metadata.MetadataSectionType;

public record AnimationMetadataSection(List<Integer> frames,Optional<Integer> frameWidth,Optional<Integer> frameHeight,int defaultFrameTime,boolean interpolatedFrames) {
	public static final MetadataSectionType<AnimationMetadataSection> TYPE=new MetadataSectionType<>("animation",AnimationMetadataSection.class);
	/** Frames are square, as wide as the image's shorter side, unless the metadata sizes them. */
	public FrameSize calculateFrameSize(int width,int height){int side=Math.min(width,height);return new FrameSize(frameWidth.orElse(side),frameHeight.orElse(side));}
}
