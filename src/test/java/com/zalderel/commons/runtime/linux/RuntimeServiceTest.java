/*
 * Runs shell commands in a chosen folder and checks the collected output lines, and that a command
 * which cannot start yields an empty list.
 */
package com.zalderel.commons.runtime.linux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class RuntimeServiceTest {

    private final RuntimeService runtimeService = new RuntimeService();

    @Test
    public void returnsOutputAndErrorLinesOfCommandRunInFolder() throws Exception {
        // The canonical path is used because pwd -P prints the folder with symlinks resolved.
        File folder = new File(System.getProperty("java.io.tmpdir")).getCanonicalFile();
        // Standard output lines come first, then standard error lines, in one list.
        assertEquals(List.of(folder.getPath(), "oops"), runtimeService.execute(folder, "sh", "-c", "pwd -P; echo oops >&2"));
    }

    @Test
    public void commandThatCannotStartGivesEmptyList() {
        // A null folder is passed and the missing program gives an empty list instead of an
        // exception.
        assertTrue(runtimeService.execute(null, "no-such-command-here").isEmpty());
    }
}
