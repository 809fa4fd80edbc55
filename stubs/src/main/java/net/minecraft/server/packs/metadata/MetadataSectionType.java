// Stand-in for Minecraft's metadata section type: a section's name and the type it reads as.
package net.minecraft.server.packs.metadata;

public record MetadataSectionType<T>(String name,Class<T> type) {}
