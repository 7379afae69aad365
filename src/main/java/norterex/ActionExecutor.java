/*
 * Runs git commands against one repository directory and returns their standard output as bytes or
 * as UTF-8 text, turning a failed exit into an IOException.
 */
package norterex;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ActionExecutor {
	final File repository;

	ActionExecutor(File repository) {
		this.repository = repository;
	}

	String run(String... args) throws IOException {
		return new String(this.runBytes(args), StandardCharsets.UTF_8);
	}

	/**
	 * Prefixes git -C with the repository path so each command runs in that repository; stdout is
	 * read to the end before stderr, and a nonzero exit throws with the trimmed stderr text as the
	 * message.
	 */
	byte[] runBytes(String... args) throws IOException {
		List<String> command = new ArrayList<>(List.of("git", "-C", this.repository.getPath()));
		command.addAll(List.of(args));
		Process process = new ProcessBuilder(command).start();
		byte[] output = process.getInputStream().readAllBytes();
		String error = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
		try {
			if (process.waitFor() != 0) {
				throw new IOException(error.trim());
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		return output;
	}
}
