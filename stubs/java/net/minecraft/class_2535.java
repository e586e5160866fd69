// Stand-in for Minecraft's ClientConnection (class_2535): a real Netty channel that carries no game packets.
package net.minecraft;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.local.LocalChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class class_2535 extends SimpleChannelInboundHandler<Object> {
	private static final EventLoopGroup GROUP = new NioEventLoopGroup(1);
	Channel channel;

	/**
	 * Packets are dropped; Minecraft hands each one to its listener.
	 */
	@Override protected void channelRead0(ChannelHandlerContext context, Object packet) {}

	public static ChannelFuture method_52271(InetSocketAddress address, boolean useEpoll, class_2535 connection) {
		// useEpoll is ignored; Minecraft uses epoll when asked and available.
		ChannelFuture future = new Bootstrap().group(GROUP).channel(NioSocketChannel.class).handler(connection).connect(address);
		connection.channel = future.channel();
		return future;
	}

	public static class_2535 method_10769(SocketAddress address) {
		class_2535 connection = new class_2535();
		connection.channel = new Bootstrap().group(GROUP).channel(LocalChannel.class).handler(connection).connect(address).syncUninterruptibly().channel();
		return connection;
	}
}
