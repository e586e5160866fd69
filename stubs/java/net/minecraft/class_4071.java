// Stand-in for Minecraft's Overlay (class_4071); the stand-in shows none.
package net.minecraft;

public abstract class class_4071 {
}
