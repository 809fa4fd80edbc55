// Stand-in for Fabric API's creative tab events: one output event per tab, fired by the game
// when it builds that tab.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;

public final class CreativeModeTabEvents {
	private static final Map<ResourceKey<CreativeModeTab>,Event<ModifyOutput>> EVENTS=new HashMap<>();
	public interface ModifyOutput { void modifyOutput(FabricCreativeModeTabOutput output); }
	public static synchronized Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> tab){
		return EVENTS.computeIfAbsent(tab,ignored->new Event<>(listeners->output->listeners.forEach(listener->listener.modifyOutput(output))));
	}
}
