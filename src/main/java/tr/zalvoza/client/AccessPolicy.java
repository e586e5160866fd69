/*
 * Decides whether a host name or a resolved socket address points at the one permitted server. A
 * host name passes when the port matches and the name is IP or one of the two listed names. A
 * socket address passes only when its port matches and its numeric address text equals IP.
 */
package tr.zalvoza.client;

import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.Set;

public final class AccessPolicy {
	public static final String IP = System.getProperty("zalvoza.serverIp", "203.0.113.10");
	public static final int PORT = 25485;
	private static final Set<String> HOSTS = Set.of(IP, "play.gameserver.example", "gameserver.example");
	private AccessPolicy() {}
	public static boolean allowedHost(String host, int port) {
		return host != null && port == PORT && HOSTS.contains(host.toLowerCase(Locale.ROOT));
	}
	public static boolean allowedSocket(InetSocketAddress address) {
		// A socket resolved from either host name passes only if its address text equals IP.
		return address != null && address.getPort() == PORT && address.getAddress() != null && IP.equals(address.getAddress().getHostAddress());
	}
	public static void requireSocket(InetSocketAddress address) {
		if (!allowedSocket(address)) throw new SecurityException("Bu istemci yalnız ZalvoZa sunucusuna bağlanabilir.");
	}
}
