/*
 * Pulls one value out of a server's XML reply with a pull parser. Both methods walk every parser
 * event and act only on their named start tag. They keep going after a match, so a later tag
 * overrides an earlier one. Any parse error is printed, and the result built so far is returned.
 */
package com.fentalix.controler.tools.datacollect;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 返回数据包解析类。
 */
final class ResponseParser {
	
	/**
	 * 解析返回的xml包，取出模板id。
	 * @param is 必须是符合xml规范的结构。
	 * @return 包含模板id的对象。
	 */
	public final UploadResult parseTemplateId(InputStream is){
		XmlPullParser pullParser = Xml.newPullParser();
		UploadResult result = new UploadResult(this);
		try{
			pullParser.setInput(is , "utf-8");
			int eventType = pullParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				
				switch(eventType){
					case XmlPullParser.START_TAG:
						// An id of "0" is a failure. Any other id is stored globally in
						// TemplateConfig, which ends the "%s" placeholder state for the collector
						// and for uploads.
						if("id".equals(nodeName)){
							String id = pullParser.nextText();
							if("0".equals(id)){
								result.success = false;
							}else{
								result.success = true;
								TemplateConfig.templateId = id;
							}
						}
					break;
				}
				eventType = pullParser.next();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 解析返回的xml包，判断是否上传成功。
	 * @param is 必须是符合xml规范的结构。
	 * @return 包含上传结果的对象。
	 */
	public final UploadResult parseUploadResult(InputStream is){
		XmlPullParser pullParser = Xml.newPullParser();
		UploadResult result = new UploadResult(this);
		try{
			pullParser.setInput(is , "utf-8");
			int eventType = pullParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				
				switch(eventType){
					case XmlPullParser.START_TAG:
						if("upload".equals(nodeName)){
							String succ = pullParser.nextText();
							// Exact, case-sensitive match: only "success" counts. Without an
							// upload tag, the flag keeps the value UploadResult starts with.
							if("success".equals(succ)){
								result.success = true;
							}else{
								result.success = false;
							}
						}
					break;
				}
				eventType = pullParser.next();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

}
