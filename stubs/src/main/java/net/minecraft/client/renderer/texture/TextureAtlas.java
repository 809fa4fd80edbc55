// Stand-in for Minecraft's texture atlas: stitches what the sprite loaders give (a loader that
// gives null is skipped) into a square grid of equal cells, one frame of each sprite a cell.
package net.minecraft.client.renderer.texture;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.client.resources.model.sprite.MaterialBaker;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public final class TextureAtlas implements MaterialBaker {
	private final Map<Identifier,TextureAtlasSprite> sprites=new LinkedHashMap<>();
	public TextureAtlas(List<SpriteSource.Loader> loaders,ResourceManager manager){
		List<SpriteContents> contents=loaders.stream().map(loader->loader.get(manager)).filter(Objects::nonNull).toList();
		int cell=contents.stream().mapToInt(c->Math.max(c.frameSize().width(),c.frameSize().height())).max().orElse(1),columns=(int)Math.ceil(Math.sqrt(contents.size()));float side=Math.max(1,columns)*cell;
		for(int i=0;i<contents.size();i++){SpriteContents c=contents.get(i);float u=i%columns*cell/side,v=i/columns*cell/side;sprites.put(c.name(),new TextureAtlasSprite(c,u,u+c.frameSize().width()/side,v,v+c.frameSize().height()/side));}
	}
	public TextureAtlasSprite getSprite(Identifier id){
		TextureAtlasSprite sprite=sprites.get(id);
		// An unknown id throws here; Minecraft's atlas returns its missing-texture sprite instead.
		if(sprite==null)throw new IllegalArgumentException("No sprite "+id+" in the atlas");
		return sprite;
	}
	public Collection<TextureAtlasSprite> getSprites(){return sprites.values();}
	/** The sprite whose rectangle holds this atlas uv, or null. */
	public TextureAtlasSprite spriteAt(float u,float v){
		for(TextureAtlasSprite sprite:sprites.values())if(u>=sprite.getU0()&&u<=sprite.getU1()&&v>=sprite.getV0()&&v<=sprite.getV1())return sprite;
		return null;
	}
	@Override public Material.Baked get(Material material,Supplier<String> name){return new Material.Baked(getSprite(material.sprite()));}
}
