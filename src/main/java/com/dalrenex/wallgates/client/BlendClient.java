/*
 * Registers a model hook that wraps each baked wall or gate model whose material is listed in a
 * BlendModel. It also caches, per material baker and own material, the table of baked blend
 * materials that the model reads when it retextures quads.
 */
package com.dalrenex.wallgates.client;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.client.resources.model.sprite.MaterialBaker;

public final class BlendClient implements ClientModInitializer {
	/** Baked blend materials per material baker and own material, indexed [other material][step]. */
	private static final Map<MaterialBaker,Map<Integer,Material.Baked[][]>> MATERIALS=new WeakHashMap<>();

	/**
	 * Builds each table lazily and only once per baker and material, under the class lock because
	 * neither nested map is thread-safe. Row own, rows for materials without loaded textures and
	 * column 0 all stay null, so readers must treat null as no blend.
	 */
	public static synchronized Material.Baked[][] materials(MaterialBaker baker,int own){
		return MATERIALS.computeIfAbsent(baker,ignored->new HashMap<>()).computeIfAbsent(own,ignored->{
			Material.Baked[][] table=new Material.Baked[BlendMaterials.NAMES.length][5];
			for(int other=0;other<table.length;other++)
				if(other!=own&&BlendSprites.available[own]&&BlendSprites.available[other])
					for(int step=1;step<=4;step++)
						table[other][step]=baker.get(new Material(BlendMaterials.sprite(own,other,step)),()->"Wall Gates blend");
			return table;
		});
	}

	@Override public void onInitializeClient(){
		ModelLoadingPlugin.register(context->context.modifyBlockModelAfterBake().register((model,modContext)->{
			int own=BlendMaterials.index(modContext.state());
			// Index -1 means the block is neither a listed gate nor a vanilla wall of a listed
			// material, so the model is returned untouched.
			return own<0?model:new BlendModel(model,own,materials(modContext.baker().materials(),own));
		}));
	}
}
