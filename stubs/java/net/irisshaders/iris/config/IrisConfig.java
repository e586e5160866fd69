// Stand-in for Iris's IrisConfig: shaderPack and enableShaders from config/iris.properties.
package net.irisshaders.iris.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Properties;

public class IrisConfig {
	private final Properties properties = new Properties();

	public IrisConfig(Path file) {
		try (Reader in = Files.newBufferedReader(file)) { properties.load(in); } catch (IOException e) { /* missing: defaults */ }
	}

	public Optional<String> getShaderPackName() { return Optional.ofNullable(properties.getProperty("shaderPack")).filter(name -> !name.isEmpty()); }

	public boolean areShadersEnabled() { return Boolean.parseBoolean(properties.getProperty("enableShaders", "true")); }
}
