// Stand-in for Minecraft's resource metadata: the sections that a resource's .mcmeta holds.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;

import net.minecraft.server.packs.metadata.MetadataSectionType;

public record ResourceMetadata(Map<MetadataSectionType<?>,Object> sections) {
	public static final ResourceMetadata EMPTY=new ResourceMetadata(Map.of());
	public <T> Optional<T> getSection(MetadataSectionType<T> type){return Optional.ofNullable(sections.get(type)).map(type.type()::cast);}
}
