// Stand-in for Fabric API's block state model extension: a model emits its quads for a block
// in a level; a face whose direction the cull test accepts is left out.
package net.fabricmc.fabric.api.client.renderer.v1.model;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface FabricBlockStateModel {
	/**
	 * Abstract here, unlike Fabric's default method.
	 */
	void emitQuads(QuadEmitter emitter,BlockAndTintGetter getter,BlockPos pos,BlockState state,RandomSource random,Predicate<Direction> cullTest);
}
