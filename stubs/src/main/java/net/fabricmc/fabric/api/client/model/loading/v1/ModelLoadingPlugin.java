// Stand-in for Fabric API's model loading plugin: registered plugins are initialized by the
// game's model baker (ModelBaker here) before it bakes.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.Event;

public interface ModelLoadingPlugin {
	List<ModelLoadingPlugin> PLUGINS=new ArrayList<>();
	static void register(ModelLoadingPlugin plugin){PLUGINS.add(plugin);}
	void initialize(Context pluginContext);
	interface Context { Event<ModelModifier.AfterBakeBlock> modifyBlockModelAfterBake(); }
}
