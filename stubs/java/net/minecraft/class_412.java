// Stand-in for Minecraft's ConnectScreen (class_412): connects, joins the world once the channel is up, and goes back
// to the parent screen when it fails.
package net.minecraft;

import io.netty.channel.ChannelFuture;

import java.net.InetSocketAddress;

public class class_412 extends class_437 {
	private final class_437 parent;
	private final class_2535 connection = new class_2535();
	private ChannelFuture future;

	private class_412(class_437 parent) {
		super(class_2561.method_43470("Connecting"));
		this.parent = parent;
	}

	public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info, boolean quickPlay, class_9112 cookieStorage) {
		class_412 screen = new class_412(parent);
		client.method_1507(screen);
		try {
			screen.future = class_2535.method_52271(new InetSocketAddress(address.hostAndPort.getHost(), address.hostAndPort.getPort()), false, screen.connection);
		} catch (RuntimeException e) { screen.fail(e); }
	}

	@Override public void method_25393() {
		if (future == null || !future.isDone()) return;
		if (future.isSuccess()) field_22787.join(connection);
		else fail(future.cause());
		future = null;
	}

	private void fail(Throwable error) {
		System.err.println("Couldn't connect to server: " + error);
		field_22787.method_1507(parent);
	}
}
