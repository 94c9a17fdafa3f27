/*
 * Drives the captcha plugin through the stub Server by feeding it console lines such as join, chat
 * and reload, then checks what was printed to System.out. Expected codes come from the plugin's
 * captchaMap and are matched against the coloured text in the output, where §6 marks gold and §a
 * green as in the ChatColor stub.
 */
package com.jalronia.simplecaptcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.junit.Before;
import org.junit.Test;

public class SimplyTest {

    /**
     * This is where Server.enable puts the data folder: plugins/ plus the name from plugin.yml. It
     * is deleted before each test so the defaults are written afresh.
     */
    private static final File CONFIG = new File("plugins/Security/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Server server = new Server();

    @Before
    public void enable() throws Exception {
        CONFIG.delete();
        // Both Player.sendMessage and Server.run print here, so one buffer shows prompts and
        // outcomes in order.
        System.setOut(new PrintStream(out, true));
        server.enable();
    }

    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString();
    }

    private static String code(String name) {
        // Stub UUIDs come from names, so a new Player with the same name finds the joined player's
        // entry; null means no code is stored.
        return Simply.getPlugin().captchaMap.get(new Player(name, null).getUniqueId());
    }

    @Test
    public void configDefaultsAreWrittenAndEditsUsed() throws Exception {
        assertTrue(new String(Files.readAllBytes(CONFIG.toPath())).contains("length: 5"));
        Files.write(CONFIG.toPath(), "message: {challenge: Type %captcha% now, completed: Done}\nlength: 8".getBytes());
        String shown = run("reload", "join al", "chat al hi");
        assertEquals(8, code("al").length());
        assertTrue(shown.contains("Type \u00a76" + code("al") + "\u00a7a now"));
        assertTrue(run("chat al " + code("al")).contains("\u00a7aDone"));
    }

    @Test
    public void chatWaitsForTheCode() throws Exception {
        String shown = run("join al", "chat al hello");
        String code = code("al");
        assertTrue(shown.contains("\u00a76" + code + "\u00a7a\n(cancelled) chat al hello"));
        assertTrue(run("chat al wrong").contains("\u00a76" + code + "\n(cancelled)"));
        // Flips the code's case, for example ab3 to AB3, and expects the flipped code to be
        // accepted; a code without letters stays unchanged.
        String otherCase = code.toLowerCase().equals(code) ? code.toUpperCase() : code.toLowerCase();
        assertTrue(run("chat al " + otherCase).contains("use commands.\n(cancelled)"));
        assertEquals("<al> hi\n", run("chat al hi"));
    }

    @Test
    public void commandsWaitForTheCode() throws Exception {
        assertTrue(run("join al", "chat al /spawn").contains("\u00a76" + code("al") + "\n(cancelled)"));
        String code = code("al");
        // The code typed as a command does not count, so the next /spawn is still cancelled.
        assertTrue(run("chat al /" + code, "chat al /spawn").endsWith("(cancelled) chat al /spawn\n"));
        run("chat al " + code);
        assertEquals("<al> /spawn\n", run("chat al /spawn"));

        PlayerCommandPreprocessEvent cancelled = new PlayerCommandPreprocessEvent();
        cancelled.with(new Player("bo", null), "/spawn").setCancelled(true);
        // An event that is already cancelled is expected to leave bo without a code.
        server.getPluginManager().callEvent(cancelled);
        assertEquals(null, code("bo"));
    }

    @Test
    public void loginKeepsSkipAndPassedPlayers() throws Exception {
        assertEquals("<bo> hi\n", run("join bo simplecaptcha.skip", "chat bo hi"));
        run("join al", "chat al hi");
        run("chat al " + code("al"), "join al");
        assertEquals("<al> hi\n", run("chat al hi"));
    }

    @Test
    public void reloadAddsOnlinePlayers() throws Exception {
        run("join bo simplecaptcha.skip", "reload");
        assertEquals("<bo> hi\n", run("chat bo hi"));
    }
}
