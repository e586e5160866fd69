// Stand-in for Iris's ShaderProperties.
package net.irisshaders.iris.shaderpack.properties;

public class ShaderProperties {
}
