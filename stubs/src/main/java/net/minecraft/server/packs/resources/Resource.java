// Stand-in for Minecraft's resource: a file's bytes and its metadata.
package net.minecraft.server.packs.resources;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public record Resource(byte[] data,ResourceMetadata metadata) {
	public InputStream open(){return new ByteArrayInputStream(data);}
}
