package session;

import android.nfc.tech.IsoDep;

import nfc.card.IsoCardReader;

/**
 * Two uses under one name. As the card session of one read: the card (tag), the mode the command
 * asked for (prepare/setMode) and the reader that sends its APDUs. As the error entity of an
 * ErrorEntityException: message code, status word, verify counter and the card's response.
 */
public final class CardSession {
    public Object tag;
    public int mode;
    public IsoCardReader reader;

    public Object code;
    public int statusWord;
    public int verifyLast;
    public Object responseCommand;

    public CardSession(IsoDep tag) {
        this.tag = tag;
    }

    public CardSession(String code, int statusWord, int verifyLast, byte[] responseCommand) {
        this.code = code;
        this.statusWord = statusWord;
        this.verifyLast = verifyLast;
        this.responseCommand = responseCommand;
    }

    public void prepare(int mode) {
        this.mode = mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public IsoCardReader getReader() {
        if (this.reader == null) {
            this.reader = new IsoCardReader();
            this.reader.tag = (IsoDep) this.tag;
        }
        return this.reader;
    }
}
