// Stand-in for Minecraft's creative mode tab; tabs are only named by key here.
package net.minecraft.world.item;

public final class CreativeModeTab {}
