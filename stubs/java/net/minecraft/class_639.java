// Stand-in for Minecraft's ServerAddress (class_639): host and port, 25565 when none is given.
package net.minecraft;

import com.google.common.net.HostAndPort;

public final class class_639 {
	final HostAndPort hostAndPort;

	private class_639(HostAndPort hostAndPort) { this.hostAndPort = hostAndPort; }

	public static class_639 method_2950(String address) { return new class_639(HostAndPort.fromString(address).withDefaultPort(25565)); }
}
