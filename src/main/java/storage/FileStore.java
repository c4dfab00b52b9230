package storage;

import java.io.IOException;

import nfc.card.FileSetBase;

/**
 * The set of files read from one card; complete() ends the reading and fixes the hash of the
 * files read.
 */
public final class FileStore extends FileSetBase {
    public byte[] hash;

    public void complete() throws IOException {
        this.hash = computeHash();
    }
}
