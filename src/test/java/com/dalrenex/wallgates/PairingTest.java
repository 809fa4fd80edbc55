/*
 * Checks gate pairing in two ways. The first places gates into a level and watches pair and
 * in_wall settle as neighbours arrive and leave. The second calls each version's pairedState
 * directly on a hand-built map of states, which fixes the neighbours' pair values and the wall
 * positions so that each rule can be tested without depending on placement order. In these
 * north-facing rows, pair 1 links a gate to the one at x+1, pair 2 links it to the one at x-1, and
 * 0 means unpaired.
 */
package com.dalrenex.wallgates;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.junit.jupiter.params.provider.ValueSource;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** J4: double gates, and the pairing rules of each version's WallGateBlock. */
class PairingTest {
	@ParameterizedTest @ValueSource(strings={"26.1","26.2","26.3"})
	void pairsTwoGatesInAWall(String version){
		Host.start(version);
		Block wall=Host.block("minecraft:andesite_wall"),gate=Host.block("wall_gates:andesite_gate");
		Level level=new Level();
		// The gate at x=2 finds x=1 already taken and stays at 0, and the east-facing gate at x=3
		// is expected not to pair with the north-facing row.
		Host.place(level,wall,-1,0,Direction.NORTH);Host.place(level,gate,0,0,Direction.NORTH);Host.place(level,gate,1,0,Direction.NORTH);Host.place(level,gate,2,0,Direction.NORTH);Host.place(level,gate,3,0,Direction.EAST);
		assertEquals(List.of(1,true,2,true,0,0),List.of(value(level,0,"pair"),value(level,0,"in_wall"),value(level,1,"pair"),value(level,1,"in_wall"),value(level,2,"pair"),value(level,3,"pair")));
		// Removing the partner at x=1 must drop the gate at x=0 back to unpaired.
		level.setBlock(new BlockPos(1,0,0),Blocks.AIR.defaultBlockState());
		assertEquals(0,value(level,0,"pair"));
	}

	/**
	 * Lets the three versions' pairedState methods, each taking a state, a getter and a position,
	 * pass through one parameter type.
	 */
	interface Pairing { BlockState pairedState(BlockState state,BlockGetter level,BlockPos pos); }
	static Stream<Arguments> gates(){
		BlockBehaviour.Properties properties=BlockBehaviour.Properties.of();
		// All three blocks share one Properties object and are built without registering, since
		// only their states and pairing methods are used.
		return Stream.of(Arguments.of(new com.dalrenex.wallgates.v26_1.WallGates.WallGateBlock(properties),(Pairing)com.dalrenex.wallgates.v26_1.WallGates.WallGateBlock::pairedState),
			Arguments.of(new com.dalrenex.wallgates.v26_2.WallGates.WallGateBlock(properties),(Pairing)com.dalrenex.wallgates.v26_2.WallGates.WallGateBlock::pairedState),
			Arguments.of(new com.dalrenex.wallgates.v26_3.WallGates.WallGateBlock(properties),(Pairing)com.dalrenex.wallgates.v26_3.WallGates.WallGateBlock::pairedState));
	}

	/** Gates facing north at x=-1, 0 and 1 with the given PAIR values; returns the gate at 0 after pairing, with walls at the given x. */
	private static BlockState paired(Block gate,Pairing pairing,int back,int own,int front,int... walls){
		// Reads the row through a BlockGetter lambda over this map, so any position not in it is
		// air; walls are put in after the gates, so a wall at x in -1..1 replaces that gate.
		Map<BlockPos,BlockState> blocks=new HashMap<>();
		// x=-1 takes back, x=0 takes own and x=1 takes front.
		for(int x=-1;x<=1;x++)blocks.put(new BlockPos(x,0,0),withPair(gate.defaultBlockState(),x<0?back:x>0?front:own));
		for(int x:walls)blocks.put(new BlockPos(x,0,0),Host.block("minecraft:granite_wall").defaultBlockState());
		return pairing.pairedState(blocks.get(new BlockPos(0,0,0)),pos->blocks.getOrDefault(pos,Blocks.AIR.defaultBlockState()),new BlockPos(0,0,0));
	}

	@ParameterizedTest @MethodSource("gates")
	void keepsPartnersPrefersTheGateBehindAndSkipsTakenOnes(Block gate,Pairing pairing){
		// An own value of 1 is kept beside an unpaired front gate; with all three gates free, the
		// gate pairs backward to 2; with the back gate pointing away (2) and the front gate
		// pointing away (1), neither neighbour is free and own drops to 0.
		assertEquals(1,Host.value(paired(gate,pairing,0,1,0),"pair"));
		assertEquals(2,Host.value(paired(gate,pairing,0,0,0),"pair"));
		assertEquals(0,Host.value(paired(gate,pairing,2,1,1),"pair"));
	}

	@ParameterizedTest @MethodSource("gates")
	void setsInWallFromTheWallsFlankingThePair(Block gate,Pairing pairing){
		// A pair over x=0..1 with a wall at x=2, or over x=-1..0 with a wall at x=-2, is in a
		// wall; with no walls it is not.
		assertEquals(true,Host.value(paired(gate,pairing,2,1,0,2),"in_wall"));
		assertEquals(true,Host.value(paired(gate,pairing,0,2,0,-2),"in_wall"));
		assertEquals(false,Host.value(paired(gate,pairing,2,1,0),"in_wall"));
	}

	private static Object value(Level level,int x,String property){return Host.value(level.getBlockState(new BlockPos(x,0,0)),property);}
	/**
	 * Clears IN_WALL as well, so every row starts from false and only pairedState can set it to
	 * true.
	 */
	private static BlockState withPair(BlockState state,int pair){
		return state.setValue((IntegerProperty)Host.property(state,"pair"),pair).setValue(FenceGateBlock.IN_WALL,false);
	}
}
