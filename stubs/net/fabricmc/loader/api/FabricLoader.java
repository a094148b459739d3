// Stand-in for Fabric Loader's API (net.fabricmc.loader.api.FabricLoader): the config dir is <game dir>/config.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.minecraft.class_310;

public interface FabricLoader {
	static FabricLoader getInstance() {
		return () -> class_310.method_1551().gameDir.toPath().resolve("config");
	}

	Path getConfigDir();
}
