// Stand-in for Minecraft's baked block state model.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.util.RandomSource;

public interface BlockStateModel {
	void collectParts(RandomSource random,List<BlockStateModelPart> parts);
	Material.Baked particleMaterial();
	int materialFlags();
}
