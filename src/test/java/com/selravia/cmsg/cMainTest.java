package com.selravia.cmsg;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each job of cMSG typed at the stand-in server's console, as the README starts it. */
class cMainTest {

	@TempDir
	File dir;
	/**
	 * JUnit makes a new instance for each test, so this buffer holds only the current test's
	 * output.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;

	@BeforeEach
	void capture(){ System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8)); }

	@AfterEach
	void release(){ System.setOut(console); }

	private StandInServer run(boolean vault, String... lines) throws Exception{
		StandInServer server = new StandInServer(dir, vault);
		for(String line : lines){server.line(line);}
		return server;
	}

	private String out(){ return out.toString(StandardCharsets.UTF_8); }

	private File config(){ return new File(dir, "plugins/cMSG/config.yml"); }

	private String readConfig() throws IOException{ return Files.readString(config().toPath()); }

	private void writeConfig(String yaml) throws IOException{
		config().getParentFile().mkdirs();
		Files.writeString(config().toPath(), yaml);
	}

	@Test
	void startWritesDefaultsKeepsValuesAndConnectsVault() throws Exception{
		// Only the quit message is given; the start must keep it and add missing defaults such as
		// playerDeathLoss 5.
		writeConfig("cMSG:\n  quit:\n    message: Bye\n");
		run(true);
		assertTrue(out().contains("[cMSG] Vault is connected !"));
		assertTrue(readConfig().contains("message: Bye"));
		assertTrue(readConfig().contains("playerDeathLoss: 5"));
	}

	@Test
	void joinGreetsThePlayerAloneWithThePrefix() throws Exception{
		run(true, "join Alex");
		assertTrue(out().contains("[to Alex] §e[cMSG]§7 §eWelcome Alex !\n"));
	}

	@Test
	void joinAndQuitAreBroadcastInsteadOfTheServersOwn() throws Exception{
		run(true, "join Alex", "quit Alex");
		assertTrue(out().contains("[all] §e[§2+§e]Alex\n[all] §e[§c-§e]Alex\n"));
		assertFalse(out().contains("the game"));
	}

	@Test
	void unknownCommandIsAnsweredAndCancelledButCmsgPasses() throws Exception{
		run(true, "join Alex", "chat Alex /nope", "chat Alex /cmsg info");
		assertTrue(out().contains("[to Alex] §e[cMSG]§7 §cUnknown command !\n"));
		assertFalse(out().contains("Unknown command."));
		assertTrue(out().contains("[to Alex] §e[cMSG]§7 §6cMSG created by SampleDev.\n[to Alex] §e[cMSG]§7 §6Current Version: 1.2.0\n"));
	}

	@Test
	void pvpKillGivesTheMessageAndMovesMoney() throws Exception{
		// Worked numbers: both players start at 0, Bob gains the reward 10.0 and Alex loses 5.0,
		// leaving -5.0. The second kill has no killer and must not print the server's "Bob died"
		// text.
		run(true, "join Alex", "join Bob", "kill Alex Bob", "kill Bob");
		assertTrue(out().contains("[all] §e[cMSG]§7 §e Alex killed by Bob !\n"));
		assertTrue(out().contains("[economy] Bob balance 10.0\n[economy] Alex balance -5.0\n"));
		assertTrue(out().contains("[to Alex] §cYou lost 5.0 coins !\n[to Bob] §2You get 10.0 coins !\n"));
		assertFalse(out().contains("Bob died"));
	}

	@Test
	void withoutVaultTheKillMessageComesAndNoMoneyMoves() throws Exception{
		run(false, "join Alex", "join Bob", "kill Alex Bob");
		assertTrue(out().contains("[cMSG] Vault is disconnected !"));
		assertTrue(out().contains("[all] §e[cMSG]§7 §e Alex killed by Bob !\n"));
		assertFalse(out().contains("[economy]"));
		assertFalse(out().contains("coins"));
	}

	@Test
	void reloadUsesTheEditedMessage() throws Exception{
		// Alex is an operator, so reload is allowed; the config is changed on disk after start,
		// and only the reload makes Bob's join use Hey.
		StandInServer server = run(true, "op Alex", "join Alex");
		writeConfig(readConfig().replace("Welcome", "Hey"));
		server.line("chat Alex /cmsg reload");
		server.line("join Bob");
		assertTrue(out().contains("[to Alex] §e[cMSG]§7 §aConfig reloaded.\n"));
		assertTrue(out().contains("[to Bob] §e[cMSG]§7 §eHey Bob !\n"));
	}

	@Test
	void disableBringsTheServersOwnMessagesBack() throws Exception{
		run(true, "op Alex", "join Alex", "join Bob", "chat Alex /cmsg disable",
				"quit Bob", "join Bob", "chat Bob /nope", "kill Bob Alex");
		assertTrue(out().contains("[to Alex] §e[cMSG]§7 §cDisabled !\n"));
		assertTrue(readConfig().contains("  enabled: false"));
		assertTrue(out().contains("[all] Bob left the game\n[all] Bob joined the game\n[to Bob] Unknown command.\n[all] Bob was slain by Alex\n"));
		assertFalse(out().contains("[economy]"));
	}

	@Test
	void enableBringsCmsgBackWhenStartedDisabled() throws Exception{
		writeConfig("cMSG:\n  enabled: false\n");
		run(true, "op Alex", "join Alex", "chat Alex /cmsg enable", "join Bob");
		assertTrue(out().contains("[all] Alex joined the game\n"));
		assertTrue(out().contains("[to Alex] §e[cMSG]§7 §aEnabled !\n"));
		assertTrue(readConfig().contains("  enabled: true"));
		assertTrue(out().contains("[to Bob] §e[cMSG]§7 §eWelcome Bob !\n[all] §e[§2+§e]Bob\n"));
	}

	@Test
	void misuseGetsAnErrorOrTheUsage() throws Exception{
		// The usage must follow three cases in turn: the extra argument after info, a reload from
		// Alex, who is not an operator, and info typed at the console; each means onCommand
		// returned false.
		run(true, "join Alex", "chat Alex /cmsg", "chat Alex /cmsg info now", "chat Alex /cmsg reload", "console cmsg info");
		assertTrue(out().contains("[to Alex] §e[cMSG]§7 §cInvalid arguments use reload:info:disable:enable\n"));
		assertTrue(out().contains("[to Alex] §e[cMSG]§7 §cToo many arguments !\n"));
		String usage = " /cmsg <info|reload|disable|enable>\n";
		assertTrue(out().contains("§cToo many arguments !\n[to Alex]" + usage + "[to Alex]" + usage + "[to CONSOLE]" + usage));
		assertFalse(out().contains("Config reloaded."));
	}

	@Test
	void stopWritesTheConfigBack() throws Exception{
		StandInServer server = run(true);
		assertTrue(config().delete());
		// stop runs onDisable and makes line return false; the deleted file must then come back
		// with the prefix.
		assertFalse(server.line("stop"));
		assertTrue(readConfig().contains("prefix: '&e[cMSG]&7'"));
	}

	@Test
	void placeholdersAreExpandedAndDisabledOnesRemoved() throws Exception{
		// Worked numbers: a new player's balance is 0.0, the kill reward 10.0 and the death loss
		// 5.0, and <> becomes ◄►.
		writeConfig("cMSG:\n  joinMsg:\n    message: '&a%p% %tp% <> %balance% %killreward% %deathloss%'\n");
		run(true, "join Alex");
		assertTrue(out().contains("[to Alex] §e[cMSG]§7 §aAlex Alex ◄► 0.0 10.0 5.0\n"));
		writeConfig("cMSG:\n  joinMsg:\n    message: 'x%balance%%killreward%%deathloss%y'\n"
				+ "  economy:\n    useEconomy:\n      enabled: false\n    killmoney:\n      useKillMoney: false\n");
		// Each run builds a new server, which replaces the previous one as Bukkit's server and
		// rereads the rewritten file from the same folder; with economy and kill money off, the
		// three placeholders vanish, leaving xy.
		run(true, "join Bob");
		assertTrue(out().contains("[to Bob] §e[cMSG]§7 xy\n"));
		writeConfig("cMSG:\n  joinMsg:\n    message: 'x%balance%y'\n");
		// Without Vault the balance placeholder is removed too.
		run(false, "join Cy");
		assertTrue(out().contains("[to Cy] §e[cMSG]§7 xy\n"));
	}

	@Test
	void withThePrefixOffRepliesHaveNoPrefix() throws Exception{
		writeConfig("cMSG:\n  prefix:\n    enabled: false\n");
		run(true, "join Alex", "chat Alex /cmsg info");
		assertTrue(out().contains("[to Alex] §eWelcome Alex !\n"));
		assertTrue(out().contains("[to Alex] §6cMSG created by SampleDev.\n"));
		// A missing prefix must not be printed as the word null.
		assertFalse(out().contains("null"));
	}
}
