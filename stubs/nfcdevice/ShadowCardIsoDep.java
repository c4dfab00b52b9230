package nfcdevice;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands for the ISO 14443-4 link to a card (Robolectric's IsoDep answers only canned bytes): each
 * APDU sent goes to the SimulatedMyNumberCard of the tag, which answers it. Registered in
 * src/test/resources/robolectric.properties.
 */
@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowIsoDep {

    @RealObject
    private IsoDep realIsoDep;

    @Override
    @Implementation
    protected void __constructor__(Tag tag) {
        Shadow.invokeConstructor(IsoDep.class, realIsoDep, ClassParameter.from(Tag.class, tag));
    }

    @Override
    @Implementation
    protected byte[] transceive(byte[] command) throws IOException {
        if (!isConnected()) {
            throw new IllegalStateException("Call connect() first!");
        }
        SimulatedMyNumberCard card = SimulatedMyNumberCard.byTag(realIsoDep.getTag());
        if (card == null || card != SimulatedMyNumberCard.onReader) {
            throw new android.nfc.TagLostException("Tag was lost.");
        }
        return card.process(command);
    }
}
