package com.zalderel.commons.runtime.linux;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RuntimeService {
	private static final Logger LOGGER = LoggerFactory.getLogger(RuntimeService.class);

	/** 
	 * Runs the given command and returns its combined output lines.
	 **/
	public List<String> execute(File startingFolder, String... command){
		Process p = null;
		ProcessBuilder builder = new ProcessBuilder(command);
		if (startingFolder!=null){
			builder.directory(startingFolder.getAbsoluteFile()); //Folder for running the script
		}
		builder.redirectErrorStream(true); //So that stderr and stdout are combined for readSTdOut
		try {
			p = builder.start();
		} catch (IOException e) {
			LOGGER.error("", e);
		}
		// A failed start is only logged, so callers get an empty list, the same as a command with
		// no output.
		if (p == null) {
			return new ArrayList<>();
		}

		// Read the process's standard out & error
		BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
		List<String> result=new ArrayList<>();
		try (reader) {
			String line;
			// Blocks until the process closes its output; the exit code is never checked.
			while ((line = reader.readLine()) != null) {
				result.add(line);
			}
			return result;
		} catch (IOException e) {
			LOGGER.error("", e);
		}
		return result;
	}
}
