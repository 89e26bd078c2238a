package com.renlazo.watermark.store_data;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Saves an artwork project and the picture it is edited on as files, and reads projects back, from
 * a file or from the app's assets. A project is the JSON of its NameArtClass: each public field of
 * the records under its own name, arrays as JSON arrays. Both files sit in the hidden folder
 * Pictures/WatermarkApp/.projects, named after the base name of the saved image.
 */
public class Art {

    public static File projectFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "WatermarkApp/.projects");
        folder.mkdirs();
        return folder;
    }

    /**
     * Writes the picture as baseName.png; returns its path, or null when it cannot be written.
     */
    public static String saveCropImageForEdit(String baseName, Bitmap bitmap) {
        File file = new File(projectFolder(), baseName + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the project as baseName.json; returns its path, or null when it cannot be written.
     */
    public static String saveNameArt(Context context, NameArtClass nameArt, String baseName) {
        File file = new File(projectFolder(), baseName + ".json");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(toJson(nameArt).toString().getBytes("UTF-8"));
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads a project file; null when it is missing or unreadable.
     */
    public static NameArtClass getNameArt(Context context, String path) {
        try (InputStream in = new FileInputStream(path)) {
            return read(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads a project bundled in assets. Its bitmapPath names an asset too: that picture is copied
     * into the cache, and bitmapPath then points at the copy, so it decodes as a file.
     */
    public static NameArtClass getNameArt(Context context, String path, AssetManager assets) {
        try (InputStream in = assets.open(path)) {
            NameArtClass nameArt = read(in);
            if (nameArt.artInfo != null && nameArt.artInfo.bitmapPath != null) {
                File copy = new File(context.getCacheDir(), new File(nameArt.artInfo.bitmapPath).getName());
                try (InputStream picture = assets.open(nameArt.artInfo.bitmapPath);
                     OutputStream out = new FileOutputStream(copy)) {
                    out.write(readAll(picture));
                }
                nameArt.artInfo.bitmapPath = copy.getAbsolutePath();
            }
            return nameArt;
        } catch (Exception e) {
            return null;
        }
    }

    private static NameArtClass read(InputStream in) throws Exception {
        return fromJson(new JSONObject(new String(readAll(in), "UTF-8")), NameArtClass.class);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static JSONObject toJson(Object record) throws Exception {
        JSONObject json = new JSONObject();
        for (Field field : record.getClass().getFields()) {
            Object value = field.get(record);
            if (!Modifier.isStatic(field.getModifiers()) && value != null) {
                json.put(field.getName(), toJsonValue(value));
            }
        }
        return json;
    }

    private static Object toJsonValue(Object value) throws Exception {
        if (value == null) {
            return JSONObject.NULL;
        } else if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(toJsonValue(Array.get(value, i)));
            }
            return array;
        } else if (value instanceof Number || value instanceof Boolean || value instanceof String) {
            return value;
        }
        return toJson(value);
    }

    /**
     * Fields missing from the JSON keep the record's defaults.
     */
    private static <T> T fromJson(JSONObject json, Class<T> type) throws Exception {
        T record = type.newInstance();
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !json.isNull(field.getName())) {
                field.set(record, fromJsonValue(json.get(field.getName()), field.getType()));
            }
        }
        return record;
    }

    private static Object fromJsonValue(Object value, Class<?> type) throws Exception {
        if (value == JSONObject.NULL) {
            return null;
        } else if (type.isArray()) {
            JSONArray json = (JSONArray) value;
            Object array = Array.newInstance(type.getComponentType(), json.length());
            for (int i = 0; i < json.length(); i++) {
                Array.set(array, i, fromJsonValue(json.get(i), type.getComponentType()));
            }
            return array;
        } else if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == float.class) {
            return ((Number) value).floatValue();
        } else if (type == boolean.class || type == String.class) {
            return value;
        }
        return fromJson((JSONObject) value, type);
    }
}
