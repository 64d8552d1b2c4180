/*
 * Runs the game as a separate JVM on the test's class path, in its own directory, and talks to it
 * through its standard input and output. A daemon thread copies every output line into a shared
 * buffer. send types a console line and waits for a marker text, and await polls the buffer from
 * the mark the last send set. read gives files of the game directory, and all gives the whole
 * output.
 */
package com.jaldavel.srpwizcore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.fail;

/** The README's start, as a child process in its own game directory, driven through its console. */
final class Game {

    final File dir;
    private final Process process;
    private final PrintStream console;
    /**
     * StringBuffer is synchronized, so the reader thread can append while the test thread searches
     * it.
     */
    private final StringBuffer output = new StringBuffer();
    /**
     * Where the next await starts searching; it stays 0 until the first send, so the constructor's
     * wait sees everything.
     */
    private int mark;

    /** Starts the game in {@code dir}; a non-null {@code config} is written as config/srpwizcore.cfg first. */
    Game(File dir, String config) throws IOException {
        this.dir = dir;
        if (config != null) {
            File file = new File(dir, "config/srpwizcore.cfg");
            file.getParentFile().mkdirs();
            // Written before launch because the mixin flags are read from this file before Forge
            // loads any config.
            Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        process = new ProcessBuilder("java", "-Dfml.coreMods.load=com.jaldavel.srpwizcore.core.SrpWizCoreLoadingPlugin",
                "-cp", System.getProperty("java.class.path"), "net.minecraft.launchwrapper.Launch")
                .directory(dir).redirectErrorStream(true).start();
        console = new PrintStream(process.getOutputStream(), true, "UTF-8");
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    output.append(line).append('\n');
                }
            } catch (IOException ignored) {
                // the game ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        await("[console] ready");
    }

    /** Types one console line and returns what the game printed until {@code until} appeared. */
    String send(String line, String until) {
        mark = output.length();
        console.println(line);
        return await(until);
    }

    /** What the game printed since the last send, once it holds {@code text}. */
    String await(String text) {
        long end = System.currentTimeMillis() + 30_000L;
        while (output.indexOf(text, mark) < 0) {
            // A dead process gets one last search, because its final lines may have landed just
            // before the check; otherwise the test fails after 30 seconds and shows what was
            // printed since the mark.
            if (System.currentTimeMillis() > end || !process.isAlive() && output.indexOf(text, mark) < 0) {
                fail("no \"" + text + "\" in:\n" + output.substring(mark));
            }
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return output.substring(mark);
    }

    /** Quits and returns what the game printed while stopping. */
    String quit() throws InterruptedException {
        String stopped = send("quit", "[console] game closed");
        process.waitFor();
        return stopped;
    }

    /** A file of the game directory, as text. */
    String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(dir, path).toPath()), StandardCharsets.UTF_8);
    }

    String all() {
        return output.toString();
    }
}
