package com.dalrenex.wallgates.v26_1;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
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

/**
 * Wall gates: registers a gate for each wall material whose wall block exists, copying the
 * wall's block properties, and lists the gates in the Building Blocks tab.
 */
public final class WallGates implements ModInitializer {

    public static final String MOD_ID = "wall_gates";

    /**
     * Each entry is a wall name without its "_wall" suffix. The gate id becomes
     * wall_gates:<material>_gate.
     */
    private static final String[] WALL_MATERIALS = {
            "cobblestone", "mossy_cobblestone", "stone_brick", "mossy_stone_brick",
            "granite", "diorite", "andesite",
            "cobbled_deepslate", "polished_deepslate", "deepslate_brick", "deepslate_tile",
            "tuff", "polished_tuff", "tuff_brick",
            "brick", "mud_brick", "resin_brick",
            "sandstone", "red_sandstone",
            "prismarine",
            "nether_brick", "red_nether_brick",
            "blackstone", "polished_blackstone", "polished_blackstone_brick",
            "end_stone_brick"
    };

    // Further wall materials; a gate is only added if the matching wall is registered.
    private static final String[] NEW_MATERIALS = {
            "cinnabar", "polished_cinnabar", "cinnabar_brick",
            "sulfur", "polished_sulfur", "sulfur_brick"
    };

    /**
     * Filled during onInitialize in registration order. The creative tab lists gates in this same
     * order.
     */
    public static final List<Block> GATES = new ArrayList<>();

    @Override
    public void onInitialize() {
        for (String material : WALL_MATERIALS) {
            addGate(material);
        }

        // These run after the vanilla materials, so their gates appear after them in the tab.
        for (String material : NEW_MATERIALS) {
            addGate(material);
        }

        // List each added gate in the Building Blocks tab.
        CreativeModeTabEvents.modifyOutputEvent(
                        ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                                Identifier.fromNamespaceAndPath("minecraft", "building_blocks")))
                .register((FabricCreativeModeTabOutput output) ->
                        GATES.forEach(gate -> output.accept(gate.asItem())));
    }

    private static void addGate(String material) {
        Identifier wallId = Identifier.fromNamespaceAndPath("minecraft", material + "_wall");
        // An unknown id falls back to AIR, which marks the material as absent so no gate or item
        // is registered for it.
        Block wall = BuiltInRegistries.BLOCK.getOptional(wallId).orElse(Blocks.AIR);
        if (wall == Blocks.AIR) {
            return;
        }

        Identifier id = Identifier.fromNamespaceAndPath(MOD_ID, material + "_gate");
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, id);
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, id);

        // The gate copies the wall's full properties, such as sound and strength. noOcclusion
        // stops the partly open gate shape from culling neighbouring faces.
        BlockBehaviour.Properties settings = BlockBehaviour.Properties.ofFullCopy(wall)
                .setId(blockKey)
                .noOcclusion();

        // The block must be registered before the item, because the BlockItem holds the registered
        // gate.
        Block gate = Registry.register(BuiltInRegistries.BLOCK, blockKey, new WallGateBlock(settings));
        Registry.register(BuiltInRegistries.ITEM, itemKey,
                new BlockItem(gate, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix()));
        GATES.add(gate);
    }

    /**
     * A fence gate that pairs with a neighbouring wall gate of the same axis. The pairing is kept
     * in {@link #PAIR} and chosen by {@link #pairedState} on placement and on neighbour updates;
     * a paired gate also sets {@code IN_WALL} from walls flanking the pair.
     */
    public static final class WallGateBlock extends FenceGateBlock {

        /** 0 = unpaired, 1 = paired with the gate towards {@link #across}, 2 = paired with the gate behind. */
        public static final IntegerProperty PAIR = IntegerProperty.create("pair", 0, 2);

        public WallGateBlock(BlockBehaviour.Properties settings) {
            // OAK is passed only because FenceGateBlock needs a wood type.
            super(WoodType.OAK, settings);
            // A new gate starts unpaired. PAIR exists only because createBlockStateDefinition adds
            // it.
            registerDefaultState(defaultBlockState().setValue(PAIR, 0));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            super.createBlockStateDefinition(builder);
            builder.add(PAIR);
        }

        /**
         * The horizontal direction perpendicular to the gate's facing, along which paired gates sit:
         * east for gates facing along the Z axis, south otherwise.
         */
        public static Direction across(BlockState state) {
            return state.getValue(FACING).getAxis() == Direction.Axis.Z ? Direction.EAST : Direction.SOUTH;
        }

        /**
         * A partner must be another wall gate on the same facing axis. Opposite facings such as
         * north and south still count as compatible.
         */
        private static boolean compatible(BlockState state, BlockState other) {
            return other.getBlock() instanceof WallGateBlock
                    && other.hasProperty(PAIR)
                    && other.getValue(FACING).getAxis() == state.getValue(FACING).getAxis();
        }

        /**
         * Decides this gate's pairing from its neighbours along {@link #across}. An existing pairing
         * is kept while its partner is still a compatible gate not pointing back the same way;
         * otherwise the gate behind is preferred, then the gate ahead, else it stays unpaired.
         */
        public static BlockState pairedState(BlockState state, BlockGetter level, BlockPos pos) {
            // Example: a gate facing north has a Z axis, so "along" is EAST. Then back is
            // pos.west() and front is pos.east().
            Direction along = across(state);
            BlockState backState = level.getBlockState(pos.relative(along.getOpposite()));
            BlockState frontState = level.getBlockState(pos.relative(along));

            int form = 0; // 0 = unpaired, 1 = paired ahead, 2 = paired behind
            int current = state.getValue(PAIR);

            // A neighbour whose PAIR points the same way is already paired further along, so it
            // cannot take this gate too. For gates A,B,C in a row, B paired ahead (1) with C makes
            // B unavailable to A. Then A pairs ahead only if B's value is not 1.
            if (current == 1 && compatible(state, frontState) && frontState.getValue(PAIR) != 1) {
                form = 1;
            } else if (current == 2 && compatible(state, backState) && backState.getValue(PAIR) != 2) {
                form = 2;
            } else if (compatible(state, backState) && backState.getValue(PAIR) != 2) {
                form = 2;
            } else if (compatible(state, frontState) && frontState.getValue(PAIR) != 1) {
                form = 1;
            }

            BlockState paired = state.setValue(PAIR, form);

            // A paired gate sits in a wall when a wall block flanks either end of the pair.
            if (form != 0) {
                // The pair covers near and near+along. For form 1 that is pos and the front; for
                // form 2 it is the back and pos. The flanks to check are near-along and
                // near+2·along.
                BlockPos near = form == 1 ? pos : pos.relative(along.getOpposite());
                // Only a WallBlock instance counts here, while updateShape tests the WALLS tag
                // instead.
                boolean walled = level.getBlockState(near.relative(along.getOpposite())).getBlock() instanceof WallBlock
                        || level.getBlockState(near.relative(along, 2)).getBlock() instanceof WallBlock;
                paired = paired.setValue(IN_WALL, walled);
            }
            return paired;
        }

        @Override
        public BlockState getStateForPlacement(BlockPlaceContext context) {
            BlockState base = super.getStateForPlacement(context);
            // A null result from the superclass means placement is refused, and it is passed on
            // unchanged.
            return base == null ? null : pairedState(base, context.getLevel(), context.getClickedPos());
        }

        @Override
        protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
                BlockPos pos, Direction dir, BlockPos neighborPos, BlockState neighborState,
                RandomSource random) {
            // For a paired gate, refresh IN_WALL from walls directly beside it along its pairing axis.
            if (state.getValue(PAIR) != 0 && dir.getAxis() == across(state).getAxis()) {
                Direction along = across(state);
                boolean walled = level.getBlockState(pos.relative(along)).is(BlockTags.WALLS)
                        || level.getBlockState(pos.relative(along.getOpposite())).is(BlockTags.WALLS);
                state = state.setValue(IN_WALL, walled);
            }
            // Pairing is re-decided on every neighbour update from any direction, after the
            // superclass has updated its own properties.
            return pairedState(super.updateShape(state, level, ticks, pos, dir, neighborPos, neighborState, random),
                    level, pos);
        }
    }
}
