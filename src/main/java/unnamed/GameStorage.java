/*
 * Persists the game in one record store, with settings in record 1 and the surviving cells in
 * record 2. saveSettings with firstTime adds both records, which creates record 2 for saveCells to
 * overwrite later. loadSettings falls back to that first-time save when reading fails. loadCells
 * rebuilds Sprite2 objects in the order saveCells wrote them and wraps them in a SpriteFactory. On
 * a read error it sets the saved level to -1 and saves the settings. Every method is static
 * synchronized, so calls from different threads never interleave on the store.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import october.Animator;
import october.Difficulty;
import october.Sprite2;

public final class GameStorage {

    /**
     * Only cells with health above 0 are written, and the count written first is theirs.
     */
    public static synchronized boolean saveCells(Vector cells) {
        // The store is opened without create, so it and record 2 must already exist; if either is
        // missing the exception makes this return false.
        try {
            RecordStore recordStore = RecordStore.openRecordStore("com.goodnews.october.game", false);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);

            // Both loops use the same health > 0 test, so the count matches the entries that
            // follow. Each entry is 13 bytes: type, health, heading, parent and state take one
            // byte each, and x and y take four. Three live cells give 4 + 3*13 = 43 bytes.
            int count = 0;
            for (int i = 0; i < cells.size(); i++) {
                if (((Sprite2) cells.elementAt(i)).getHealth() > 0) {
                    count++;
                }
            }
            dos.writeInt(count);

            for (int i = 0; i < cells.size(); i++) {
                Sprite2 spr = (Sprite2) cells.elementAt(i);
                if (spr.getHealth() > 0) {
                    // Type, health, heading, parent id and state are cast to byte, so only values
                    // in -128..127 come back unchanged.
                    dos.writeByte((byte) spr.getType());
                    dos.writeByte((byte) spr.getHealth());
                    dos.writeInt(spr.getX());
                    dos.writeInt(spr.getY());
                    dos.writeByte((byte) spr.getHeading());
                    if (spr.getParent() != null) {
                        dos.writeByte((byte) spr.getParent().getId());
                    } else {
                        // -1 means no parent; loadCells checks for it before looking a parent up.
                        dos.writeByte(-1);
                    }
                    dos.writeByte((byte) spr.getState());
                }
            }

            dos.flush();
            byte[] d = bos.toByteArray();
            // Overwrites record 2 only, leaving the settings in record 1 unchanged.
            recordStore.setRecord(2, d, 0, d.length);
            bos.close();
            dos.close();
            recordStore.closeRecordStore();
            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Returns null when no cell was read, which includes a stored count of zero.
     */
    public static synchronized SpriteFactory loadCells() {
        SpriteFactory spriteFactory = null;
        Vector cells = new Vector();
        RecordStore recordStore = null;

        try {
            recordStore = RecordStore.openRecordStore("com.goodnews.october.game", false);

            if (recordStore != null) {
                // The buffer is sized from the stored record so the whole record is read in one
                // call.
                byte[] arr = new byte[recordStore.getRecordSize(2)];
                recordStore.getRecord(2, arr, 0);
                ByteArrayInputStream bis = new ByteArrayInputStream(arr);
                DataInputStream dis = new DataInputStream(bis);

                int length = dis.readInt();
                for (int i = 0; i < length; i++) {
                    Sprite2 spr = new Sprite2();
                    spr.setType(dis.readByte());
                    spr.setHealth(dis.readByte());
                    spr.setPosition(dis.readInt(), dis.readInt());
                    spr.setHeading(dis.readByte());
                    byte parent = dis.readByte();
                    if (parent != -1) {
                        // The stored parent id is turned back into an object through
                        // Animator.byIndex.
                        spr.setParent(Animator.byIndex(parent));
                    }
                    spr.setState(dis.readByte());
                    cells.addElement(spr);
                }
                bis.close();
                dis.close();
                recordStore.closeRecordStore();
            }
        } catch (Exception ex) {
            try {
                // recordStore is still null if the open itself failed; the inner catch swallows
                // the resulting exception.
                recordStore.closeRecordStore();
            } catch (Exception closeEx) {
            }
            //the saved cells could not be read: set the saved level to -1 and save the settings
            Difficulty.getInstance().setSavedLevel((byte) -1);
            Difficulty.getInstance().save();
            ex.printStackTrace();
        }

        if (cells.size() > 0) {
            spriteFactory = new SpriteFactory(cells);
        }

        return spriteFactory;
    }

    /**
     * Writes sound, vibration flag, saved level and level in the order loadSettings reads them,
     * four bytes in all. Opening with create set makes the store if it does not exist.
     */
    public static synchronized void saveSettings(Difficulty difficulty, boolean firstTime) {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("com.goodnews.october.game", true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            DataOutputStream dos = new DataOutputStream(bos);

            dos.writeByte(difficulty.getSound());
            dos.writeBoolean(difficulty.isVibrationOn());
            dos.writeByte(difficulty.getSavedLevel());
            dos.writeByte(difficulty.getLevel());

            dos.flush();
            byte[] d = bos.toByteArray();
            if (firstTime) {
                // In a new store the first added record gets id 1 and holds the settings. The
                // second copy reserves id 2, which saveCells then replaces with cell data.
                recordStore.addRecord(d, 0, d.length);
                recordStore.addRecord(d, 0, d.length);
            } else {
                recordStore.setRecord(1, d, 0, d.length);
            }
            bos.reset();
            bos.close();
            dos.close();
            recordStore.closeRecordStore();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * If record 1 cannot be read, the current values already in difficulty are written with
     * saveSettings(difficulty, true).
     */
    public static synchronized void loadSettings(Difficulty difficulty) {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("com.goodnews.october.game", false);

            if (recordStore != null) {
                byte[] arr = new byte[recordStore.getRecordSize(1)];
                recordStore.getRecord(1, arr, 0); //settings are kept in record 1
                ByteArrayInputStream bis = new ByteArrayInputStream(arr);
                DataInputStream dis = new DataInputStream(bis);

                difficulty.setSound(dis.readByte());
                difficulty.setVibrationOn(dis.readBoolean());
                difficulty.setSavedLevel(dis.readByte());
                difficulty.setLevel(dis.readByte());

                bis.close();
                dis.close();
                recordStore.closeRecordStore();
            } else {
                saveSettings(difficulty, true);
            }
        } catch (Exception ex) {
            saveSettings(difficulty, true);
            ex.printStackTrace();
        }
    }
}
