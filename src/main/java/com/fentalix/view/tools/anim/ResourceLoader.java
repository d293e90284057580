package com.fentalix.view.tools.anim;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

/**
 * @description 资源加载
 */
public interface ResourceLoader {
    /**
     * 将path下的fileName 文件加载来生成一个流文件
     * 
     * @param fileName 文件名
     * @param path 路径
     * @return InputStream
     */
    public InputStream openStream(String fileName, String path);


    /**
     * load the bitmap file named path
     * 
     * @param path 路径
     * @return Bitmap
     */
    public Bitmap loadBitmap(String path);


    /**
     * load a scaled bitmap
     * 
     * @param path 路径
     * @param frame 帧
     * @return Bitmap
     */
    public Bitmap loadScaledBitmap(String path, int frame);


    /**
     * 加载一个文件
     * 
     * @param fileName 文件名称
     * @param path 加载位置
     * @return File
     */
    public File getFile(String fileName, String path);
}
