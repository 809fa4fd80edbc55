// Stand-in for Fabric Loader: the "minecraft" container reports the version that the run names
// in the system property minecraft.version (none when it names none), and entrypoints are read
// from fabric.mod.json on the class path.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FabricLoader {
	private static final FabricLoader INSTANCE=new FabricLoader();
	public static FabricLoader getInstance(){return INSTANCE;}
	public Optional<ModContainer> getModContainer(String id){
		String version=System.getProperty("minecraft.version");
		return id.equals("minecraft")&&version!=null?Optional.of((ModContainer)()->()->()->version):Optional.empty();
	}
	/** Creates, by name, each class that fabric.mod.json lists under the entrypoint key. */
	public <T> List<T> getEntrypoints(String key,Class<T> type){
		List<T> out=new ArrayList<>();
		try(InputStream in=FabricLoader.class.getResourceAsStream("/fabric.mod.json")){
			Matcher list=Pattern.compile("\""+key+"\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(new String(in.readAllBytes(),StandardCharsets.UTF_8));
			// Only plain class-name strings work; Fabric also accepts object entries and
			// Class::member references.
			if(list.find())for(Matcher name=Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));name.find();)out.add(type.cast(Class.forName(name.group(1)).getDeclaredConstructor().newInstance()));
		}catch(IOException|ReflectiveOperationException e){throw new IllegalStateException("Cannot create the "+key+" entrypoints",e);}
		return out;
	}
}
