// Stand-in for Minecraft's ClientWorld (class_638): an empty world.
package net.minecraft;

public class class_638 {
}
