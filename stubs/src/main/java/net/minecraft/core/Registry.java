// Stand-in for Minecraft's registry: values by id and ids by value, in registration order. A
// value registered again under an id replaces the earlier one, so a run may start the mod again.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
	private final Map<Identifier,T> byId=new LinkedHashMap<>(); private final Map<T,Identifier> byValue=new IdentityHashMap<>();
	/**
	 * Minecraft throws on a duplicate key; here it replaces.
	 */
	public static <V,T extends V> T register(Registry<V> registry,ResourceKey<V> key,T value){registry.byId.put(key.identifier(),value);registry.byValue.put(value,key.identifier());return value;}
	public Optional<T> getOptional(Identifier id){return Optional.ofNullable(byId.get(id));}
	public Identifier getKey(T value){return byValue.get(value);}
	public Set<Identifier> keySet(){return byId.keySet();}
}
