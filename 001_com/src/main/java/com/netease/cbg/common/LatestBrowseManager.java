package com.netease.cbg.common;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Equip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The items the user looked at lately, kept on the device, one file for each game. Reads and
 * writes touch the disk, so callers run them off the main thread.
 */
public class LatestBrowseManager {
    private static final String FILE_PREFIX = "latest_browse_";
    private static final LatestBrowseManager INSTANCE = new LatestBrowseManager();

    private LatestBrowseManager() {
    }

    public static LatestBrowseManager getInstance() {
        return INSTANCE;
    }

    /** The records of the current game, newest first; an empty list when there are none. */
    @SuppressWarnings("unchecked")
    public synchronized List<Equip> getCurrentEquipList() {
        File file = currentFile();
        if (file == null || !file.exists()) {
            return new ArrayList<Equip>();
        }
        try (FileInputStream fileIn = new FileInputStream(file);
             ObjectInputStream in = new ObjectInputStream(fileIn)) {
            return new ArrayList<Equip>((List<Equip>) in.readObject());
        } catch (Exception e) {
            // A file that can't be read holds no usable record.
            return new ArrayList<Equip>();
        }
    }

    /** Removes every record of the current game. */
    public synchronized void clearRecords() {
        File file = currentFile();
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** Puts this item first in the current game's records (once; at most BrowseHistory.MAX_COUNT kept). */
    public synchronized void addRecord(Equip equip) {
        List<Equip> equips = getCurrentEquipList();
        equips.remove(equip);
        equips.add(0, equip);
        save(equips.size() > BrowseHistory.MAX_COUNT ? equips.subList(0, BrowseHistory.MAX_COUNT) : equips);
    }

    /** Removes the record of this item (same server and order number) from the current game. */
    public synchronized void removeOneRecord(Equip equip) {
        List<Equip> equips = getCurrentEquipList();
        if (equips.remove(equip)) {
            save(equips);
        }
    }

    private void save(List<Equip> equips) {
        File file = currentFile();
        if (file == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<Equip>(equips));
        } catch (Exception e) {
            file.delete();
        }
    }

    private static File currentFile() {
        String identifier = ProductFactory.getCurrentProductName();
        if (identifier == null || CbgApp.getContext() == null) {
            return null;
        }
        return new File(CbgApp.getContext().getFilesDir(), FILE_PREFIX + identifier);
    }
}
