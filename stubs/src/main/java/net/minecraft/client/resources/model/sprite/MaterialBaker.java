// Stand-in for Minecraft's material baker: finds a material's sprite; the name tells who asked.
package net.minecraft.client.resources.model.sprite;

import java.util.function.Supplier;

public interface MaterialBaker { Material.Baked get(Material material,Supplier<String> name); }
