package io.repro.android.actor.util;

import io.repro.android.ReproException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static boolean isEmptyObject(JSONObject object) {
        // names() returns null when the object has no keys.
        return object.names() == null;
    }

    /**
     * dispatch to a List< Object > or Map<String,Object>
     *  or simple type
     * @param item object to convert to probable type
     * @return Map, List, or primitive
     * @throws JSONException
     */
    private static Object fromJson(Object item) throws JSONException {
        // JSON null becomes a Java null. Because toMap and toList return null for empty input,
        // nested {} and [] also become null.
        if (item == JSONObject.NULL) {
            return null;
        } else if (item instanceof JSONObject) {  // recursive descent down the JSONObject
            return toMap((JSONObject) item);
        } else if (item instanceof JSONArray) {
            return toList((JSONArray) item);
        } else {
            return item;
        }
    }

    /**
     * convert JSONArray to list, returns null for a null or empty array
     * @param array JSONArray data
     * @throws JSONException
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        // Callers must handle null both for a null array and for an empty one.
        if(array == null || array.length() == 0) return null;

        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.get(i)));
        }
        return list;
    }

    /**
     * Convert a JSON object into a Map, returns null for a null or empty object
     * @param object JSONObject data
     * @throws JSONException
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        if(object == null || isEmptyObject(object)) return null;

        Map<String, Object> map = new HashMap<>();
        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = fromJson(object.get(key));
            map.put(key, value);
        }
        return map;
    }

    /**
     * read file from a filesystem
     *
     * @param jsonFile file containing a block of JSON data
     * @return JSONObject containing the data
     * @throws ReproException
     */
    public static JSONObject readJsonObjectFromFile(File jsonFile) throws ReproException {
        try {
            // The "\\A" delimiter makes the whole file a single token. An empty file yields "",
            // which JSONObject rejects with a JSONException that is reported as a ReproException.
            Scanner s = new Scanner(jsonFile, "UTF-8").useDelimiter("\\A");
            StringBuffer stream = new StringBuffer();

            while(s.hasNext()) {
                stream.append(s.next());
            }
            s.close();

            JSONObject json = new JSONObject(stream.toString());
            // An object with no keys is treated as a load failure.
            if (json.length() == 0) {
                throw new ReproException("Loaded JSONObject was empty for file: " + jsonFile.toString());
            }
            return json;
        } catch (FileNotFoundException e) {
            throw new ReproException("Failed to load JSON, file not found: ", e);
        } catch (JSONException e) {
            throw new ReproException("Failed create JSON from file: " + jsonFile.toString(), e);
        }
    }


    /**
     * FileWriter truncates an existing file, so the file holds only the latest object, written in
     * the default charset.
     */
    public static void writeJsonObjectToFile(JSONObject recoveryContext, File cfgFile) throws IOException {
        try (FileWriter out = new FileWriter(cfgFile)) {
            out.write(recoveryContext.toString());
        }
    }
}
