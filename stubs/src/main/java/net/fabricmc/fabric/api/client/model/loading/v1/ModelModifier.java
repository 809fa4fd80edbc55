// Stand-in for Fabric API's model modifiers: an after-bake modifier may replace a block state's
// baked model.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.world.level.block.state.BlockState;

public final class ModelModifier {
	public interface AfterBakeBlock {
		BlockStateModel modifyModelAfterBake(BlockStateModel model,Context context);
		record Context(BlockState state,ModelBaker baker) {}
	}
}
