// Stand-in for Fabric API's read view of a quad: 4 vertices with position, uv, colour, light
// and an optional normal.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

public interface QuadView {
	float x(int i); float y(int i); float z(int i); float u(int i); float v(int i);
	int color(int i); int lightmap(int i);
	boolean hasNormal(int i); float normalX(int i); float normalY(int i); float normalZ(int i);
}
