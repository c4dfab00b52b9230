/*
 * Simulates a contactless card as a state machine: the constructor builds two applications, each
 * with its own files, PIN and try counter, and signs the key records with a fresh RSA key. tag()
 * makes the card's Tag once and records it in a weak map, so byTag can find the card from the Tag
 * it is asked about. process splits the header, Lc data and Le, then dispatches on INS. SELECT of
 * an application sets the selected application and clears the selected file and every
 * application's verification. Reads therefore need SELECT application, SELECT of the PIN EF,
 * VERIFY, then SELECT of the data EF and READ BINARY.
 */
package nfcdevice;

import android.nfc.Tag;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands for a Japanese My Number card held to the phone (no card here): an ISO 7816-4 card with
 * the 券面事項入力補助AP (D3921000310001010408, PIN in EF 0015) and the 券面AP
 * (D3921000310001010402, PIN-B in EF 0012) holding a made-up person's files. It answers SELECT
 * (by DF name, by EF id), VERIFY (tries left as 63Cx, then blocked 6984), READ BINARY (only after
 * VERIFY in the selected DF, else 6982) and the internal-authentication signature (80 2A 00 00)
 * by card logic. Its key records are signed by its own key, an issuer the app does not know. The
 * JPKI AP is not on it. onReader is the card lying on the phone (null: none).
 */
public final class SimulatedMyNumberCard {
    public static final String TEXT_AP = "D3921000310001010408";
    public static final String IMAGE_AP = "D3921000310001010402";

    public static volatile SimulatedMyNumberCard onReader = new SimulatedMyNumberCard("1234", "80010120301234");

    private static final Map<Tag, SimulatedMyNumberCard> cards = new WeakHashMap<>();

    private final Map<String, Application> applications = new HashMap<>();
    private final KeyPair key;
    private Tag tag;
    private Application selected;
    private String selectedEf;

    private static final class Application {
        final String pinEf;
        final String pin;
        int tries = 3;
        boolean verified;
        final Map<String, byte[]> files = new HashMap<>();

        Application(String pinEf, String pin) {
            this.pinEf = pinEf;
            this.pin = pin;
        }
    }

    public SimulatedMyNumberCard(String pin, String pinB) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            key = generator.generateKeyPair();
            byte[] keyRecord = keyRecord();

            Application text = new Application("0015", pin);
            text.files.put("0001", pad(tlv(0x10, utf8("123456789018")), 17));
            byte[] attributes = tlv(0xFF20, cat(tlv(0xDF21, new byte[8]), tlv(0xDF22, utf8("番号 花子")),
                    tlv(0xDF23, utf8("東京都千代田区千代田1-1")), tlv(0xDF24, utf8("19800101")), tlv(0xDF25, utf8("2"))));
            text.files.put("0002", attributes);
            text.files.put("0003", pad(tlv(0xFF30, cat(tlv(0x31, sha256(text.files.get("0001"))), tlv(0x32, sha256(attributes)))), 336));
            text.files.put("0004", keyRecord);
            text.files.put("0005", tlv(0xFF40, tlv(0xDF41, utf8("20300101"))));
            text.files.put("0006", pad(tlv(0xFF50, new byte[8]), 269));
            text.files.put("0007", pad(iaKeyRecord(), 537));
            applications.put(TEXT_AP, text);

            Application image = new Application("0012", pinB);
            image.files.put("0002", tlv(0xFF20, cat(tlv(0xDF21, new byte[8]), tlv(0xDF22, utf8("19800101")), tlv(0xDF23, utf8("2")),
                    tlv(0xDF25, utf8("name image")), tlv(0xDF26, utf8("address image")), tlv(0xDF27, utf8("photo image")),
                    tlv(0xDF28, sign("SHA256withRSA", utf8("face"))), tlv(0xDF29, utf8("20300101")))));
            image.files.put("0003", tlv(0xFF30, tlv(0x31, sha256(image.files.get("0002")))));
            image.files.put("0004", keyRecord);
            image.files.put("0005", tlv(0xFF40, tlv(0xDF41, utf8("20300101"))));
            applications.put(IMAGE_AP, image);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The card as the phone sees it: a tag with the IsoDep technology. */
    public synchronized Tag tag() {
        if (tag == null) {
            // The tag lists only IsoDep (technology 3) with empty extras, so
            // IsoDep.getHistoricalBytes and getHiLayerResponse give null, unlike a card on a real
            // reader, which also shows NfcA or NfcB and fills these from its answer.
            tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                    ClassParameter.from(byte[].class, new byte[] {0x4E, 0x46, 0x43, 0x31}),
                    ClassParameter.from(int[].class, new int[] {3}),
                    ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                    ClassParameter.from(long.class, 0L));
            synchronized (cards) {
                cards.put(tag, this);
            }
        }
        return tag;
    }

    public static SimulatedMyNumberCard byTag(Tag tag) {
        synchronized (cards) {
            return cards.get(tag);
        }
    }

    /** Answers one command APDU (short form): response data followed by SW1 SW2. */
    public synchronized byte[] process(byte[] apdu) {
        if (apdu.length < 4) {
            return sw(0x6700);
        }
        int ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
        byte[] data = new byte[0];
        int le = -1;
        if (apdu.length == 5) {
            le = apdu[4] & 0xFF;
        } else if (apdu.length > 5) {
            int lc = apdu[4] & 0xFF;
            if (apdu.length < 5 + lc) {
                return sw(0x6700);
            }
            data = Arrays.copyOfRange(apdu, 5, 5 + lc);
            if (apdu.length > 5 + lc) {
                le = apdu[5 + lc] & 0xFF;
            }
        }
        switch (ins) {
            case 0xA4:
                return select(p1, data);
            case 0x20:
                return verify(p2, data);
            case 0xB0:
                return readBinary((p1 << 8) | p2, le == 0 ? 256 : le);
            case 0x2A:
                return internalAuthenticate(data);
            default:
                return sw(0x6D00);
        }
    }

    private byte[] select(int p1, byte[] data) {
        String id = hex(data);
        if (p1 == 4) {
            Application application = applications.get(id);
            if (application == null) {
                return sw(0x6A82);
            }
            for (Application each : applications.values()) {
                each.verified = false;
            }
            selected = application;
            selectedEf = null;
            return sw(0x9000);
        }
        if (p1 == 2) {
            if (selected == null || !(selected.files.containsKey(id) || selected.pinEf.equals(id))) {
                return sw(0x6A82);
            }
            selectedEf = id;
            return sw(0x9000);
        }
        return sw(0x6A86);
    }

    private byte[] verify(int p2, byte[] data) {
        if (p2 != 0x80 || selected == null || !selected.pinEf.equals(selectedEf)) {
            return sw(0x6A88);
        }
        if (selected.tries == 0) {
            return sw(0x6984);
        }
        if (!selected.pin.equals(new String(data, StandardCharsets.US_ASCII))) {
            selected.tries--;
            selected.verified = false;
            return sw(0x63C0 | selected.tries);
        }
        selected.tries = 3;
        selected.verified = true;
        return sw(0x9000);
    }

    private byte[] readBinary(int offset, int le) {
        byte[] file = selected == null || selectedEf == null ? null : selected.files.get(selectedEf);
        if (file == null) {
            return sw(0x6986);
        }
        if (!selected.verified) {
            return sw(0x6982);
        }
        if (offset >= file.length) {
            return sw(0x6B00);
        }
        return cat(Arrays.copyOfRange(file, offset, Math.min(file.length, offset + le)), sw(0x9000));
    }

    private byte[] internalAuthenticate(byte[] digestInfo) {
        if (selected == null || !selected.verified) {
            return sw(0x6982);
        }
        try {
            return cat(sign("NONEwithRSA", digestInfo), sw(0x9000));
        } catch (GeneralSecurityException e) {
            return sw(0x6A80);
        }
    }

    /** EF 0004: key id, holder, the card's RSA key (81 modulus, 82 exponent) and the issuer's signature. */
    private byte[] keyRecord() throws GeneralSecurityException {
        RSAPublicKey pub = (RSAPublicKey) key.getPublic();
        byte[] content = cat(utf8("9900010000000001"), utf8("SIMULATEDCARD001"),
                tlv(0x81, unsigned(pub.getModulus(), 256)), tlv(0x82, pub.getPublicExponent().toByteArray()));
        return tlv(0x7F21, cat(tlv(0x5F4E, content), tlv(0x5F37, sign("SHA256withRSA", content))));
    }

    /** EF 0007: the internal-authentication key ([0] exponent, [1] modulus) and its signature. */
    private byte[] iaKeyRecord() throws GeneralSecurityException {
        RSAPublicKey pub = (RSAPublicKey) key.getPublic();
        byte[] exponent = pub.getPublicExponent().toByteArray();
        byte[] modulus = pub.getModulus().toByteArray();
        byte[] keyEntry = tlv(0x30, cat(new byte[] {(byte) 0x80, (byte) exponent.length}, exponent,
                new byte[] {(byte) 0x81, (byte) 0x82, (byte) (modulus.length >> 8), (byte) modulus.length}, modulus));
        return tlv(0x7F21, cat(keyEntry, tlv(0x5F37, sign("SHA256withRSA", Arrays.copyOfRange(keyEntry, 0, 270)))));
    }

    private byte[] sign(String algorithm, byte[] data) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(key.getPrivate());
        signature.update(data);
        return signature.sign();
    }

    private static byte[] tlv(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (tag > 0xFF) {
            out.write(tag >> 8);
        }
        out.write(tag & 0xFF);
        if (value.length < 128) {
            out.write(value.length);
        } else {
            out.write(0x82);
            out.write(value.length >> 8);
            out.write(value.length & 0xFF);
        }
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] pad(byte[] data, int size) {
        return Arrays.copyOf(data, size);
    }

    private static byte[] unsigned(BigInteger value, int size) {
        byte[] bytes = value.toByteArray();
        return Arrays.copyOfRange(bytes, bytes.length - size, bytes.length);
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] sha256(byte[] data) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static byte[] sw(int statusWord) {
        return new byte[] {(byte) (statusWord >> 8), (byte) statusWord};
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
