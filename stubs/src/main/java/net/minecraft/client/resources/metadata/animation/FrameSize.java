// Stand-in for Minecraft's animation frame size.
package net.minecraft.client.resources.metadata.animation;

public record FrameSize(int width,int height) {}
