/*
 * Drives an ISO 7816 smart card over an Android IsoDep connection. Every command is built as a
 * CommandApdu and sent through transmit, which splits the reply into data and status bytes.
 * Callers select a DF by name, then an EF within it, and then read it with readBinary. The reader
 * remembers the current selection for describeSelection. PIN verification and a signing command
 * follow the same send-and-check pattern. Failures are reported as FileNotFoundException for
 * status 0x6A82, as InvalidPinException for PIN errors, or as ApduException carrying the response.
 */
package nfc.card;

import app.core.OaepSpecs;

import android.nfc.tech.IsoDep;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Security;
import java.util.Arrays;

import util.ByteUtils;

import jp.co.obnodex.libjeid.InvalidPinException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

public final class IsoCardReader {
    /**
     * This must be assigned and connected before any command is sent, because transmit uses it
     * directly.
     */
    public IsoDep tag;
    /**
     * Holds the last DF name that was selected successfully. Selecting a new DF clears selectedEf.
     */
    public byte[] selectedDf;
    public byte[] selectedEf;

    static {
        // Removing "BC" first ensures the freshly created provider instance is the one registered.
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Returns "DF/EF" in hex when both are set, for example "D392/0001", just one of them when
     * only one is set, or an empty string when neither is.
     */
    public final String describeSelection() {
        byte[] df = this.selectedDf;
        if (df == null) {
            byte[] ef = this.selectedEf;
            if (ef == null)
                return "";
            return ByteUtils.toHex("", ef);
        }
        if (this.selectedEf == null) {
            return ByteUtils.toHex("", df);
        }
        return OaepSpecs.join(ByteUtils.toHex("", df), "/", ByteUtils.toHex("", this.selectedEf));
    }

    public final byte[] readBinary(int length) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int offset = 0;
        while (offset < length) {
            int chunkSize = length - offset;
            // Each request asks for at most 256 bytes, so a length of 600 reads as 256, 256 and
            // 88.
            if (chunkSize > 255) {
                chunkSize = 256;
            }
            // The offset is split into P1 and P2, so an offset of 256 becomes P1 1 and P2 0.
            int high = (offset >> 8) & 0xFF;
            int low = offset & 0xFF;
            CommandApdu command = new CommandApdu();
            command.cla = 0;
            command.ins = 176; // 0xB0
            command.p1 = high;
            command.p2 = low;
            command.le = chunkSize;
            ApduResponse response = transmit(command);
            if (!response.isSuccess()) {
                throw new ApduException("READ BINARY failed", response);
            }
            byte[] data = response.data;
            output.write(data);
            // The offset moves by the bytes actually returned, so a short reply is followed by a
            // request for the rest.
            offset += data.length;
        }
        return output.toByteArray();
    }

    public final void selectDf(String df) throws IOException {
        byte[] dfBytes = org.bouncycastle.util.encoders.Hex.decode(df);
        CommandApdu command = new CommandApdu();
        command.cla = 0;
        command.ins = 164; // 0xA4
        // P1 4 selects by DF name, and P2 0x0C asks the card to return no file control data.
        command.p1 = 4;
        command.p2 = 0xC;
        command.data = dfBytes;
        ApduResponse response = transmit(command);
        if (!response.isSuccess()) {
            if (response.statusWord() == 0x6A82) {
                throw new FileNotFoundException("DF Not found");
            }
            throw new ApduException("SELECT DF failed", response, command);
        }
        // Switching DF leaves no EF selected.
        this.selectedDf = dfBytes;
        this.selectedEf = null;
    }

    public final void selectEf(String ef) throws IOException {
        byte[] efBytes = org.bouncycastle.util.encoders.Hex.decode(ef);
        CommandApdu command = new CommandApdu();
        command.cla = 0;
        command.ins = 164; // 0xA4
        // P1 2 selects an EF under the current DF, so selectDf must come first.
        command.p1 = 2;
        command.p2 = 12;
        command.data = efBytes;
        ApduResponse response = transmit(command);
        if (!response.isSuccess()) {
            if (response.statusWord() == 0x6A82) {
                throw new FileNotFoundException("EF Not found");
            }
            throw new ApduException("SELECT EF failed", response, command);
        }
        this.selectedEf = efBytes;
    }

    public final byte[] sign(byte[] data) throws IOException {
        CommandApdu command = new CommandApdu();
        // CLA 0x80 is a proprietary class; INS 0x2A is sent with Le 0 so the card returns the full
        // result.
        command.cla = 128;
        command.ins = 42;
        command.p1 = 0;
        command.p2 = 0;
        command.data = data;
        command.le = 0;
        ApduResponse response = transmit(command);
        if (!response.isSuccess()) {
            throw new ApduException("SIGN failed", response);
        }
        return response.data;
    }

    public final ApduResponse transmit(CommandApdu command) throws IOException {
        byte[] rawResponse = this.tag.transceive(command.toBytes());
        ApduResponse response = new ApduResponse();
        // The check runs after transceive, so a reply shorter than two bytes still costs a round
        // trip before it is rejected.
        if (rawResponse.length < 2) {
            throw new IOException("too short response");
        }
        // The last two bytes are SW1 and SW2; a reply ending in 0x90 0x00 leaves everything before
        // them as data.
        response.sw1 = rawResponse[rawResponse.length - 2] & 0xFF;
        response.sw2 = rawResponse[rawResponse.length - 1] & 0xFF;
        response.data = Arrays.copyOfRange(rawResponse, 0, rawResponse.length - 2);
        return response;
    }

    public final void verifyPin(String pin) {
        try {
            // getBytes uses the platform default charset.
            byte[] pinBytes = pin.getBytes();
            CommandApdu command = new CommandApdu();
            command.cla = 0;
            command.ins = 32;
            command.p1 = 0;
            command.p2 = 128;
            command.data = pinBytes;
            ApduResponse response = transmit(command);
            if (response.isSuccess()) {
                return;
            }
            if (response.sw1 == 99) { // 0x63
                // The low nibble of 0x63Cx is the retry count, so 0x63C2 reports 2 attempts left.
                if ((response.sw2 & 0xF0) == 0xC0) { // 0x63Cx
                    int retriesLeft = response.sw2 & 0xF;
                    throw new InvalidPinException("invalid pin", retriesLeft);
                }
                throw new IOException("unexpected: ".concat(response.toString()));
            } else if (response.statusWord() == 0x6984) {
                throw new InvalidPinException("blocked pin", -1);
            } else {
                throw new ApduException("VERIFY unexpected response", response);
            }
        } catch (Throwable e) {
            // Every exception, including checked IOException and InvalidPinException, propagates
            // unchanged even though verifyPin declares no throws clause.
            throw rethrow(e);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so the compiler accepts throwing a
     * checked exception here. The method never returns normally, and the RuntimeException return
     * type only lets callers write "throw rethrow(e)".
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable ex) throws T {
        throw (T)ex;
    }
}
