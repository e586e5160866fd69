// Stand-in for Iris's ShaderPackOptions: the values of the pack's .txt file; an option it does not set reads as false.
package net.irisshaders.iris.shaderpack.option;

import java.util.Properties;

import net.irisshaders.iris.shaderpack.option.values.OptionValues;

public class ShaderPackOptions {
	private final Properties values;

	public ShaderPackOptions(Properties values) { this.values = values; }

	public OptionValues getOptionValues() {
		return new OptionValues() {
			@Override public boolean getBooleanValueOrDefault(String name) { return Boolean.parseBoolean(values.getProperty(name)); }

			@Override public String getStringValueOrDefault(String name) { return values.getProperty(name); }
		};
	}
}
