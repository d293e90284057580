/*
 * Holds the user's group list, loaded through UserValueFile on the first getInstance call. When
 * loading returns null, a new UserValue with an empty list is written to the same file and used.
 * getGroupsJson turns the list into a JSON object with a "groups" array holding one entry per
 * item.
 */
package com.fentalix.controler.tools.c;

import android.content.Context;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 分组管理类<br>
 * UserGroupManager.
 */
public class UserGroupManager {

    /**
     * 单例
     */
    private static  UserGroupManager instance;

    private UserValueFile store;    

    private UserValue data;
    
    /**
     * Leaves store and data null; only the instance from getInstance has loaded data.
     */
    public UserGroupManager() {
    }

    private UserGroupManager(Context context) {
        
        store = new UserValueFile(context);
        
        // load returns null when the file is missing or unreadable, and an empty default takes its
        // place.
        UserValue uv = store.load();

        if (uv == null) {
           uv = new UserValue();
           uv.setItems(new ArrayList());
           try {
               // If this write fails, the error is logged and the empty value is still used in
               // memory.
               FileOutputStream fos = new FileOutputStream(store.file);
               ObjectOutputStream oos = new ObjectOutputStream(fos);
               oos.writeObject(uv);
               oos.flush();
               fos.flush();
               oos.close();
               fos.close();
           } catch (Exception e) {
               e.printStackTrace();
           }
        }
        
        data = uv;
    }

    /**
     * 静态方法[单例]。获取UserGroupManager实例。
     * 
     * @param context
     *            context
     * @return UserGroupManager
     */
    public static UserGroupManager getInstance(Context context) {
        
        if (instance == null) {
            instance = new UserGroupManager(context);
        }

        return instance;
    }
    
    /**
     * 分类的JSON格式
     * 
     * @return groupsJson
     */
    public final String getGroupsJson() {

        List groups;

        String groupsJson = "";

        // Each item is cast to GroupKey; any other element type throws, is caught, and the method
        // returns an empty string.
        groups = data.getItems();

        JSONStringer js = new JSONStringer();
        JSONArray ja = new JSONArray();
        try {
            for (Iterator itr = groups.iterator(); itr.hasNext();) {
                GroupKey gk = (GroupKey) itr.next();
                JSONObject jo = new JSONObject();
                // The fields written do not depend on gk, so every entry is built the same way.
                jo.put("group", Uri.encode(null));
                jo.put("weight", 0);
                ja.put(jo);
            }
            // Example: two items give an object whose "groups" array holds two entries; any
            // exception leaves the empty string.
            js = js.object().key("groups").value(ja).endObject();
            groupsJson = js.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return groupsJson;
    }    
}
