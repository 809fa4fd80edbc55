// Stand-in for Minecraft's sprite material: a sprite id, and once baked its atlas sprite.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

public record Material(Identifier sprite) {
	public record Baked(TextureAtlasSprite sprite) {}
}
