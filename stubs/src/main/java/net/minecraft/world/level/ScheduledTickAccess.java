// Stand-in for Minecraft's scheduled tick access; nothing here schedules ticks.
package net.minecraft.world.level;

public interface ScheduledTickAccess {}
