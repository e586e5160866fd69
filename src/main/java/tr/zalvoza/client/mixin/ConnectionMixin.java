/*
 * Checks the client's network connections before they open. Each remote connect attempt first
 * passes its target address to AccessPolicy.requireSocket. Every in-process local connection is
 * refused by throwing before the original method body runs.
 */
package tr.zalvoza.client.mixin;

import io.netty.channel.ChannelFuture;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.minecraft.class_2535;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tr.zalvoza.client.AccessPolicy;

@Mixin(class_2535.class)
public class ConnectionMixin {
	@Inject(
			method = "connect(Ljava/net/InetSocketAddress;ZLnet/minecraft/network/ClientConnection;)Lio/netty/channel/ChannelFuture;",
			at = @At("HEAD")
	)
	private static void zalvoza$network(
			InetSocketAddress address,
			boolean epoll,
			class_2535 connection,
			CallbackInfoReturnable<ChannelFuture> cir
	) {
		// This runs at the head of connect, so if the policy call throws, the original connect
		// body never runs.
		AccessPolicy.requireSocket(address);
	}

	@Inject(method = "connectLocal", at = @At("HEAD"))
	private static void zalvoza$noLocal(
			SocketAddress address,
			CallbackInfoReturnable<class_2535> cir
	) {
		// Throwing unconditionally at HEAD means no local connection can be created by this path.
		throw new SecurityException("Tek oyunculu bağlantı kapalıdır.");
	}
}
