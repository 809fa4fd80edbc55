// Stand-in for Minecraft's atlas sprite source; a loader makes one sprite's contents, or null.
package net.minecraft.client.renderer.texture.atlas;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.server.packs.resources.ResourceManager;

public interface SpriteSource {
	interface Loader { SpriteContents get(ResourceManager manager); }
}
