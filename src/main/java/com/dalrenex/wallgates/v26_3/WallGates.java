/*
 * Adds a fence gate for each listed wall that exists in the running game, registered as a block
 * and item that copy the wall's properties, and lists every gate in the vanilla building blocks
 * creative tab. The gate block adds a PAIR state so that two neighbouring gates facing along the
 * same axis act as a double gate. pairedState chooses the partner and sets IN_WALL from the blocks
 * just past both ends of the pair. Both placement and shape updates run pairedState, so pairing
 * follows neighbours as they change.
 */
package com.dalrenex.wallgates.v26_3;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.WoodType;

public final class WallGates implements ModInitializer {
    public static final String MOD_ID = "wall_gates";
    /**
     * Each name becomes the vanilla id "minecraft:<name>_wall"; names with no such block are
     * skipped by addGate.
     */
    private static final String[] BASE_WALLS = {"cobblestone", "mossy_cobblestone", "stone_brick", "mossy_stone_brick", "granite", "diorite", "andesite", "cobbled_deepslate", "polished_deepslate", "deepslate_brick", "deepslate_tile", "tuff", "polished_tuff", "tuff_brick", "brick", "mud_brick", "resin_brick", "sandstone", "red_sandstone", "prismarine", "nether_brick", "red_nether_brick", "blackstone", "polished_blackstone", "polished_blackstone_brick", "end_stone_brick"};
    private static final String[] NEW_WALLS = {"cinnabar", "polished_cinnabar", "cinnabar_brick", "sulfur", "polished_sulfur", "sulfur_brick"};
    /**
     * Filled once during onInitialize, in array order, which is also the order the creative tab
     * lists the gates.
     */
    public static final List<Block> GATES = new ArrayList<>();

    @Override
    public void onInitialize() {
        for (String name : BASE_WALLS) {
            addGate(name);
        }
        for (String name : NEW_WALLS) {
            addGate(name);
        }
        // The listener reads GATES only when the tab contents are built, so it sees every gate
        // added by the loops above.
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.fromNamespaceAndPath("minecraft", "building_blocks"))).register(output -> GATES.forEach(block -> output.accept(block.asItem())));
    }

    private static void addGate(String name) {
        Identifier identifier = Identifier.fromNamespaceAndPath("minecraft", name + "_wall");
        // A missing id falls back to AIR, which the next check treats as "no such wall".
        Block block = BuiltInRegistries.BLOCK.getOptional(identifier).orElse(Blocks.AIR);
        // Skip walls that do not exist in this game version
        if (block == Blocks.AIR) {
            return;
        }
        // For "granite" this gives "wall_gates:granite_gate", used as both the block id and the
        // item id.
        Identifier gateId = Identifier.fromNamespaceAndPath(MOD_ID, name + "_gate");
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, gateId);
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, gateId);
        // The full copy carries over the wall's hardness, sound and similar settings; noOcclusion
        // stops the gate hiding faces of the blocks beside it.
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.ofFullCopy(block).setId(blockKey).noOcclusion();
        // The block is registered before the BlockItem that refers to it.
        Block gate = Registry.register(BuiltInRegistries.BLOCK, blockKey, new WallGateBlock(properties));
        Registry.register(BuiltInRegistries.ITEM, itemKey, new BlockItem(gate, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix()));
        GATES.add(gate);
    }

    public static final class WallGateBlock extends FenceGateBlock {
        // 0 = unpaired, 1 = partner lies in the across() direction, 2 = partner lies opposite to it
        public static final IntegerProperty PAIR = IntegerProperty.create("pair", 0, 2);

        public WallGateBlock(BlockBehaviour.Properties properties) {
            // WoodType.OAK only supplies what FenceGateBlock takes from a wood type, such as its
            // open and close sounds.
            super(WoodType.OAK, properties);
            registerDefaultState(defaultBlockState().setValue(PAIR, 0));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            super.createBlockStateDefinition(builder);
            builder.add(PAIR);
        }

        /**
         * A gate facing north or south sits in a row running east to west, so its neighbours are
         * sought east and west; X-facing gates use south and north.
         */
        public static Direction across(BlockState state) {
            return state.getValue(FACING).getAxis() == Direction.Axis.Z ? Direction.EAST : Direction.SOUTH;
        }

        private static boolean compatible(BlockState state, BlockState other) {
            // Only gates on the same facing axis can pair.
            return other.getBlock() instanceof WallGateBlock && other.hasProperty(PAIR) && other.getValue(FACING).getAxis() == state.getValue(FACING).getAxis();
        }

        /**
         * Keeps a gate's current pairing while that partner still fits, else tries the gate
         * before, then the gate after. A neighbour that already pairs away from this gate is
         * refused. In a row A, B, C placed in order: B takes A (pair 2), A then gets pair 1, and C
         * stays 0 because B's value is already 2.
         */
        public static BlockState pairedState(BlockState state, BlockGetter getter, BlockPos pos) {
            Direction direction = across(state);
            BlockState before = getter.getBlockState(pos.relative(direction.getOpposite()));
            BlockState after = getter.getBlockState(pos.relative(direction));
            int pair = 0;
            if (state.getValue(PAIR) == 1 && compatible(state, after) && after.getValue(PAIR) != 1) {
                pair = 1;
            } else if (state.getValue(PAIR) == 2 && compatible(state, before) && before.getValue(PAIR) != 2) {
                pair = 2;
            } else if (compatible(state, before) && before.getValue(PAIR) != 2) {
                pair = 2;
            } else if (compatible(state, after) && after.getValue(PAIR) != 1) {
                pair = 1;
            }
            BlockState result = state.setValue(PAIR, pair);
            if (pair != 0) {
                // wallPos is the first gate of the pair; walls are checked on both outer sides of the pair
                BlockPos wallPos = pair == 1 ? pos : pos.relative(direction.getOpposite());
                // If the gates sit at x=10 and x=11 with across EAST, the blocks checked are x=9
                // and x=12.
                boolean inWall = getter.getBlockState(wallPos.relative(direction.getOpposite())).getBlock() instanceof WallBlock || getter.getBlockState(wallPos.relative(direction, 2)).getBlock() instanceof WallBlock;
                result = result.setValue(IN_WALL, inWall);
            }
            return result;
        }

        @Override
        public BlockState getStateForPlacement(BlockPlaceContext context) {
            BlockState state = super.getStateForPlacement(context);
            // A null from super, meaning no valid placement, is passed on unchanged.
            return state == null ? null : pairedState(state, context.getLevel(), context.getClickedPos());
        }

        @Override
        protected BlockState updateShape(BlockState state, LevelReader reader, ScheduledTickAccess access, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource source) {
            // For a paired gate updated along its row, IN_WALL is first set from the direct
            // neighbours. pairedState below then recomputes it from the ends of the pair whenever
            // the gate is still paired.
            if (state.getValue(PAIR) != 0 && direction.getAxis() == across(state).getAxis()) {
                Direction sideDirection = across(state);
                boolean inWall = reader.getBlockState(pos.relative(sideDirection)).is(BlockTags.WALLS) || reader.getBlockState(pos.relative(sideDirection.getOpposite())).is(BlockTags.WALLS);
                state = state.setValue(IN_WALL, inWall);
            }
            // Rerunning pairedState on each update lets a gate whose partner is gone fall back to
            // another neighbour or to 0.
            return pairedState(super.updateShape(state, reader, access, pos, direction, neighborPos, neighborState, source), reader, pos);
        }
    }
}
