/*
 * Starts the game-version-specific implementation: it reads the running Minecraft version from
 * Fabric's loader, matches it by exact major.minor or a patch prefix to one of three package
 * names, then loads that package's WallGates class reflectively and runs its onInitialize. Any
 * other version, or a class that cannot be loaded, constructed or cast, stops startup with an
 * IllegalStateException.
 */
package com.dalrenex.wallgates;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

public final class UniversalWallGates implements ModInitializer {
	@Override public void onInitialize() {
		String version=FabricLoader.getInstance().getModContainer("minecraft").orElseThrow(()->new IllegalStateException("Minecraft mod metadata missing")).getMetadata().getVersion().getFriendlyString();
		// The prefix checks include the trailing dot, so a release such as 26.10 does not match
		// 26.1.
		String implementation=version.equals("26.1")||version.startsWith("26.1.")?"v26_1":
			version.equals("26.2")||version.startsWith("26.2.")?"v26_2":
			version.equals("26.3")||version.startsWith("26.3.")?"v26_3":null;
		if(implementation==null) throw new IllegalStateException("Wall Gates 1.0.7 does not support Minecraft "+version);
		String className="com.dalrenex.wallgates."+implementation+".WallGates";
		try{((ModInitializer)Class.forName(className,true,getClass().getClassLoader()).getDeclaredConstructor().newInstance()).onInitialize();}
		catch(ReflectiveOperationException|ClassCastException e){throw new IllegalStateException("Wall Gates could not start the "+version+" implementation ("+className+")",e);}
	}
}
