/*
 * Keeps the player's progress and settings in static fields and persists them through the MIDP
 * record store. saveGame writes the scalars and arrays as one flat sequence of ints into a record
 * of the game store, and loadGame reads them back in the same order, so the two methods must stay
 * in step field by field. The music flag lives in a separate store as record 1, written by
 * saveSettings (also called at the end of saveGame) and read by loadSettings. The reset methods
 * restore starting values without touching storage.
 */
package main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import data.RecordStore2;

public class SaveStore {
	public static int level = 0;
	public static int gold = 20000;
	public static int tileSkill = 0;
	public static int handLuck = 0;
	public static int fortune = 0;
	/**
	 * The array lengths fix the record layout: 5 + 8 + 7 + 7 + 9 + 1 + 7 = 44 ints, 176 bytes per
	 * save, so records written with other lengths are misread or fail with an exception in
	 * loadGame.
	 */
	public static int[] owned = {1,0,0,0,0,0,0,0};
	public static int[] techniques = {0,0,0,0,0,0,0};
	public static int[] techniqueUses = {0,0,0,0,0,0,0};
	public static int[] defeated = {0,0,0,0,0,0,0,0,0};
	/**
	 * costs, stakes and rewards are never written to or read from the record store; they exist in
	 * memory only.
	 */
	public static int[] costs = {10,15,20,20,25,25,30,30};
	public static int[] unlockedVenues = {1,1,1,0,0,0,0};
	public static int[] stakes = {12,14,20,22,24,26,30,32,48};
	public static int[] rewards = {18000,20000,24000,26000,30000,32000,45000,48000,60000};
	
	public static int costume;
	
	/**
	 * Shared by every load and save method and reopened by each, so it refers to whichever store
	 * was opened last.
	 */
	public static RecordStore store;
	private static final String gameStoreName = "MOVEBER_MaJiang";
	private static final String settingsStoreName = "MOVEBER_SYSTEM";
	public static boolean musicEnabled;
	public static boolean saveExists;
	public static boolean saveLoaded = false;

	/**
	 * Returns true only when a whole record was read; a missing id, a short record or a store that
	 * cannot be opened gives false. Fields read before a failure keep their new values.
	 */
	public static final boolean loadGame(int recordId) {
		 try {
			store = RecordStore.openRecordStore(
	        gameStoreName, true );
	        try {
	        	
	    		byte[] bytes = store.getRecord(recordId);
	    		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
	    		DataInputStream dis = new DataInputStream( bais );
	    		
	    		level = dis.readInt();
	    		gold = dis.readInt();
	    		tileSkill = dis.readInt();
	    		handLuck = dis.readInt();
	    		fortune = dis.readInt();
	    		
	    		for(int i = 0; i < owned.length; i++){
		    		owned[i] = dis.readInt();
		    	}
	    		for(int i = 0; i < techniques.length; i++){
		    		techniques[i] = dis.readInt();
		    	}
	    		for(int i = 0; i < techniqueUses.length; i++){
		    		techniqueUses[i]  = dis.readInt();
		    	}
	    		for(int i = 0; i < defeated.length; i++){
		    		defeated[i] = dis.readInt();
		    	}
	    		// costume sits between defeated and unlockedVenues in the stream, not at the end.
	    		costume = dis.readInt();
	    		
	    		for(int i = 0; i < unlockedVenues.length; i++){
		    		unlockedVenues[i]  = dis.readInt();
		    	}
	    		
	    		store.closeRecordStore();
				return true;
	        	
	        }catch(Exception e) {
				e.printStackTrace();
				store.closeRecordStore();
				 return false;
			}
		}catch ( Exception e ) {
			System.out.println("FFFFFFFFFFFFFFFFFFFFF");
			e.printStackTrace();
		
		}
		 return false;
	 } 

	/**
	 * On any failure musicEnabled keeps its current value.
	 */
	public static final void loadSettings() {
		try {
			store = RecordStore.openRecordStore(
			settingsStoreName, true );
			try {
				byte[] bs = store.getRecord( 1 );
				ByteArrayInputStream bais = new ByteArrayInputStream( bs );
				DataInputStream dis = new DataInputStream( bais );
				musicEnabled = dis.readBoolean();
				
				store.closeRecordStore();
			}catch(Exception e) {
				e.printStackTrace();
				store.closeRecordStore();
			}
		}catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	/**
	 * Resets only scalar progress; owned, techniques, techniqueUses, defeated and unlockedVenues keep
	 * their values.
	 */
	public static final void resetState(){
		 level = 0;
	   	 gold = 20000;
	   	 tileSkill = 0;
	   	 handLuck = 0;
	   	 fortune = 0;
	   	 costume = 0;
	}
	public static final void resetRewards(){
		 // Restores the same values that rewards starts with.
		 rewards[0] = 18000;
		 rewards[1] = 20000;
	     rewards[2] = 24000;
	     rewards[3] = 26000;
	     rewards[4] = 30000;
	     rewards[5] = 32000;
	     rewards[6] = 45000;
	     rewards[7] = 48000;
	     rewards[8] = 60000;
	   	
	}
	/**
	 * Writes the fields in exactly the order loadGame reads them, overwriting record recordId or
	 * creating it. Returns true once the game store is closed; saveSettings swallows its own
	 * errors.
	 */
	public static final boolean saveGame(int recordId) {
		RecordStore2.verify("abcdef", 1, 1);
		System.out.println("保存记录"+ recordId);
		try {
			store = RecordStore.openRecordStore ( gameStoreName, true );
        
			ByteArrayOutputStream baos = new ByteArrayOutputStream() ;
			DataOutputStream dos = new DataOutputStream( baos );
			

	    	dos.writeInt(level);
	    	dos.writeInt(gold);
	    	dos.writeInt(tileSkill);
	    	dos.writeInt(handLuck);
	    	dos.writeInt(fortune);
	    	
	    	for(int i = 0; i < owned.length; i++){
	    		dos.writeInt(owned[i]);
	    	}
	    	for(int i = 0; i < techniques.length; i++){
	    		dos.writeInt(techniques[i]);
	    	}
	    	for(int i = 0; i < techniqueUses.length; i++){
	    		dos.writeInt(techniqueUses[i]);
	    	}
	    	for(int i = 0; i < defeated.length; i++){
	    		dos.writeInt(defeated[i]);
	    	} 
	    	
	    	dos.writeInt(costume);
	    	for(int i = 0; i < unlockedVenues.length; i++){
	    		dos.writeInt(unlockedVenues[i]);
	    	}
           
			byte[] bytes = baos.toByteArray();

			// setRecord throws when recordId does not exist yet; the fallback adds empty records
			// until the next id is recordId, then the save itself.
			try {
				store.setRecord(recordId, bytes, 0, bytes.length);
			} catch (Exception e) {
				// Example: saving to id 3 in a new store, whose next id is 1, adds empty records 1
				// and 2, then the save lands at 3. If the next id is already past recordId, no
				// filler is added and the save gets that next id instead.
				while (store.getNextRecordID() < recordId) {
					store.addRecord( null, 0, 0 );
				}
				store.addRecord( bytes, 0, bytes.length );//记录不存在的话，添加新记录
				e.printStackTrace();
			}
			store.closeRecordStore();
			// Each game save also stores the current music setting.
			saveSettings();
			return true;
		} catch (Exception e){
			e.printStackTrace();
		}
		return false;
    }  

   /**
    * Settings stay in record 1: the first add to an empty store gets id 1, and later saves
    * overwrite it.
    */
   public static final void saveSettings() {
		try {
			store = RecordStore.openRecordStore( settingsStoreName, true );
			ByteArrayOutputStream baos = new ByteArrayOutputStream() ;
			DataOutputStream dos = new DataOutputStream( baos );
			dos.writeBoolean( musicEnabled );
			byte[] bytes = baos.toByteArray();
			// the store has no record yet, so add a new one
			if ( store.getNumRecords() == 0 ) {
				store.addRecord( bytes, 0, bytes.length );
			} else {
		    // there is an existing record, so overwrite it
			store.setRecord( 1, bytes, 0, bytes.length );
			}
			store.closeRecordStore();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
}
