// Stand-in for Minecraft's resource manager: serves the resources that it is given, by id.
package net.minecraft.server.packs.resources;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.resources.Identifier;

public class ResourceManager {
	private final Map<Identifier,Resource> resources;
	public ResourceManager(Map<Identifier,Resource> resources){this.resources=resources;}
	public Optional<Resource> getResource(Identifier id){return Optional.ofNullable(resources.get(id));}
	/** The resources under a folder whose ids pass the filter, in the order given. */
	public Map<Identifier,Resource> listResources(String folder,Predicate<Identifier> filter){
		Map<Identifier,Resource> found=new LinkedHashMap<>();
		resources.forEach((id,resource)->{if(id.getPath().startsWith(folder)&&filter.test(id))found.put(id,resource);});
		return found;
	}
}
