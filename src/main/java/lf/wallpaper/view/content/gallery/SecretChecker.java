/*
 * Checks a wallpaper's resource directory against a secret word hidden in the wallpaper's key.
 * checkSecret splits the key at the first underscore, DES-decrypts the hex part using the leading
 * part as the key, and takes the second underscore-separated field of the result. It then compares
 * that field with the "key" attribute that readSecretWord reads from secret.xml; any exception
 * along the way gives false.
 */
package lf.wallpaper.view.content.gallery;

import android.util.Xml;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.livewallpaper.controler.content.Wallpaper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 授权算法
 *
 */
public class SecretChecker {
	public TextView title;
	public ImageView image1;
	public ImageView image2;
	public ImageView image3;
	
	/**
	 * Returns the "key" attribute of the last secretword element in the file, or null when there
	 * is none or parsing fails.
	 */
	private static String readSecretWord(File file) {
		String secretWord = null;
		FileInputStream inputStream;
		XmlPullParser xmlPullParser;
		
		try {
			inputStream = new FileInputStream(file);
			xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(inputStream, "utf-8");
			int event = xmlPullParser.getEventType();

			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if ("secretword".equals(xmlPullParser.getName())) {
						secretWord = xmlPullParser.getAttributeValue(
								xmlPullParser.getNamespace(), "key");
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return secretWord;
	}
	/**
	 * 效验授权文件
	 *
	 * @param wallpaper 壁纸
	 * @param resourceDir 资源目录
	 * @return 授权是否有效
	 */
	public static boolean checkSecret(Wallpaper wallpaper,String resourceDir) {
		boolean code = true;
		try {
			String key = wallpaper.getKey();

			int pos = key.indexOf("_");
			String singleKey = key.substring(0, pos);
			String singleData = key.substring(pos + 1);

			byte[] keyByte = singleKey.getBytes();
			// The DES key is always eight bytes: a shorter prefix is padded with zero bytes and a
			// longer one is cut off.
			byte[] uniKey = new byte[8];
			for (int i = 0; i < keyByte.length && i < uniKey.length; i++) {
				uniKey[i] = keyByte[i];
			}
			
			SecretKeySpec sks = new SecretKeySpec(uniKey, "DES");
			
			Cipher cipher;
			cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, sks);
			
			byte[] result = cipher.doFinal(hexToBytes(singleData));
			String realData = new String(result);
			
			String[] dataList = realData.split("_");
			// The decrypted text needs at least two underscore-separated fields; otherwise the
			// array access throws and the check fails.
			String localSecretWord = dataList[1];
			String secretFileName = resourceDir + "/secret.xml";
			File secretFile = new File(secretFileName);
			String secretWord;
			
			if (secretFile.exists() == false) {
				secretWord = "404";
			} else {
				 secretWord = readSecretWord(secretFile);
			}
			
			// 无本地授权且无授权文件时视为通过
			if (localSecretWord != null || "404".equals(secretWord) == false) {
				if ("404".equals(secretWord)) {
					code = false;
				} else if (localSecretWord != null && localSecretWord.equals(secretWord) == false) {
					code = false;
				} else if (localSecretWord == null && secretWord != null) {
					code = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = false;
		}
		
		return code;
	}
	/**
	 * 十六进制转二进制
	 */
	private static byte[] hexToBytes(String inData) {
		// Reads two characters per byte: "1f" becomes 31 and "ff" becomes -1 after the cast. An
		// odd-length string makes the last substring throw.
		byte[] b = inData.getBytes();
		int size = b.length;
		byte[] b2 = new byte[size / 2];
		for (int n = 0; n < size; n += 2) {
			String item = new String(b, n, 2);
			b2[n / 2] = (byte) Integer.parseInt(item, 16);
		}
		return b2;
	}
}
