/*
 * Checks AccessPolicy's two gates: allowedHost matches a host name without regard to case and also
 * needs AccessPolicy.PORT, while allowedSocket needs a socket address resolved to AccessPolicy.IP
 * on that port. requireSocket passes the allowed address and throws SecurityException for another
 * loopback address.
 */
package tr.zalvoza.client;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;

import org.junit.jupiter.api.Test;

class AccessPolicyTest {
	@Test void hostsMatchIgnoringCaseOnTheOnePort() {
		assertTrue(AccessPolicy.allowedHost("PLAY.GameServer.example", AccessPolicy.PORT));
		assertTrue(AccessPolicy.allowedHost(AccessPolicy.IP, AccessPolicy.PORT));
		assertFalse(AccessPolicy.allowedHost("gameserver.example", 25565));
		assertFalse(AccessPolicy.allowedHost("other.example", AccessPolicy.PORT));
		// A null host gives false rather than an exception.
		assertFalse(AccessPolicy.allowedHost(null, AccessPolicy.PORT));
	}

	@Test void socketsPassOnlyForTheResolvedIp() {
		assertTrue(AccessPolicy.allowedSocket(new InetSocketAddress(AccessPolicy.IP, AccessPolicy.PORT)));
		assertFalse(AccessPolicy.allowedSocket(new InetSocketAddress(AccessPolicy.IP, AccessPolicy.PORT + 1)));
		// Even IP itself is refused when left unresolved, so the check is on the resolved address
		// and not on the host string.
		assertFalse(AccessPolicy.allowedSocket(InetSocketAddress.createUnresolved(AccessPolicy.IP, AccessPolicy.PORT)));
		assertFalse(AccessPolicy.allowedSocket(InetSocketAddress.createUnresolved("gameserver.example", AccessPolicy.PORT)));
		assertFalse(AccessPolicy.allowedSocket(null));
		assertDoesNotThrow(() -> AccessPolicy.requireSocket(new InetSocketAddress(AccessPolicy.IP, AccessPolicy.PORT)));
		assertThrows(SecurityException.class, () -> AccessPolicy.requireSocket(new InetSocketAddress("127.0.0.2", AccessPolicy.PORT)));
	}
}
