/*
 * Unlocks a card application with a PIN, reads its elementary files 0001 to 0007 into a FileStore,
 * and returns them as one Base64 dump in a JSON result. Files the card refuses with status 0x6982
 * are left out instead of failing the read. Unless skipped, it then checks the signed key data in
 * EF 0004 against a CA key stored in the app and checks the public key in EF 0007 with the key
 * from EF 0004. Last, it has the card sign a random challenge and verifies the signature with that
 * EF 0007 key. Any failed check throws IOException, so no dump is returned.
 */
package app.nfc.commands;

import keys.DocumentKeys;

import android.util.Base64;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import storage.FileStore;
import tlv.TlvEntry;
import nfc.card.ApduException;
import nfc.card.ApduResponse;
import nfc.card.FileSetBase;
import nfc.card.IsoCardReader;
import nfc.card.KnownResponses;
import nfc.card.ReaderConstants;
import session.CardSession;
import util.ByteUtils;
import app.codec.Base642;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONException;
import org.json.JSONObject;

public final class PassportDumper extends BaseResultLoader {
    public final String pinBCode;
    public final boolean skipInternalAuthentication;

    /**
     * pinB is required, and getString throws JSONException when it is missing;
     * skipInternalAuthentication defaults to false, so the card checks run unless the caller turns
     * them off.
     */
    public PassportDumper(JSONObject encoded) throws JSONException {
        this.pinBCode = encoded.getString("pinB");
        this.skipInternalAuthentication = encoded.optBoolean("skipInternalAuthentication", false);
    }

    /**
     * The same object is the base of the result, so a successful read returns the action name with
     * a dump field added.
     */
    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("action", "face-text:get-files");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public JSONObject fromResponse(CardSession session) throws IOException {
        session.setMode(2);
        IsoCardReader jp2Card = session.getReader();

        // The 15000 ms timeout is set only when this call opens the connection; an already open
        // tag keeps its current timeout.
        if(!jp2Card.tag.isConnected()) {
            jp2Card.tag.connect();
            jp2Card.tag.setTimeout(15000);
        }

        // The PIN is verified once, with the application and EF 0015 selected, before any file is
        // read; files that are still refused after this are skipped.
        jp2Card.selectDf("D3921000310001010408");
        jp2Card.selectEf("0015");
        jp2Card.verifyPin(this.pinBCode);

        boolean skipIA = this.skipInternalAuthentication;

        // NFCマイナンバーカードのファイル取得
        FileStore fs = new FileStore();

        // files refers to fs.entries, and the checks below read whatever it holds after all reads
        // have finished.
        LinkedHashMap<String, byte[]> files = fs.entries;

        // ファイルを順に読み込んでいく（0x6982 のファイルは飛ばす）
        jp2Card.selectEf("0001");
        // EF 0001 is selected outside the try, so a failed selection always propagates; only its
        // read error with 0x6982 is skipped.
        try {
            byte[] fileData = jp2Card.readBinary(17);
            fs.addEntry(jp2Card.describeSelection(), fileData);
        } catch (ApduException e) {
            if (e.response.statusWord() != 0x6982) {
                throw e;
            }
        }

        try {
            jp2Card.selectEf("0002");
            // Seven bytes cover the longest header tlvTotalSize accepts: two tag bytes, one length
            // byte and four length bytes. The result is then the size of the whole read.
            byte[] header = jp2Card.readBinary(7);
            byte[] fileData = jp2Card.readBinary(tlvTotalSize(header));
            fs.addEntry(jp2Card.describeSelection(), fileData);
        } catch (ApduException e) {
            if (e.response.statusWord() != 0x6982) {
                throw e;
            }
        }

        try {
            jp2Card.selectEf("0003");
            byte[] fileData = jp2Card.readBinary(336);
            fs.addEntry(jp2Card.describeSelection(), fileData);
        } catch (ApduException e) {
            if (e.response.statusWord() != 0x6982) {
                throw e;
            }
        }

        try {
            jp2Card.selectEf("0004");
            byte[] fileData = jp2Card.readBinary(568);
            fs.addEntry(jp2Card.describeSelection(), fileData);
        } catch (ApduException e) {
            if (e.response.statusWord() != 0x6982) {
                throw e;
            }
        }

        try {
            jp2Card.selectEf("0005");
            byte[] header = jp2Card.readBinary(7);
            byte[] fileData = jp2Card.readBinary(tlvTotalSize(header));
            fs.addEntry(jp2Card.describeSelection(), fileData);
        } catch (ApduException e) {
            if (e.response.statusWord() != 0x6982) {
                throw e;
            }
        }

        try {
            jp2Card.selectEf("0006");
            byte[] fileData = jp2Card.readBinary(269);
            fs.addEntry(jp2Card.describeSelection(), fileData);
        } catch (ApduException e) {
            if (e.response.statusWord() != 0x6982) {
                throw e;
            }
        }

        try {
            jp2Card.selectEf("0007");
            byte[] fileData = jp2Card.readBinary(537);
            fs.addEntry(jp2Card.describeSelection(), fileData);
        } catch (ApduException e) {
            if (e.response.statusWord() != 0x6982) {
                throw e;
            }
        }

        // The store is stamped and completed once all reads are done, before its entries are
        // checked or encoded.
        fs.timestamp = new Date();
        fs.complete();

        // With skipIA set, neither certificate is checked and the card is never asked to sign, so
        // the dump is returned as read.
        if (!skipIA) {
            byte[] certData = files.get("D3921000310001010408/0004");
            // The entry is absent when EF 0004 was refused with 0x6982 above, which fails the
            // checks here instead of skipping them.
            if (certData == null) {
                throw new FileNotFoundException("file not found");
            }

            DocumentKeys dkeys = new DocumentKeys(12);

            {
                // The outer TLV is unwrapped and its children are read in turn until readTlv
                // returns null.
                TlvEntry topEntry = new ApduResponse(certData).readTlv();
                ApduResponse seq = new ApduResponse(topEntry.value);

                while (true) {
                    TlvEntry e = seq.readTlv();
                    if (e == null) {
                        break;
                    }

                    if (e.tag == 78) {
                        // The tag 78 value must be 3 * 99 = 297 bytes. It is split into 16, 16 and
                        // 265 bytes. The first 16 bytes are the key id that validateKey looks up,
                        // and all three parts are the data its signature covers.
                        if (e.value.length != (3 * 99)) {
                            throw new IOException("keyid and key is wrong length: " + e.value.length);
                        }
                        dkeys.firstPart = Arrays.copyOfRange(e.value, 0, 16);
                        dkeys.secondPart = Arrays.copyOfRange(e.value, 16, 16 + 16);
                        dkeys.thirdPart = Arrays.copyOfRange(e.value, 32, e.value.length);
                    } else if (e.tag == 0x37) {
                        dkeys.signature = e.value;
                    }
                }
            }

            // 証明書認証
            boolean validation = validateKey(dkeys);
            // false means either the key id is unknown or the signature over the three parts did
            // not verify.
            if(!validation) {
                throw new IOException("certificate verification failed.");
            }

            // pubKeyをTLV解析して取り出す
            byte[] certData2 = files.get("D3921000310001010408/0007");
            if (certData2 == null) {
                throw new FileNotFoundException("file not found");
            }

            // The first child inside the outer TLV holds two implicitly tagged DER integers,
            // exponent first and then modulus, which is why getInstance is called with explicit
            // set to false.
            TlvEntry pos = new ApduResponse(certData2).readTlv();
            ApduResponse seq = new ApduResponse(pos.value);

            TlvEntry entry = seq.readTlv();

            PublicKey pubk2 = null;
            try {
                byte[] der = entry.value;
                ASN1InputStream derinputstream = new ASN1InputStream(der);
                ASN1TaggedObject tagexponent = (ASN1TaggedObject) derinputstream.readObject();
                ASN1Integer exponent = ASN1Integer.getInstance(tagexponent, false);
                ASN1TaggedObject tagmodulus = (ASN1TaggedObject) derinputstream.readObject();
                ASN1Integer modulus = ASN1Integer.getInstance(tagmodulus, false);

                // getPositiveValue reads the modulus as unsigned, so a leading byte with its high
                // bit set does not give a negative number.
                BigInteger m = modulus.getPositiveValue();
                BigInteger e = exponent.getValue();

                RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
                KeyFactory keyFactory = null;

                keyFactory = KeyFactory.getInstance("RSA");
                pubk2 = keyFactory.generatePublic(keySpec);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }

            // The second child inside the outer TLV is the signature over the key data.
            byte[] signature = seq.readTlv().value;

            // TLV解析してC.X取得
            byte[] tbs = Arrays.copyOfRange(pos.value, 0, 270);

            boolean r = false;

            try {
                // The key comes from dkeys, whose parts validateKey has just accepted, so EF 0007
                // is trusted only through EF 0004. Any exception, even a non-security one, becomes
                // IOException.
                Signature signatureObj = Signature.getInstance("SHA256withRSA");
                signatureObj.initVerify(dkeys.certificatePublicKey());
                signatureObj.update(tbs);
                r = signatureObj.verify(signature);
            } catch (Exception e) {
                throw new IOException(e);
            }

            if(!r) {
                throw new IOException("pubkey for internal authentican verification failed.");
            }

            // 内部認証、チャレンジ生成
            SecureRandom random = new SecureRandom();
            // A fresh 32-byte challenge is drawn for each read, so a signature recorded from an
            // earlier read will not verify.
            byte[] challenge = new byte[32];
            random.nextBytes(challenge);

            byte[] sha256Hash = null;
            try {
                final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.update(challenge);
                sha256Hash = messageDigest.digest();
            } catch (final NoSuchAlgorithmException e) {
                throw new IOException(e);
            }

            // The card signs this fixed prefix followed by the 32-byte hash. The SHA256withRSA
            // check below hashes the raw challenge itself and compares against that same encoded
            // form, so it passes only if the card holds the private key that matches pubk2.
            byte[] prefix = Hex.decode("3031300D060960864801650304020105000420");
            ByteBuffer bbuf = ByteBuffer.allocate(prefix.length + sha256Hash.length);
            bbuf.put(prefix);
            bbuf.put(sha256Hash);

            byte[] hashData = bbuf.array();

            byte[] signed = jp2Card.sign(hashData);

            byte[] signed2 = signed;
            try {
                final Signature signature2 = Signature.getInstance("SHA256withRSA");
                signature2.initVerify(pubk2);
                signature2.update(challenge);

                if (!signature2.verify(signed2)) {
                    throw new IOException("internal authentication failed.");
                }
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }

        // Failed checks throw before this line, so a dump is returned only when the checks passed
        // or were skipped.
        try {
            return this.toJson().put("dump", Base64.encodeToString(fs.encode(), Base64.NO_WRAP));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // TLVの先頭バイト列から、タグと長さを含めたデータ全体のサイズを求める
    private static int tlvTotalSize(byte[] header) throws IOException {
        // Example: header 30 81 F0 has a one-byte tag and a length byte of 0x81, so one length
        // byte follows. That gives 3 + 240 = 243. Header 5F 1F 82 01 2C gives a two-byte tag, two
        // length bytes and 5 + 300 = 305.
        int tagSize;
        // Low five bits all set mean the tag continues. Only a two-byte tag is accepted, so the
        // second byte must have bit 7 clear.
        if ((header[0] & 0x1f) == 31) {
            if (header.length < 2 || (header[1] & 0x80) != 0) {
                throw new IOException("unexpected tag size");
            }
            tagSize = 2;
        } else {
            tagSize = 1;
        }
        int headerSize = tagSize + 1;
        if (header.length < headerSize) {
            throw new IOException("invalid data size");
        }
        byte lengthByte = header[tagSize];
        int length = lengthByte & 0xff;
        // 0x80 alone is the indefinite-length form, whose size cannot be known from the header.
        if (length == 128) {
            throw new IOException("indefinite length");
        }
        // In the long form, the low seven bits give how many big-endian length bytes follow the
        // first length byte.
        if (length > 127) {
            int lengthOfLength = lengthByte & 0x7f;
            if (lengthOfLength > 4) {
                throw new IOException("too long length of length");
            }
            if (header.length < tagSize + lengthOfLength + 1) {
                throw new IOException("too short data size");
            }
            length = 0;
            for (int i = 0; i < lengthOfLength; i++) {
                length = (length << 8) + (header[headerSize + i] & 0xff);
            }
            headerSize += lengthOfLength;
        }
        return headerSize + length;
    }

    // 鍵IDに対応するCA公開鍵が既知の場合、その鍵で署名を検証して結果を返す。
    private boolean validateKey(DocumentKeys result2) throws IOException {
        PublicKey caPublickey = null;

        // The key id is the hex of the first 16-byte part. Only ids present in
        // KnownResponses.responses have a stored CA key; any other id returns false.
        String keyid = ByteUtils.toHex("", (byte[]) result2.firstPart);

        int readerConstant = ReaderConstants.defaultFlags;
        HashMap<String, String> map = KnownResponses.responses;

        if (map.containsKey(keyid)) {
            String keyBase64 = map.get(keyid);

            byte[] encodeTable = Base642.alphabet;

            // Base64デコード
            byte[] encoded = keyBase64.getBytes();
            int encodedLength = encoded.length;
            // Four characters give at most three bytes, so this is an upper bound. Padding makes
            // the real size shorter, and the buffer is trimmed after the loop.
            int maxLength = encodedLength * 3 / 4;
            byte[] decoded = new byte[maxLength];
            byte[] quad = new byte[4];
            int readPos = 0;
            int quadPos = 0;
            int writePos = 0;
            byte[] table = Base642.decodeTable;
            while (readPos < encodedLength) {
                // The high bit is dropped before the table lookup. A table value of -2 skips the
                // character, and any other value below -1 rejects the input.
                byte ch = (byte) (encoded[readPos] & 0x7f);
                byte sextet = table[ch];
                if (sextet < -1) {
                    if (sextet != -2) {
                        throw new IllegalArgumentException("bad base64 encoding");
                    }
                    readPos++;
                    continue;
                }
                quad[quadPos++] = ch;
                // Characters are collected until four are held; only then are they turned into
                // bytes.
                if (quadPos <= 3) {
                    readPos++;
                    continue;
                }
                int written;
                // '=' in the third place leaves one byte and '=' in the fourth leaves two. The
                // shifts keep only those bytes.
                if (quad[2] == '=') {
                    decoded[writePos] = (byte) (((table[quad[0]] & 0xff) << 18 | (table[quad[1]] & 0xff) << 12) >>> 16);
                    written = 1;
                } else if (quad[3] == '=') {
                    int bits = (table[quad[0]] & 0xff) << 18
                            | (table[quad[1]] & 0xff) << 12
                            | (table[quad[2]] & 0xff) << 6;
                    decoded[writePos] = (byte) (bits >>> 16);
                    decoded[writePos + 1] = (byte) (bits >>> 8);
                    written = 2;
                } else {
                    int bits = (table[quad[0]] & 0xff) << 18
                            | (table[quad[1]] & 0xff) << 12
                            | (table[quad[2]] & 0xff) << 6
                            | table[quad[3]] & 0xff;
                    decoded[writePos] = (byte) (bits >> 16);
                    decoded[writePos + 1] = (byte) (bits >> 8);
                    decoded[writePos + 2] = (byte) bits;
                    written = 3;
                }
                writePos += written;
                // A group that ends in '=' ends the input, so characters after padding are
                // ignored.
                if (ch == '=') {
                    break;
                }
                quadPos = 0;
                readPos++;
            }
            if (maxLength != writePos) {
                byte[] trimmed = new byte[writePos];
                System.arraycopy(decoded, 0, trimmed, 0, writePos);
                decoded = trimmed;
            }

            // 格納されている鍵のマスクを外す
            byte mask = (byte) (decoded.length % 256);
            byte[] der = new byte[decoded.length];
            for (int i = 0; i < decoded.length; i++) {
                mask = (byte) ((mask * 109 + 1021) % 256);
                der[i] = (byte) (decoded[i] ^ mask);
            }

            // The unmasked bytes are read as an X.509 public key. A parse failure is swallowed and
            // leaves caPublickey null, so the method returns false instead of throwing.
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(der);
            KeyFactory keyFactory = null;
            try {
                keyFactory = KeyFactory.getInstance("RSA");
                caPublickey = keyFactory.generatePublic(x509EncodedKeySpec);
            } catch (GeneralSecurityException e) {

            }
        }

        if (caPublickey == null) {
            return false;
        }

        boolean r = false;

        try {
            // The three parts are fed in their order on the card, so the signature covers all 297
            // bytes of the tag 78 value.
            Signature signatureObj = Signature.getInstance("SHA256withRSA");
            signatureObj.initVerify(caPublickey);
            signatureObj.update((byte[]) result2.firstPart);
            signatureObj.update((byte[]) result2.secondPart);
            signatureObj.update((byte[]) result2.thirdPart);
            r = signatureObj.verify((byte[]) result2.signature);
        } catch (Exception e) {
            throw new IOException(e);
        }

        return r;
    }
}
