// Stand-in for Minecraft's tag key; the values bound to the tag travel with it.
package net.minecraft.tags;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Keeps its own members and ignores the registry, while Minecraft binds tags in registries.
 */
public final class TagKey<T> {
	private final Identifier location; private final Set<T> values=Collections.newSetFromMap(new IdentityHashMap<>());
	private TagKey(Identifier location){this.location=location;}
	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry,Identifier location){return new TagKey<>(location);}
	public void bind(T value){values.add(value);}
	public boolean contains(T value){return values.contains(value);}
	@Override public String toString(){return "#"+location;}
}
