/*
 * Holds a pay setting read once from the asset "point/view_xml/payingparams.xml" and offers an MD5
 * helper. getInstance builds the singleton with the application context, and that constructor
 * loads the config into a static holder. getPayUnit reads that holder, so getInstance must have
 * run first.
 */
package com.fentalix.controler.tools.util;

import android.content.Context;
import android.util.Xml;

import com.fentalix.da.wrapper.activity.ValueHolder;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PayConfig {
	private static PayConfig instance;

	private static ValueHolder config;
	public PayConfig() {
	}

	private PayConfig(Context ctx) {
		config = loadConfig(ctx);
	}

	public static PayConfig getInstance(Context ctx) {
		if (instance == null) {
			instance = new PayConfig(ctx.getApplicationContext());
		}
		return instance;
	}
	
	public static String getPayUnit(){
		return config.getValue();
	}
	
	/**
	 * 获取MD5的值
	 * @param pwd
	 * @return
	 */
	public synchronized static String md5(String pwd){
		try {
			//使用平台默认的字节编码将指定的字符串编码为 byte 序列
			byte[] strTemp= pwd.getBytes();
			//使用指定的信息摘要算法
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			//通过使用 update方法处理数据,使指定的 byte数组更新摘要
			byte[] md = mdTemp.digest();
			//把密文转换成十六进制的字符串形式
			StringBuilder buf = new StringBuilder();
			for (int i = 0; i < md.length; i++) {
				// Masking with 0xff turns a signed byte into 0 to 255, and the padding keeps two
				// digits per byte, so 0x0A becomes "0a" and the digest is always 32 characters.
				String hex = Integer.toHexString(md[i] & 0xff);
				if(hex.length() == 1) buf.append('0');
				buf.append(hex);
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			// When MD5 is unavailable, the decimal hash code of the input is returned instead.
			return String.valueOf(pwd.hashCode());
		}

	}
	private static ValueHolder loadConfig(Context ctx){
	    ValueHolder value  = new ValueHolder();
		InputStream is = null;
		try {
			is = ctx.getResources().getAssets().open("point/view_xml/payingparams.xml");
			XmlPullParser parser  = Xml.newPullParser();
	        parser.setInput(is, "utf-8");
	        int type;
			// nextText leaves the parser on the element's end tag before next moves on, so each
			// pay_point_unit is read once; if there are several, the last one wins.
			while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
	            String name = parser.getName();
	            switch (type) {
				case XmlPullParser.START_TAG:
					 if("pay_point_unit".equals(name)){
						 value.setValue(parser.nextText());
					 }
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
	            parser.next();
			}
			if (is != null) is.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On a parse or read failure the holder is still returned, with any value found so far.
		return  value;
	}
}
