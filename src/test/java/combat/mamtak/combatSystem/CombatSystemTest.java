/*
 * Drives the plugin end to end from a script. `run` feeds console lines to `Bukkit.main`, which
 * loads the plugin named in plugin.yml and enables it. `Bukkit.main` then plays each line as a
 * player action or a `wait`. `run` returns everything printed, with colour codes removed. Each
 * test scripts hits, kills, quits, commands, reloads or tab completion and checks that transcript.
 */
package combat.mamtak.combatSystem;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombatSystemTest {
    @TempDir Path dir;

    /** Edits config.yml, then types lines at the console. */
    String run(String lines) throws Exception {
        // Nothing reads `System.in` until the console loop, which `Bukkit.main` starts after
        // `onEnable`. This stream's first read therefore overwrites the config.yml that enabling
        // left behind. Returning -1 then makes the `SequenceInputStream` move on to the scripted
        // lines. The CombatSystem folder must already exist, because `Files.writeString` creates
        // no directories.
        var edit = new InputStream() {
            public int read() throws IOException {
                Files.writeString(dir.resolve("CombatSystem/config.yml"), "combat-time: 3");
                return -1;
            }
        };
        System.setIn(new SequenceInputStream(edit, new ByteArrayInputStream(lines.getBytes())));
        var out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Bukkit.main(new String[] {dir.toString()});
        // Each `ChatColor` prints as a section sign plus one character, so removing every such
        // pair leaves plain text to match.
        return out.toString("UTF-8").replaceAll("§.", "");
    }

    @Test
    void hitTagsBothOnceAndCountsDown() throws Exception {
        String out = run("A hit B\nwait 5\nA hit B\nwait 15\nA /x\nwait 1");
        // Splitting into three pieces means "now in" was printed exactly twice over the whole
        // script.
        assertTrue(out.split("now in").length == 3 && out.contains("1s\nA: You cannot use /x while in combat!\nA: You are out"));
    }

    @Test
    void combatBlocksCommandsButCombat() throws Exception {
        // The label is lowercased before lookup, so "/COMBAT" reaches the combat command and gets
        // its usage reply.
        assertTrue(run("A hit B\nA /x\nA /COMBAT").endsWith("A: You cannot use /x while in combat!\nA: Usage: /combat reload\n"));
    }

    @Test
    void quitInCombatKills() throws Exception {
        assertTrue(run("A hit B\nB quit\nC quit").endsWith("B left, health 0.0\nC left, health 20.0\n"));
    }

    @Test
    void killEndsCombatForBoth() throws Exception {
        assertTrue(run("A hit B\nA kill B\nA /x\nB /x").endsWith("A: Unknown command.\nB: Unknown command.\n"));
    }

    @Test
    void reloadNeedsPermissionAndRereadsConfig() throws Exception {
        String out = run("A /combat reload\nA op\nA /combat reload\nA hit B\nwait 1");
        assertTrue(out.startsWith("A: You don't have permission") && out.contains("Combat: 3s"));
    }

    @Test
    void tabOffersReloadForAPrefix() throws Exception {
        assertTrue(run("A tab /combat re\nA tab /combat x").equals("[reload]\n[]\n"));
    }
}
