/*
 * Reads one of three data sets from an NFC card and returns it as JSON, chosen by the dataGroup
 * index fixed at construction. Index 0 parses separate entries out of a file set read after a PIN
 * check, index 1 returns that whole file set Base64-encoded, and any other index reads a single
 * TLV record from a different application and parses text fields. Each branch connects the IsoDep
 * tag if needed, selects a DF and EF, verifies the PIN and then reads. toJson names the action for
 * the same three cases, and every result is built on it.
 */
package app.nfc.commands;

import android.nfc.tech.IsoDep;
import android.util.Base64;

import app.core2.WrapperHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import nfc.card.ApduResponse;
import nfc.card.FileSetBase;
import nfc.card.IsoCardReader;

import org.json.JSONException;
import org.json.JSONObject;

import session.CardSession;

import tlv.TlvEntry;

public final class DataGroupCommand
extends BaseResultLoader {
    public final int dataGroup;
    public final String pin;

    /**
     * Every index reads "pinB" with getString, so a request without that key throws JSONException
     * whatever group is asked for.
     */
    public DataGroupCommand(JSONObject object, int n) throws JSONException {
        this.dataGroup = n;
        switch (n) {
            default: {
                this.pin = object.getString("pinB");
                break;
            }
            case 1: 
            case 2: {
                this.pin = object.getString("pinB");
            }
        }
    }

    @Override
    public final JSONObject fromResponse(CardSession cardSession) throws IOException {
        // The branches here must stay in step with toJson: 0, 1, and everything else.
        switch (this.dataGroup) {
            case 0: {
                cardSession.prepare(2);
                IsoCardReader reader = cardSession.getReader();
                // Connects only when the tag is not already connected; the 15000 ms timeout is set
                // only on that fresh connection.
                if (!reader.tag.isConnected()) {
                    IsoDep isoDep = reader.tag;
                    isoDep.connect();
                    isoDep.setTimeout(15000);
                }
                reader.selectDf("D3921000310001010402");
                // The holder is given the reader as its delegate before readCertificateData runs,
                // since that read goes through it.
                WrapperHolder wrapperHolder = new WrapperHolder(2, false);
                wrapperHolder.delegate = reader;
                // EF 0012 is selected and the PIN verified before any data is read.
                reader.selectEf("0012");
                reader.verifyPin(this.pin);
                // Entries are keyed by "DF/EF" path strings; an absent entry stops the method with
                // FileNotFoundException.
                byte[] file = (byte[])wrapperHolder.readCertificateData().entries.get("D3921000310001010402/0002");
                if (file == null) {
                    throw new FileNotFoundException("file not found");
                }
                // The file holds one outer TLV whose value is itself a sequence of TLVs, parsed by
                // the loop below.
                TlvEntry outer = new ApduResponse(file).readTlv();
                ApduResponse inner = new ApduResponse(outer.value);
                String birthDate = null;
                String sex = null;
                byte[] nameImage = null;
                byte[] addressImage = null;
                byte[] photoImage = null;
                byte[] signature = null;
                String expirationDate = null;
                TlvEntry entry;
                // readTlv returns null at the end of the data. A tag that appears twice keeps its
                // last value, tags outside 34, 35 and 37 to 41 are skipped, and fields never seen
                // stay null.
                while ((entry = inner.readTlv()) != null) {
                    byte[] value = entry.value;
                    switch (entry.tag) {
                        case 34: {
                            birthDate = entry.asString();
                            break;
                        }
                        case 35: {
                            sex = entry.asString();
                            break;
                        }
                        case 37: {
                            nameImage = value;
                            break;
                        }
                        case 38: {
                            addressImage = value;
                            break;
                        }
                        case 39: {
                            photoImage = value;
                            break;
                        }
                        case 40: {
                            signature = value;
                            break;
                        }
                        case 41: {
                            expirationDate = entry.asString();
                            break;
                        }
                        default: break;
                    }
                }
                try {
                    // Flag 2 is Base64.NO_WRAP, so each image is one unbroken line; a null string
                    // field removes its key from the JSON instead of storing null.
                    return this.toJson().put("birthDate", birthDate).put("sex", sex)
                            .put("nameImage", Base64.encodeToString(nameImage, 2))
                            .put("addressImage", Base64.encodeToString(addressImage, 2))
                            .put("photoImage", Base64.encodeToString(photoImage, 2))
                            .put("signature", Base64.encodeToString(signature, 2)).put("expirationDate", expirationDate);
                }
                catch (JSONException jSONException) {
                    throw new RuntimeException((Throwable)jSONException);
                }
            }
            case 1: {
                cardSession.prepare(2);
                IsoCardReader reader = cardSession.getReader();
                if (!reader.tag.isConnected()) {
                    IsoDep isoDep = reader.tag;
                    isoDep.connect();
                    isoDep.setTimeout(15000);
                }
                reader.selectDf("D3921000310001010402");
                WrapperHolder wrapperHolder = new WrapperHolder(2, false);
                wrapperHolder.delegate = reader;
                reader.selectEf("0012");
                reader.verifyPin(this.pin);
                // Same connect, select and PIN sequence as index 0, but the whole file set is
                // returned rather than parsed.
                FileSetBase fileSet = wrapperHolder.readCertificateData();
                try {
                    // encode() serialises the complete set, so the caller gets every file read
                    // under the verified PIN in one Base64 string.
                    return this.toJson().put("dump", Base64.encodeToString(fileSet.encode(), 2));
                }
                catch (JSONException jSONException) {
                    throw new RuntimeException((Throwable)jSONException);
                }
            }
            default: {
                // Starts by assuming a two-byte tag; the check below drops it to one for
                // single-byte tags.
                int tagLength = 2;
                cardSession.prepare(2);
                IsoCardReader reader = cardSession.getReader();
                if (!reader.tag.isConnected()) {
                    IsoDep isoDep = reader.tag;
                    isoDep.connect();
                    isoDep.setTimeout(15000);
                }
                reader.selectDf("D3921000310001010408");
                reader.selectEf("0015");
                reader.verifyPin(this.pin);
                reader.selectEf("0002");
                // Seven bytes cover the longest header accepted here: two tag bytes, one length
                // byte and four length-of-length bytes.
                byte[] header = reader.readBinary(7);
                int i = 0;
                // a low tag number of 31 means the tag continues in a second byte
                if ((header[0] & 0x1F) == 31) {
                    // Only two-byte tags are accepted: a second byte with its high bit set would
                    // mean more tag bytes follow.
                    if (header.length < 2 || (header[1] & 0x80) != 0) {
                        throw new IOException("unexpected tag size");
                    }
                } else {
                    tagLength = 1;
                }
                int length = header.length;
                int offset = tagLength + 1;
                // readBinary may return fewer bytes than asked, so the header must at least hold
                // the tag and one length byte.
                if (length < offset) {
                    throw new IOException("invalid data size");
                }
                byte lengthByte = header[tagLength];
                int dataLength = lengthByte & 0xFF;
                // 0x80 is the indefinite-length form, which cannot give a size to read.
                if (dataLength == 128) {
                    throw new IOException("indefinite length");
                }
                // long form: the low bits give the number of following length bytes
                if (dataLength > 127) {
                    int lengthOfLength = lengthByte & 0x7F;
                    int end = offset + lengthOfLength;
                    // At most four length bytes are accepted, which the seven-byte header can hold
                    // after a two-byte tag.
                    if (lengthOfLength > 4) {
                        throw new IOException("too long length of length");
                    }
                    // The header must contain every length byte, up to index offset +
                    // lengthOfLength - 1, before the loop reads them.
                    if (header.length < tagLength + lengthOfLength + 1) {
                        throw new IOException("too short data size");
                    }
                    dataLength = 0;
                    // Example: length byte 0x82 gives two length bytes; 0x01 0x2C gives dataLength
                    // 300, and with a two-byte tag offset becomes 5.
                    for (; i < lengthOfLength; i++) {
                        dataLength = (dataLength << 8) + (header[offset + i] & 0xFF);
                    }
                    offset = end;
                }
                // Requests header plus content in one read, so in the example above 305 bytes are
                // read.
                byte[] data = reader.readBinary(offset + dataLength);
                // The outer TLV's value holds the field TLVs; its tag is not checked.
                TlvEntry outer = new ApduResponse(data).readTlv();
                ApduResponse inner = new ApduResponse(outer.value);
                String name = null;
                String address = null;
                String birthDate = null;
                String sex = null;
                TlvEntry entry;
                while ((entry = inner.readTlv()) != null) {
                    // The same tag numbers mean different fields here than in index 0: 34 to 37
                    // are name, address, birth date and sex.
                    switch (entry.tag) {
                        case 34: {
                            name = entry.asString();
                            break;
                        }
                        case 35: {
                            address = entry.asString();
                            break;
                        }
                        case 36: {
                            birthDate = entry.asString();
                            break;
                        }
                        case 37: {
                            sex = entry.asString();
                            break;
                        }
                        default: break;
                    }
                }
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
                    byte[] value = outer.value;
                    messageDigest.update(Arrays.copyOfRange(value, 11, value.length));
                    messageDigest.digest();
                }
                catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                    throw new IOException(noSuchAlgorithmException);
                }
                try {
                    // Fields not found stay null and, through put, are left out of the JSON.
                    return this.toJson().put("name", name).put("address", address).put("birthDate", birthDate).put("sex", sex);
                }
                catch (JSONException jSONException) {
                    throw new RuntimeException((Throwable)jSONException);
                }
            }
        }
    }

    /**
     * The action name is fixed by the dataGroup index alone, matching the three branches of
     * fromResponse.
     */
    @Override
    public final JSONObject toJson() {
        switch (this.dataGroup) {
            case 0: {
                try {
                    JSONObject jSONObject = new JSONObject();
                    return jSONObject.put("action", (Object)"face-image:get-entries");
                }
                catch (JSONException jSONException) {
                    throw new RuntimeException((Throwable)jSONException);
                }
            }
            case 1: {
                try {
                    JSONObject jSONObject = new JSONObject();
                    return jSONObject.put("action", (Object)"face-image:get-files");
                }
                catch (JSONException jSONException) {
                    throw new RuntimeException((Throwable)jSONException);
                }
            }
            default: {
                try {
                    JSONObject jSONObject = new JSONObject();
                    return jSONObject.put("action", (Object)"face-text:get-attributes");
                }
                catch (JSONException jSONException) {
                    throw new RuntimeException((Throwable)jSONException);
                }
            }
        }
    }
}
