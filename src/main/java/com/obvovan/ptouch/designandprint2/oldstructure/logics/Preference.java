package com.obvovan.ptouch.designandprint2.oldstructure.logics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class save data and get data from preference
 */
public class Preference {

    /**
     * This function encode data and send to preferences.
     *
     * @param mContext  Context.
     * @param object    Object that you want to save
     * @param key       Key
     */
    public static void saveEncodeData(Context mContext, Object object, String key) throws IOException {

        // Serialize to a byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The object must be Serializable. Otherwise writeObject throws NotSerializableException,
        // an IOException, before anything is stored.
        ObjectOutputStream out = new ObjectOutputStream(bos);
        out.writeObject(object);

        // to byte array
        byte[] bytes = bos.toByteArray();
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Base64 turns the serialized bytes into text for a String preference. DEFAULT may insert
        // line breaks, and getDecodeData decodes with the same flag.
        String valueToSave = new String(Base64.encode(bytes, Base64.DEFAULT));

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, valueToSave);
        // apply writes to disk asynchronously, but later reads in this process already see the new
        // value.
        editor.apply();
    }

    /**
     * This function  get data to preferences and decode data.
     *
     * @param mContext  Context.
     * @param key       Key
     */
    public static Object getDecodeData(Context mContext, String key) {
        // Returns null for a null context or a missing key. It also returns null for data that is
        // not valid Base64, cannot be deserialized, or names an unknown class.
        Object obj = null;
        if (mContext == null) {
            return obj;
        }

        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A missing key reads as "", which skips decoding and leaves obj null.
        String stored = mSharedPreferences.getString(key, "");

        if (!"".equals(stored)) {
            byte[] data = Base64.decode(stored.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ObjectInputStream inputStream;
            try {
                inputStream = new ObjectInputStream(bis);
                obj = inputStream.readObject();
            } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
                return null;
            }
        }
        return obj;
    }
}
