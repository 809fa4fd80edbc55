/*
 * Checks how the main entrypoint picks one version implementation. Any patch of a supported minor
 * version maps to that implementation, while other versions and missing metadata are refused with
 * a message. Walls registered before the start get gates.
 */
package com.dalrenex.wallgates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** J1: the start picks the implementation of the running version, or refuses with its message. */
class StartTest {
	@ParameterizedTest @CsvSource({"26.1,v26_1","26.1.5,v26_1","26.2.1,v26_2","26.3.0,v26_3"})
	void startsTheImplementationOfTheRunningVersion(String version,String implementation){
		// Gate lists grow with every start in the run, so their sizes are taken before this start
		// and compared after it.
		Map<String,Integer> before=new HashMap<>();Host.GATES.forEach((name,gates)->before.put(name,gates.size()));
		Host.start(version);
		// Only the expected implementation's list may have grown; the implementation name is the
		// failure message.
		Host.GATES.forEach((name,gates)->assertEquals(name.equals(implementation),gates.size()>before.get(name),name));
	}

	/**
	 * 26.10 must be refused rather than read as 26.1; NONE becomes null, which Host.start turns
	 * into a cleared minecraft.version property.
	 */
	@ParameterizedTest @CsvSource(value={"26.10,Wall Gates 1.0.7 does not support Minecraft 26.10","1.21.11,Wall Gates 1.0.7 does not support Minecraft 1.21.11","NONE,Minecraft mod metadata missing"},nullValues="NONE")
	void refusesOtherVersionsAndMissingMetadata(String version,String message){
		assertEquals(message,assertThrows(IllegalStateException.class,()->Host.start(version)).getMessage());
	}

	@Test void addsGatesForTheNewWallsOnlyWhereTheGameHasThem(){
		// Registered before the start, so the 26.3 implementation sees the wall when it creates
		// its gates.
		Blocks.register("cinnabar_wall",new WallBlock(BlockBehaviour.Properties.of()));
		Host.start("26.3.1");
		assertTrue(BuiltInRegistries.BLOCK.getOptional(Identifier.fromNamespaceAndPath("wall_gates","cinnabar_gate")).isPresent());
		assertTrue(BuiltInRegistries.BLOCK.getOptional(Identifier.fromNamespaceAndPath("wall_gates","sulfur_gate")).isEmpty());
	}
}
