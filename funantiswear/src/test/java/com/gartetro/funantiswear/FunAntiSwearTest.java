/*
 * Drives the plug-in end to end: each test may rewrite lines of the default config, then boots a
 * Server on a fresh temporary folder and feeds it command and chat lines through type. Each test
 * compares the printed lines with exact expected text, § colour codes included. start must run
 * before type, because type uses the server that start builds. stop shuts the scheduler down after
 * every test. The mute tests rely on wall-clock time: they sleep past the first mute sweep and
 * poll the output for messages printed from the scheduler thread.
 */
package com.gartetro.funantiswear;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the stand-in server, which loads the plug-in from plugin.yml, and types lines
// into it as players would. Ann holds every blacklist permission, Eve only blacklist.add.
class FunAntiSwearTest {

    /**
     * When an executor returns false the server prints the command's usage, so each refusal
     * expects this exact line after the reason.
     */
    private static final String USAGE = "/blacklist <word> <replacement> | /blacklist remove <word> | /blacklist list";

    /**
     * JUnit gives each test a new empty folder, so a config written by one test never reaches
     * another.
     */
    @TempDir
    Path root;
    /**
     * Collects everything the server prints, including the unmute message that the scheduler
     * thread prints later.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    // Settings such as "Enable Mutes: true" replace their lines of the default config.yml.
    private void start(String... settings) throws Exception {
        // With no settings no file is written, and saveDefaultConfig copies the jar's config.yml
        // unchanged.
        if (settings.length > 0) {
            String config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8);
            for (String setting : settings) {
                // For example, "Mute Time: 1" gives the key "Mute Time", and "(?m)^Mute Time:.*$"
                // replaces that whole line.
                config = config.replaceAll("(?m)^" + setting.substring(0, setting.indexOf(':')) + ":.*$", setting);
            }
            // The file must exist before the Server is built, so that saveDefaultConfig keeps it
            // instead of copying the default.
            Files.writeString(Files.createDirectories(root.resolve("plugins/FunAntiSwear")).resolve("config.yml"), config);
        }
        server = new Server(root, new PrintStream(output, true, UTF_8), Map.of(
                "Ann", Set.of("blacklist.add", "blacklist.remove", "blacklist.list"), "Eve", Set.of("blacklist.add")));
        // Drops the "[Server] Enabled" line.
        output.reset();
    }

    // Returns what the server printed for the typed lines.
    private List<String> type(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        // Each message goes out through println, so each message becomes one list element.
        return output.toString(UTF_8).lines().toList();
    }

    @AfterEach
    void stop() {
        // Stops the repeating mute sweep so it does not run on into the next test.
        server.shutdown();
        // Mutes are static: end them so that no later test's sweep waits on them.
        Mute.getMutedPlayers().replaceAll((player, since) -> 0L);
    }

    @Test
    void startWritesConfigAndBlacklistAloneGivesUsage() throws Exception {
        start();
        // Mute Time is in seconds; FunAntiSwear multiplies it by 1000.
        assertTrue(Files.readString(root.resolve("plugins/FunAntiSwear/config.yml")).contains("Mute Time: 60"));
        // No usage line follows, so the executor returned true after sending its own short usage.
        assertEquals(List.of("[to Ann] §aUsage: /blacklist <word> <replacement>"), type("Ann /blacklist"));
    }

    @Test
    void addStoresWordLowercaseAndListShowsIt() throws Exception {
        start();
        // The word is echoed as typed, but the list below shows that it is stored lowercase.
        assertEquals(List.of("[to Ann] §cDarn§9 will now be replaced with §aheck"), type("Ann /blacklist Darn heck"));
        assertEquals(List.of("[to Ann] §dHere is the blacklist! (bad word -> replacement)", "[to Ann] §cdarn§d - > §aheck"),
                type("Ann /blacklist list"));
    }

    @Test
    void removeIgnoresCase() throws Exception {
        start();
        type("Ann /blacklist darn heck");
        assertEquals(List.of("[to Ann] §aYou have removed: DARN from the blacklist!"), type("Ann /blacklist remove DARN"));
        assertEquals(List.of("[to Ann] §dHere is the blacklist! (bad word -> replacement)"), type("Ann /blacklist list"));
    }

    @Test
    void refusalsGiveReasonAndUsage() throws Exception {
        start();
        assertEquals(List.of("[to console] This command can only be executed by a player!", "[to console] " + USAGE),
                type("console /blacklist list"));
        assertEquals(List.of("[to Bob] §cYou don't have permission to use this command!", "[to Bob] " + USAGE),
                type("Bob /blacklist darn heck"));
        // list is checked after remove, so it needs blacklist.remove too
        assertEquals(List.of("[to Eve] §cYou don't have permission to use this command!", "[to Eve] " + USAGE),
                type("Eve /blacklist list"));
        // Two words without remove or list are refused with the usage line alone.
        assertEquals(List.of("[to Ann] " + USAGE), type("Ann /blacklist darn"));
    }

    @Test
    void chatReplacesBlacklistedWordInAnyCase() throws Exception {
        start();
        type("Ann /blacklist darn heck");
        // The warning comes before the chat line and shows the word in the case the player typed.
        assertEquals(List.of("[to Bob] §cPlease do not swear! (DARN)", "<Bob> heck you"), type("Bob DARN you"));
    }

    @Test
    void swearingMutesAndCancelsNextChat() throws Exception {
        start("Enable Mutes: true", "Message: '&c%word% is not allowed'");
        type("Ann /blacklist darn heck");
        // The swearing line itself is still shown, replaced; the mute only stops later chat.
        assertEquals(List.of("[to Cid] §cdarn is not allowed", "[to Cid] §cYou have been muted for swearing!", "<Cid> heck"),
                type("Cid darn"));
        List<String> muted = type("Cid hello");
        assertEquals(1, muted.size());
        // With the default 60 s mute, the remaining time reads 01:00 or 00:59, depending on
        // whether a second boundary has passed.
        assertTrue(muted.get(0).matches("\\[to Cid] §cYou are muted for another (00:59|01:00)"), muted.get(0));
        // Past the first sweep, Cid's mute holds no server thread busy
        Thread.sleep(1200);
        // No "Server thread" may be RUNNABLE, so a pending mute does not keep the sweep busy.
        assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(
                thread -> thread.getName().equals("Server thread") && thread.getState() == Thread.State.RUNNABLE));
        // %word% takes the word as it is, $ included
        type("Ann /blacklist a$$ heck");
        assertEquals(List.of("[to Dee] §ca$$ is not allowed", "[to Dee] §cYou have been muted for swearing!", "<Dee> heck"),
                type("Dee a$$"));
    }

    @Test
    void muteEndsSoonAfterMuteTime() throws Exception {
        start("Enable Mutes: true", "Mute Time: 1");
        type("Ann /blacklist darn heck");
        // Past the first sweep, one second after start
        Thread.sleep(1500);
        type("Dee darn");
        // Polls for up to 100 × 50 ms = 5 s.
        for (int wait = 0; wait < 100 && !output.toString(UTF_8).contains("You are no longer muted!"); wait++) {
            Thread.sleep(50);
        }
        assertTrue(output.toString(UTF_8).contains("[to Dee] §aYou are no longer muted!"));
        assertEquals(List.of("<Dee> hello"), type("Dee hello"));
    }

    @Test
    void bothOptionsOffStillReplacesSilently() throws Exception {
        start("Enable Message: false");
        type("Ann /blacklist darn heck");
        // Bob gets no warning and no mute notice, only the replaced line.
        assertEquals(List.of("<Bob> heck you"), type("Bob darn you"));
    }
}
