/*
 * Reads the "template" and "market" manifest meta-data values as text for DeviceInfo's query.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

public final class MetaDataReader {

	public static String getTemplate(ApplicationInfo info){
		String template = "";
        Bundle metaData = info.metaData;
        if(metaData != null){
        	// A string entry is used as is; otherwise the integer entry is converted, so 1001
        	// gives "1001" and a missing key gives "0". Without a bundle the result is "".
        	template = metaData.getString("template");
        	if(template == null)
        		template = Integer.toString(metaData.getInt("template"));
        }
        return template;
	}
	
	public static String getMarket(ApplicationInfo info){
		String market = "";
        Bundle metaData = info.metaData;
        if(metaData != null){
        	market = metaData.getString("market");
        	if(market == null)
        		market = Integer.toString(metaData.getInt("market"));
        }
        return market;
	}
	
}
