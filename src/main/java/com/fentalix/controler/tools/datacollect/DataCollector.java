/*
 * Collects app events in a local cache and uploads them later. getInstance creates one shared
 * collector. Its constructor starts a retry thread and wires two callbacks: silentCallback, which
 * ignores results, and clearCallback, which empties the cache on success. Each report first runs
 * ensureStarted, then posts a task that saves the time-stamped event through StorageDelegate.
 * Cached files are uploaded through DataUploader with clearCallback.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

import com.fentalix.controler.tools.util.EventQueue;
import com.fentalix.controler.tools.util.NetworkHelper;

/**
 * 数据收集对象。用于收集数据，并上传。
 * 该对象作为单例类实现。
 * 应用程序内的所有事件应该都提交至此，由该类完成离线存储、适时上传的逻辑。
 */
public class DataCollector {

	private static DataCollector instance = null;
	
	StorageDelegate storage;
	private EventQueue eventQueue;
	DataUploader uploader;
	Context context;
	private SimpleDateFormat timeFormat;
	private UploadCallback silentCallback;
	UploadCallback clearCallback;
	
	public DataCollector(){
		super();
	}
	
	private DataCollector(Context _context){
		super();
		eventQueue = new EventQueue("数据收集");
		context = _context;
		storage = new StorageDelegate();
		uploader = new DataUploader(_context);
		timeFormat = new SimpleDateFormat("yyMMddHHmmss");
		// Each collector starts one retry thread. It checks for pending records at once and ends
		// if the cache is empty at this moment.
		UploadLoopTask loop = new UploadLoopTask(this);
		Thread thread = new Thread(loop);
		thread.setName("DataCollect-上传监听");
		thread.start();
		silentCallback = new HttpUploader(this);
		clearCallback = new LocalFileStore(this);
	}

    /**
     * 获取数据收集对象的实例。
     * @param context App上下文。
     * @return 数据收集对象实例。
     */
    public static DataCollector getInstance(Context context) {
        // Lazily creates the single collector. The context from the first call is kept, and
        // contexts passed later are ignored.
        if (instance == null) {
            instance = new DataCollector(context);
        }
        return instance;
    }
	
	/**
	 * A string entry is returned as is; otherwise the integer entry is converted, so an integer 12
	 * gives "12" and a missing key gives "0". Any failure, such as an absent meta-data bundle,
	 * returns null.
	 */
	public static String getMetaDataString(Context context, String key){
    	String value = null;
    	try {
    		String packageName = context.getPackageName();
    		ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
    		value = ai.metaData.getString(key);
    		if(null == value){
    			value = Integer.toString(ai.metaData.getInt(key));
    		}
    	} catch (Exception e) {
    	}
    	return value;
    }
	
	public static boolean appendToFile(String filename, String data, boolean append){
    	boolean succ = true;
    	try{
    		File newFile = new File(filename);
    		File pathFile = new File(newFile.getParent());
    		if(!newFile.exists()){
    			pathFile.mkdirs();
    			newFile.createNewFile();
    		}
    		FileWriter writer = new FileWriter(filename, true);
    		writer.write(data);
    		writer.close();
    	}catch(IOException e){
    		succ =false;
    	}
    	return succ;
    }
    
    /**
     * Counts non-overlapping matches, resuming after each one: "aaaa" with "aa" finds index 0 then
     * 2, giving 2. Null or empty input gives 0.
     */
    public static int countOccurrences(String text, String subString) {
        if (text == null || text.length() == 0 || subString == null || subString.length() == 0) {
            return 0;
        }
        int count = 0;
        int start = 0;
        while (true) {
            final int ind = text.indexOf(subString, start);
            if (ind == -1) {
                break;
            }
            count++;
            start = ind + subString.length();
        }
        return count;
    }
    
    /**
     * Sizes the buffer from available(), reads once and decodes the bytes as UTF-8. Any failure is
     * printed and returns null.
     */
    public static String readFile(String FilePath) {
        String file_content = null;
        try {
            FileInputStream fis = new FileInputStream(FilePath);
            int length = fis.available();
            byte [] buffer = new byte[length];
            fis.read(buffer);
            file_content = EncodingUtils.getString(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file_content;
    }
	
	private CollectEvent buildEvent(String event, String data){

    	CollectEvent evt = new CollectEvent();
    	evt.setEvent(event);
    	evt.setData(data);
    	// Twelve digits, two each for year, month, day, hour, minute and second.
    	evt.setTime(timeFormat.format(new Date()));
    	
    	return evt;
    	
	}
	
	/**
	 * While TemplateConfig still holds the "%s" placeholder, every report or upload call first
	 * sends another start event, when online.
	 */
	final void ensureStarted(){
		if(TemplateConfig.templateId.equals("%s")){
			reportStart();
		}
	}
	
	final boolean hasPendingEvents(){
		return storage.hasPending(context);
	}
	
	public final void reportStart(){
		if(NetworkHelper.isNetworkAvailable(context)){
			CollectEvent evt = buildEvent("start", null);
			uploader.sendEvent(context, evt, silentCallback);
		}
	}
	
	public final void reportEvent(String event){
		ensureStarted();
		CollectEvent evt = buildEvent(event, "");
		// Saving happens when the event queue runs the task, not during this call.
		eventQueue.post(new EventTask(this, evt));
	}
	
	public final void reportEvent(String event, String data){
		ensureStarted();
		CollectEvent evt = buildEvent(event, data);
		eventQueue.post(new EventWithDataTask(this, evt));
	}
	
	protected final void uploadIfPending(){
		// Unlike uploadIfOnline, this checks for pending records, not for network state. The
		// receiver checks the network before calling it.
		if(hasPendingEvents()){
			ensureStarted();
			uploader.uploadFile(context, storage.getEventFile(context), clearCallback);
		}
	}
	
	public final void uploadIfOnline(){
		if(NetworkHelper.isNetworkAvailable(context)){
			ensureStarted();
			uploader.uploadFile(context, storage.getEventFile(context), clearCallback);
		}
	}
	
}
