package com.fentalix.controler.tools.a;

import android.net.Uri;

/**
 * 一个下载请求：下载地址、标记、保存路径及调用者附带的数据。
 */
public class DownloadRequest {

    public String  url;                 // 下载地址
    public Object  tag      = "";       // 调用者标记，同一标记同一地址的请求只排队一次
    public Object  payload;             // 调用者附带的数据，回调时取回
    public Object  data;
    public Object  listener;
    /**
     * SimpleTask treats a blank path the same as null.
     */
    public String  path;                // 保存的文件路径，为空时只在内存中
    public String  savePath;
    public boolean saveToFile;
    public boolean cacheable;
    public int     priority = 1;        // 0 为紧急，不受同时下载个数的限制
    public boolean segmented;           // 断点续传
    public boolean retry;               // 失败重试
    /**
     * A value of 0 or below falls back to 15000 ms in BaseTask.
     */
    public long    timeout;             // 超时(毫秒)，0 为默认
    public Object  type;
    public boolean showNotification;
    public String  downloadUrl;
    public String  clientKey;
    public boolean needCache;
    public Object  state;
    public String  key;
    public boolean persistent;
    public Object  name;
    public Object  id;
    public boolean notify;
    public boolean silent;
    public Uri     uri;
    /**
     * The body is sent only when query is also non-null.
     */
    public boolean sendQuery;           // 以 POST 发送 query
    public String  query;
    public boolean returnStream;
}
