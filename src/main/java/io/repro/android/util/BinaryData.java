/*
 * Holds a byte array built from a stream, a UTF-8 string or a JSON object's text, and gives it
 * back as bytes, a stream, a string or a parsed JSON object.
 */
package io.repro.android.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class BinaryData {
    private byte[] data;

    public BinaryData(ByteArrayOutputStream data) {
        this.data = data.toByteArray();
    }

    public BinaryData(String data) {
        // A null string leaves the array null.
        if (data == null) return;
        // Java String(text) -> bytes
        this.data = data.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * JSONObjectの文字列表現をバイト配列として保持する。
     * 変換は{@link BinaryData#toJsonObject()}で行う。
     */
    public BinaryData(JSONObject data) {
        this(data.toString());
    }

    /**
     * byte[]をStreamとして取り出すためのメソッド。
     */
    public InputStream asInputStream() {
        return new ByteArrayInputStream(data);
    }

    public byte[] getData() {
        // Returns the held array itself, so a caller's writes change what later calls see.
        return data;
    }

    /**
     * 文字列の長さではなく、現在コンストラクタで設定されたbyte[]の長さを返す。
     */
    public int length() {
        return data.length;
    }

    public String toJavaString() {
        // Decodes as UTF-8, matching the String constructor, so text round-trips unchanged.
        return new String(this.data, StandardCharsets.UTF_8);
    }

    /**
     * バイト配列をJSONObjectに再変換する。
     * {@link BinaryData#BinaryData(JSONObject)}に対応する。
     */
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject(toJavaString());
    }

}
