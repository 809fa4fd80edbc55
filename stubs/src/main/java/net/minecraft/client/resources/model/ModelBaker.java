// Stand-in for the game's model baking: the registered model-loading plugins are initialized
// once, and each block state's baked model is passed through their after-bake modifiers.
package net.minecraft.client.resources.model;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.sprite.MaterialBaker;
import net.minecraft.world.level.block.state.BlockState;

public final class ModelBaker {
	private final MaterialBaker materials;
	private final Event<ModelModifier.AfterBakeBlock> afterBake=new Event<>(listeners->(model,context)->{for(ModelModifier.AfterBakeBlock listener:listeners)model=listener.modifyModelAfterBake(model,context);return model;});
	public ModelBaker(MaterialBaker materials){this.materials=materials;ModelLoadingPlugin.PLUGINS.forEach(plugin->plugin.initialize(()->afterBake));}
	public MaterialBaker materials(){return materials;}
	public BlockStateModel bake(BlockState state,BlockStateModel model){return afterBake.invoker().modifyModelAfterBake(model,new ModelModifier.AfterBakeBlock.Context(state,this));}
}
