/*
 * Adds extra sprite-source loaders to the vanilla "minecraft:blocks" texture atlas. When
 * SpriteSourceList.load returns for that atlas, the hook marks the returned instance through
 * BlendAtlasAccess. Later calls to list on that same instance append the BlendSprites loaders to
 * its result. The flag lives on each instance, so load must mark a list before list is called for
 * the loaders to be added; unmarked lists pass through unchanged.
 */
package com.dalrenex.wallgates.client.mixin;

import com.dalrenex.wallgates.client.BlendAtlasAccess;
import com.dalrenex.wallgates.client.BlendSprites;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.renderer.texture.atlas.SpriteSourceList;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SpriteSourceList.class)
public abstract class BlendAtlasMixin implements BlendAtlasAccess {

    /**
     * Starts false, is set only through wallgates$enableBlends, and is never cleared here.
     */
    @Unique
    private boolean wallgates$blends;

    @Override
    public void wallgates$enableBlends() {
        this.wallgates$blends = true;
    }

    @Inject(method = "load", at = @At("RETURN"))
    private static void wallgates$mark(ResourceManager resourceManager, Identifier atlasId,
            CallbackInfoReturnable<SpriteSourceList> cir) {
        // Only the blocks atlas is marked; the cast works because this mixin makes every
        // SpriteSourceList implement BlendAtlasAccess.
        if (atlasId.equals(Identifier.withDefaultNamespace("blocks"))) {
            ((BlendAtlasAccess) cir.getReturnValue()).wallgates$enableBlends();
        }
    }

    @Inject(method = "list", at = @At("RETURN"), cancellable = true)
    private void wallgates$add(ResourceManager resourceManager, CallbackInfoReturnable<List<SpriteSource.Loader>> cir) {
        if (this.wallgates$blends) {
            // A new ArrayList holds the original loaders first, so the BlendSprites loaders always
            // come after them, in the order BlendSprites returns them.
            List<SpriteSource.Loader> loaders = new ArrayList<>(cir.getReturnValue());
            loaders.addAll(BlendSprites.loaders(resourceManager));
            cir.setReturnValue(loaders);
        }
    }
}
