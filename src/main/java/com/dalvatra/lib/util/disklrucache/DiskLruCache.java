/*
 * Keeps keyed groups of files on disk within a byte budget. open checks the version file, then
 * load rebuilds the in-memory index (entries and size) from the files. get, edit and remove work
 * on the index and the files together under the cache's lock. An Editor's commit or abort ends in
 * complete, which moves temp files into place, updates size and trims, so every write path ends by
 * enforcing maxSize. Keys in editing are protected from removal and trimming until their edit
 * ends.
 */
package com.dalvatra.lib.util.disklrucache;

import com.dalvatra.lib.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * A size-bounded cache of files in one folder. An entry is valueCount files named key.0 ..
 * key.(valueCount-1); an Editor writes key.i.tmp files, which commit moves into place. When the
 * total size passes maxSize, the least recently used entries are deleted; use is kept in the files'
 * modification times, so the order survives a restart. Opening with another appVersion or
 * valueCount empties the folder.
 */
public final class DiskLruCache {

    private static final String VERSION_FILE = "cache.version";
    private static final String TMP = ".tmp";
    /**
     * Keys contain no dots, so load can recover a key from "key.index" by cutting at the last dot.
     */
    private static final Pattern KEY = Pattern.compile("[a-z0-9_-]{1,120}");

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /** Entry sizes in order of use, least recent first. */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * Keys with an open Editor. trimToSize and remove leave them alone, and edit refuses a second
     * editor for them.
     */
    private final Set<String> editing = new HashSet<>();
    /**
     * Sum of the lengths recorded in entries, in bytes. load, removeEntry and complete keep it in
     * step.
     */
    private long size;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // Arguments are rejected before anything on disk is touched.
        if (valueCount <= 0 || maxSize <= 0) {
            throw new IllegalArgumentException("valueCount and maxSize must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("can't create cache folder " + directory);
        }
        File versionFile = new File(directory, VERSION_FILE);
        // E.g. appVersion 3 with valueCount 2 is stored as "3 2". A change to either value makes
        // the text differ and clears every file in the folder.
        String version = appVersion + " " + valueCount;
        if (!versionFile.isFile() || !version.equals(readText(versionFile))) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            // The version is written after clearing, so a later open with the same settings keeps
            // the files.
            OutputStream out = new FileOutputStream(versionFile);
            try {
                out.write(version.getBytes(StandardCharsets.UTF_8));
            } finally {
                IOUtils.close(out);
            }
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        // load runs before the cache is returned, so a caller never sees an empty index for a full
        // folder.
        cache.load();
        return cache;
    }

    /**
     * Rebuilds the entries from the folder: unfinished edits and incomplete entries are deleted,
     * the rest ordered by their last use.
     */
    private void load() {
        Map<String, List<File>> byKey = new HashMap<>();
        File[] files = directory.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // The version file also has a dot and would otherwise be read as key "cache".
            if (name.equals(VERSION_FILE)) {
                continue;
            }
            // A .tmp file is an edit that never committed. dot <= 0 also catches names that start
            // with a dot, which would give an empty key.
            if (name.endsWith(TMP) || dot <= 0) {
                file.delete();
                continue;
            }
            String key = name.substring(0, dot);
            if (!byKey.containsKey(key)) {
                byKey.put(key, new ArrayList<>());
            }
            byKey.get(key).add(file);
        }
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, List<File>> e : byKey.entrySet()) {
            // An entry is complete when every index from 0 to valueCount-1 exists; with valueCount
            // 2, a lone "a.0" is deleted.
            if (isComplete(e.getKey())) {
                keys.add(e.getKey());
            } else {
                for (File file : e.getValue()) {
                    file.delete();
                }
            }
        }
        // Sorts by the modification time of value 0, oldest first. Inserting in that order into
        // the access-ordered map puts the least recently used entry at its head.
        java.util.Collections.sort(keys, (a, b) -> Long.compare(cleanFile(a, 0).lastModified(), cleanFile(b, 0).lastModified()));
        for (String key : keys) {
            long length = entryLength(key);
            entries.put(key, length);
            size += length;
        }
        // The folder may already hold more than maxSize, e.g. after maxSize was lowered, so it is
        // trimmed at once.
        trimToSize();
    }

    /**
     * The cache counts as closed once its folder is gone, e.g. when the system cleared the app's
     * cache; open it again to go on.
     */
    public boolean isClosed() {
        // Not synchronized; it only checks that the folder exists.
        return !directory.isDirectory();
    }

    /**
     * The entry's files, or null when there is none.
     */
    public synchronized Value get(String key) throws IOException {
        checkKey(key);
        // entries.get also marks the key as most recently used.
        if (entries.get(key) == null) {
            return null;
        }
        // Files may have been deleted from outside, so the entry is dropped and a miss is
        // reported.
        if (!isComplete(key)) {
            removeEntry(key);
            return null;
        }
        // Stores recency on disk, which load reads to restore the order after a restart.
        cleanFile(key, 0).setLastModified(System.currentTimeMillis());
        return new Value(key);
    }

    /**
     * An editor for the entry, or null while another edit of it is open.
     */
    public synchronized Editor edit(String key) throws IOException {
        checkKey(key);
        // edit checks for the folder, while get does not.
        if (isClosed()) {
            throw new IOException("cache folder is gone: " + directory);
        }
        // Set.add returns false when the key already has an editor; that is how a second
        // concurrent edit is refused.
        if (!editing.add(key)) {
            return null;
        }
        return new Editor(key);
    }

    /**
     * Deletes the entry; false when there is none or it is being edited.
     */
    public synchronized boolean remove(String key) throws IOException {
        checkKey(key);
        // Removal during an edit is refused instead of racing the commit.
        if (editing.contains(key) || !entries.containsKey(key)) {
            return false;
        }
        removeEntry(key);
        return true;
    }

    /**
     * Brings the cache within maxSize.
     */
    public synchronized void flush() throws IOException {
        trimToSize();
    }

    private void removeEntry(String key) {
        // size drops by the recorded length, not by the current sizes of the files.
        Long length = entries.remove(key);
        if (length != null) {
            size -= length;
        }
        for (int i = 0; i < valueCount; i++) {
            cleanFile(key, i).delete();
        }
    }

    private void trimToSize() {
        // The keys are copied because removeEntry changes entries, and iterating its key set
        // directly would throw ConcurrentModificationException. Example: with maxSize 100 and
        // entries a 60, b 30, c 40 (oldest first), size is 130; a is removed, size becomes 70, and
        // the loop stops.
        Iterator<String> eldest = new ArrayList<>(entries.keySet()).iterator();
        while (size > maxSize && eldest.hasNext()) {
            String key = eldest.next();
            // Entries under edit are skipped even if size stays over maxSize.
            if (!editing.contains(key)) {
                removeEntry(key);
            }
        }
    }

    /**
     * Runs under the cache's lock and is reached only through Editor.end. Even on failure, the
     * finally block deletes the temp files and releases the edit.
     */
    private synchronized void complete(Editor editor, boolean success) throws IOException {
        String key = editor.key;
        try {
            if (!success) {
                return;
            }
            // Each index needs a new temp file or an existing committed one. An edit of an
            // existing entry may therefore rewrite only some values, while a new entry must write
            // all of them.
            for (int i = 0; i < valueCount; i++) {
                if (!tmpFile(key, i).isFile() && !cleanFile(key, i).isFile()) {
                    throw new IOException("value " + i + " of " + key + " was never written");
                }
            }
            for (int i = 0; i < valueCount; i++) {
                File tmp = tmpFile(key, i);
                File clean = cleanFile(key, i);
                if (tmp.isFile()) {
                    // The old file is deleted first, because File.renameTo can fail on some
                    // platforms when the target exists.
                    clean.delete();
                    if (!tmp.renameTo(clean)) {
                        throw new IOException("can't move " + tmp + " to " + clean);
                    }
                }
            }
            // Size changes by the difference: an old length of 40 and a new one of 55 adds 15; a
            // new key counts from 0.
            Long old = entries.get(key);
            long length = entryLength(key);
            size += length - (old == null ? 0 : old);
            entries.put(key, length);
        } finally {
            for (int i = 0; i < valueCount; i++) {
                // After abort or a failed check, these temp files are the discarded data. After
                // success they have already been renamed, so the deletes do nothing.
                tmpFile(key, i).delete();
            }
            editing.remove(key);
            // Trimming runs after the key leaves editing. The fresh entry sits at the end of the
            // order, so it is removed last.
            trimToSize();
        }
    }

    private boolean isComplete(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (!cleanFile(key, i).isFile()) {
                return false;
            }
        }
        return true;
    }

    private long entryLength(String key) {
        long length = 0;
        for (int i = 0; i < valueCount; i++) {
            length += cleanFile(key, i).length();
        }
        return length;
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File tmpFile(String key, int index) {
        return new File(directory, key + "." + index + TMP);
    }

    private void checkKey(String key) {
        // A null key makes matcher throw a NullPointerException.
        if (!KEY.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match " + KEY + ": \"" + key + "\"");
        }
    }

    private static String readText(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            return new String(IOUtils.readByte(in), StandardCharsets.UTF_8);
        } finally {
            IOUtils.close(in);
        }
    }

    /**
     * The files of one entry as they were when it was read.
     */
    public final class Value {
        /**
         * Only the key is held, so the files are looked up at each call; a later commit or trim
         * can replace or delete them.
         */
        private final String key;

        private Value(String key) {
            this.key = key;
        }

        public File getFile(int index) {
            // The index is not checked against valueCount.
            return cleanFile(key, index);
        }

        public String getString(int index) throws IOException {
            return readText(getFile(index));
        }
    }

    /**
     * Writes the values of one entry; nothing is visible until commit.
     */
    public final class Editor {
        private final String key;
        /**
         * Set once the edit ends; after that, both newOutputStream and end refuse.
         */
        private boolean done;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            if (done) {
                throw new IllegalStateException("edit of " + key + " already ended");
            }
            if (index < 0 || index >= valueCount) {
                throw new IndexOutOfBoundsException("value index " + index);
            }
            // Writes go to key.index.tmp, which get never reads, until commit renames it. The
            // caller owns and closes the stream, and opening the same index twice truncates the
            // earlier temp file.
            return new FileOutputStream(tmpFile(key, index));
        }

        public void commit() throws IOException {
            end(true);
        }

        public void abort() throws IOException {
            end(false);
        }

        private void end(boolean success) throws IOException {
            if (done) {
                throw new IllegalStateException("edit of " + key + " already ended");
            }
            // done is set before complete, so a commit that throws cannot be retried or followed
            // by abort. complete's finally still releases the edit.
            done = true;
            complete(this, success);
        }
    }
}
