/*
 * Checks RecordStore2's numbered int records and SaveStore's game and settings records in the
 * emulator's record stores. It covers the fallback for missing stores and records, and shows that
 * verify writes only when the stored value differs. It also checks that a save loads back every
 * field, that two save slots keep separate records, and that saving settings closes the store.
 */
package data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Test;

import main.SaveStore;
import ui.Game;

/**
 * RecordStore2's numbered ints and SaveStore's save record.
 */
public class StoresTest {

	@Test
	public void missingStoresAndRecordsGiveTheFallback() {
		Game.restart();
		// A store that was never written gives the fallback -5.
		assertEquals(-5, RecordStore2.readInt("absent", -5, 1));
		RecordStore2.writeInt("counters", 42, 3);
		assertEquals(42, RecordStore2.readInt("counters", -5, 3));
		// Only slot 3 has been written, so slots 1 and 4 give the fallback. Writing slot 1
		// afterwards leaves slot 3 at 42.
		assertEquals(-5, RecordStore2.readInt("counters", -5, 1));
		assertEquals(-5, RecordStore2.readInt("counters", -5, 4));
		RecordStore2.writeInt("counters", 7, 1);
		assertEquals(7, RecordStore2.readInt("counters", -5, 1));
		assertEquals(42, RecordStore2.readInt("counters", -5, 3));
	}

	@Test
	public void verifyWritesOnlyWhatDiffers() throws Exception {
		Game.restart();
		RecordStore2.verify("checked", 9, 2);
		assertEquals(9, RecordStore2.readInt("checked", 0, 2));
		// A record store's version changes with each change to its records, so an equal version
		// after the second verify shows nothing was written.
		RecordStore store = RecordStore.openRecordStore("checked", false);
		int version = store.getVersion();
		store.closeRecordStore();
		RecordStore2.verify("checked", 9, 2);
		store = RecordStore.openRecordStore("checked", false);
		assertEquals(version, store.getVersion());
		store.closeRecordStore();
		RecordStore2.verify("checked", 3, 2);
		assertEquals(3, RecordStore2.readInt("checked", 0, 2));
	}

	@Test
	public void aSavedGameLoadsBackEveryFieldAndASecondSaveReplacesIt() {
		Game.restart();
		SaveStore.gold = 1;
		// This first save with gold 1 means the later save to slot 1 replaces a record that
		// already exists.
		SaveStore.saveGame(1);
		SaveStore.level = 2;
		SaveStore.gold = 3;
		SaveStore.tileSkill = 4;
		SaveStore.handLuck = 5;
		SaveStore.fortune = 6;
		SaveStore.costume = 7;
		SaveStore.owned[7] = 1;
		SaveStore.techniques[6] = 2;
		SaveStore.techniqueUses[5] = 3;
		SaveStore.defeated[8] = 1;
		SaveStore.unlockedVenues[6] = 1;
		assertTrue(SaveStore.saveGame(1));
		// Fresh zeroed arrays follow resetState, so loadGame has to fill every value rather than
		// leave old ones in place.
		SaveStore.resetState();
		SaveStore.owned = new int[8];
		SaveStore.techniques = new int[7];
		SaveStore.techniqueUses = new int[7];
		SaveStore.defeated = new int[9];
		SaveStore.unlockedVenues = new int[7];
		assertTrue(SaveStore.loadGame(1));
		assertArrayEquals(new int[] { 2, 3, 4, 5, 6, 7 }, new int[] { SaveStore.level, SaveStore.gold, SaveStore.tileSkill, SaveStore.handLuck, SaveStore.fortune, SaveStore.costume });
		assertEquals(1, SaveStore.owned[7]);
		assertEquals(2, SaveStore.techniques[6]);
		assertEquals(3, SaveStore.techniqueUses[5]);
		assertEquals(1, SaveStore.defeated[8]);
		assertEquals(1, SaveStore.unlockedVenues[6]);
	}

	@Test
	public void aSecondSlotSavedFirstKeepsItsOwnRecord() throws Exception {
		Game.restart();
		// The save store is removed, and a missing store is ignored, so slot 2 is saved before
		// slot 1 exists.
		try {
			RecordStore.deleteRecordStore("MOVEBER_MaJiang");
		} catch (RecordStoreNotFoundException absent) {
		}
		SaveStore.gold = 2;
		assertTrue(SaveStore.saveGame(2));
		SaveStore.gold = 1;
		assertTrue(SaveStore.saveGame(1));
		assertTrue(SaveStore.loadGame(2));
		assertEquals(2, SaveStore.gold);
		assertTrue(SaveStore.loadGame(1));
		assertEquals(1, SaveStore.gold);
	}

	@Test
	public void savingTheSettingsClosesTheirStore() throws Exception {
		Game.restart();
		SaveStore.saveSettings();
		try {
			// getNumRecords throws RecordStoreNotOpenException on a closed store, so reaching fail
			// means saveSettings left the store open.
			SaveStore.store.getNumRecords();
			fail("the settings store is still open");
		} catch (RecordStoreNotOpenException closed) {
		}
	}
}
