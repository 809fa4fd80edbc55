// Stand-in for Minecraft's block model part; parts are only passed on here.
package net.minecraft.client.renderer.block.dispatch;

public interface BlockStateModelPart {}
