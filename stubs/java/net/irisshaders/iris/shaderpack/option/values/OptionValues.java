// Stand-in for Iris's OptionValues.
package net.irisshaders.iris.shaderpack.option.values;

public interface OptionValues {
	boolean getBooleanValueOrDefault(String name);

	String getStringValueOrDefault(String name);
}
