package com.dalrenex.wallgates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** J2 and J3: a gate and its item for each of the game's walls, listed in the Building Blocks tab. */
class GatesTest {
	/**
	 * Each version string is paired with the gate list of the implementation it should start.
	 */
	static Stream<Arguments> versions(){
		return Stream.of(Arguments.of("26.1.2",Host.GATES.get("v26_1")),Arguments.of("26.2",Host.GATES.get("v26_2")),Arguments.of("26.3.4",Host.GATES.get("v26_3")));
	}

	@ParameterizedTest @MethodSource("versions")
	void registersAGatePerWallAndListsThemInTheTab(String version,List<Block> gates){
		Host.start(version);
		// Twenty-six gates, one for each wall the game has.
		assertEquals(26,gates.size());
		for(Block gate:gates){
			Identifier id=BuiltInRegistries.BLOCK.getKey(gate);
			// A gate's wall shares its path, so wall_gates:andesite_gate gives
			// minecraft:andesite_wall; a gate with no such wall fails here.
			Block wall=BuiltInRegistries.BLOCK.getOptional(Identifier.withDefaultNamespace(id.getPath().replace("_gate","_wall"))).orElseThrow();
			assertEquals("wall_gates",id.getNamespace());
			assertEquals(wall.properties().destroyTime,gate.properties().destroyTime);
			assertFalse(gate.properties().canOcclude);
			assertEquals(id,BuiltInRegistries.ITEM.getKey(gate.asItem()));
		}
		// Each start in this run adds its listener, so this start's gates are the last in the tab.
		List<Item> tab=Host.buildingBlocksTab();
		// The last 26 tab entries must match the gate list, in its order.
		assertEquals(gates.stream().map(Block::asItem).toList(),tab.subList(tab.size()-26,tab.size()));
	}
}
