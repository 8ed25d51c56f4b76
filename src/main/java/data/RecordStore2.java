package data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Numbered int records in RMS stores: record slot of a store holds one int.
 */
public class RecordStore2 {
	/**
	 * The int in record slot, or fallback when the store or the record is missing.
	 */
	public static int readInt(String store, int fallback, int slot) {
		try {
			RecordStore rs = RecordStore.openRecordStore(store, false);
			try {
				return new DataInputStream(new ByteArrayInputStream(rs.getRecord(slot))).readInt();
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			return fallback;
		}
	}

	/**
	 * Writes value to record slot, first adding empty records until the store has it.
	 */
	public static void writeInt(String store, int value, int slot) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeInt(value);
			RecordStore rs = RecordStore.openRecordStore(store, true);
			try {
				while (rs.getNextRecordID() <= slot) {
					rs.addRecord(null, 0, 0);
				}
				rs.setRecord(slot, bytes.toByteArray(), 0, 4);
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes sure record slot holds value, writing it when it does not.
	 */
	public static void verify(String store, int value, int slot) {
		if (readInt(store, ~value, slot) != value) {
			writeInt(store, value, slot);
		}
	}
}
