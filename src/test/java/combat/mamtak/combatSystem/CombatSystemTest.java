package combat.mamtak.combatSystem;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombatSystemTest {
    @TempDir
    Path dir;

    /** Types the lines at the console; config.yml then says combat-time: 3. */
    String run(String lines) throws Exception {
        var edit = new InputStream() {
            public int read() throws IOException {
                Files.writeString(dir.resolve("CombatSystem/config.yml"), "combat-time: 3");
                return -1;
            }
        };
        System.setIn(new SequenceInputStream(edit, new ByteArrayInputStream(lines.getBytes())));
        var out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, UTF_8));
        Bukkit.main(new String[] {dir.toString()});
        return out.toString(UTF_8).replaceAll("§.", "");
    }

    @Test
    void hitTagsBothOnceAndCountsDown() throws Exception {
        String out = run("Alice hit Bob\nwait 9\nAlice hit Bob\nwait 15\nAlice /x\nwait 1");
        assertTrue(out.split("now in combat").length == 3 && out.contains("1s\nAlice: You cannot use /x while in combat!\nAlice: You are out"));
    }

    @Test
    void combatBlocksCommandsButCombat() throws Exception {
        String out = run("Alice /x\nAlice hit Bob\nAlice /x\nAlice /COMBAT");
        assertTrue(out.startsWith("Alice: Unknown command.") && out.endsWith("/x while in combat!\nAlice: Usage: /combat reload\n"));
    }

    @Test
    void quitInCombatKills() throws Exception {
        assertTrue(run("Alice hit Bob\nBob quit\nCarol quit").endsWith("Bob left, health 0.0\nCarol left, health 20.0\n"));
    }

    @Test
    void killEndsCombatForBoth() throws Exception {
        assertTrue(run("Alice hit Bob\nAlice kill Bob\nAlice /x\nBob /x").endsWith("Alice: Unknown command.\nBob: Unknown command.\n"));
    }

    @Test
    void reloadNeedsPermissionAndRereadsConfig() throws Exception {
        String out = run("Alice /combat reload\nAlice op\nAlice /combat reload\nAlice hit Bob\nwait 1");
        assertTrue(out.startsWith("Alice: You don't have permission") && out.contains("time: 3s\n") && out.contains("Combat: 3s"));
    }

    @Test
    void tabOffersReloadForAPrefix() throws Exception {
        assertTrue(run("Alice tab /combat re\nAlice tab /combat x").equals("[reload]\n[]\n"));
    }
}
