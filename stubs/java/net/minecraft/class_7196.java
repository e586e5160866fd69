// Stand-in for Minecraft's IntegratedServerLoader (class_7196); the stand-in has no integrated server.
package net.minecraft;

public class class_7196 {
}
