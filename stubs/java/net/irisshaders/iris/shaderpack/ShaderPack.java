// Stand-in for Iris's ShaderPack: reads a pack zip's shaders/lib/common.glsl as a FileNode and each compute program
// shaders/NAME.csh through ProgramSet, and takes option values from the pack's .txt file.
package net.irisshaders.iris.shaderpack;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;
import java.util.stream.Stream;

import net.irisshaders.iris.shaderpack.include.AbsolutePackPath;
import net.irisshaders.iris.shaderpack.include.FileNode;
import net.irisshaders.iris.shaderpack.option.ShaderPackOptions;
import net.irisshaders.iris.shaderpack.programs.ProgramSet;

public class ShaderPack {
	private final Properties values = new Properties();
	public final List<String> computePrograms = new ArrayList<>();

	public ShaderPack(Path zip, Path optionFile) throws IOException {
		if (Files.exists(optionFile)) try (Reader in = Files.newBufferedReader(optionFile)) { values.load(in); }
		// Iris also loads packs that are plain folders under shaderpacks. This stub opens the path
		// only as a zip file system, so a folder pack throws here and Iris.reload stores the
		// error.
		try (FileSystem pack = FileSystems.newFileSystem(zip)) {
			Path shaders = pack.getPath("/shaders");
			Function<AbsolutePackPath, String> sources = path -> {
				try { return Files.readString(shaders.resolve(path.getPathString().substring(1))); } catch (IOException e) { return null; }
			};
			AbsolutePackPath common = AbsolutePackPath.fromAbsolutePath("/lib/common.glsl");
			String commonSource = sources.apply(common);
			if (commonSource != null)
				System.out.println("[Iris] /lib/common.glsl: " + new FileNode(common, ImmutableList.copyOf(commonSource.lines().iterator())).getLines().size() + " lines");
			try (Stream<Path> files = Files.list(shaders)) {
				for (String file : files.map(path -> path.getFileName().toString()).filter(name -> name.endsWith(".csh")).sorted().toList()) {
					String program = file.substring(0, file.length() - 4);
					if (ProgramSet.readComputeSource(AbsolutePackPath.fromAbsolutePath("/"), sources, program, null, null) != null) computePrograms.add(program);
				}
			}
			System.out.println("[Iris] Compute programs kept: " + computePrograms);
		}
	}

	public ShaderPackOptions getShaderPackOptions() { return new ShaderPackOptions(values); }
}
