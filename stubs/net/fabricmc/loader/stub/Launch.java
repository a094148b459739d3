// Stand-in for Fabric Loader's start: boots the real Mixin and runs the stand-in game through it.
package net.fabricmc.loader.stub;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launch {
	private static IMixinTransformer transformer;

	private Launch() {
	}

	/**
	 * Runs the stand-in game until its window closes; its game dir is the first argument, else run/.
	 */
	public static void main(String[] args) throws Exception {
		String gameDir = args.length > 0 ? args[0] : "run";
		newLoader().loadClass("net.minecraft.class_310").getMethod("main", String[].class).invoke(null, (Object) new String[] {gameDir});
	}

	/**
	 * A child-first loader that passes the game's, the loader API's and the mod's classes through the
	 * Mixin transformer; each new one gives them fresh static state.
	 */
	public static synchronized ClassLoader newLoader() {
		if (transformer == null) {
			MixinBootstrap.init();
			JsonParser.parseReader(new InputStreamReader(Launch.class.getResourceAsStream("/fabric.mod.json")))
					.getAsJsonObject().getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
			transformer = StubMixinService.start();
		}
		ClassLoader loader = new ClassLoader(Launch.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.startsWith("net.minecraft.") && !name.startsWith("net.fabricmc.loader.api.") && !name.startsWith("dev.openai.dropstackkey.")) {
					return super.loadClass(name, resolve);
				}
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded == null) {
						byte[] bytes = transformer.transformClassBytes(name, name, StubMixinService.bytes(name));
						loaded = defineClass(name, bytes, 0, bytes.length);
					}
					return loaded;
				}
			}
		};
		Thread.currentThread().setContextClassLoader(loader);
		return loader;
	}
}
