package me.syn.hydration;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandinServer;

/** Starts Hydration on the stand-in server in a fresh folder and drives it with console lines. */
abstract class ServerTest {
    /**
     * JUnit gives each test a new folder, so default files are copied afresh every time.
     */
    @TempDir
    File folder;
    StandinServer server;
    HydrationPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        // Printed console output is discarded.
        server = new StandinServer(folder, new PrintStream(OutputStream.nullOutputStream()));
        plugin = (HydrationPlugin) server.start();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    void run(String... lines) {
        for (String line : lines) Console.handle(server, line);
    }

    /** Edits one of the plugin's files in its data folder; /thirst reload then reads it. */
    void edit(String file, String from, String to) throws IOException {
        Path path = new File(plugin.getDataFolder(), file).toPath();
        // A literal replace that finds nothing changes nothing silently; the failure then shows in
        // a later assertion.
        Files.writeString(path, Files.readString(path).replace(from, to));
    }

    double thirst(String name) {
        // Live value from the manager, not the saved one.
        return plugin.getThirstManager().getThirst(server.player(name));
    }

    List<String> received(String name) {
        return server.player(name).received();
    }

    /** Whether the player received a line that contains text, such as "sound: ITEM_BOTTLE_FILL". */
    boolean got(String name, String text) {
        return received(name).stream().anyMatch(line -> line.contains(text));
    }
}
