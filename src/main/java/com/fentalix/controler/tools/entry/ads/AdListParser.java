/*
 * Reads the ad list XML into AdItem objects. It also serves as the download listener for fetching
 * that XML, storing the download's result code in the AdManager's status field.
 * AdManager.loadAdInfo starts the download with this listener, and AdManager.readAdInfo later
 * parses the saved file with parseAdList and keeps the first item.
 */
package com.fentalix.controler.tools.entry.ads;

import android.util.Xml;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class AdListParser implements DownloadListener {
    /**
     * Set only by the one-argument constructor; onDownloadOver writes the result code into its
     * status.
     */
    private AdManager manager;

    AdListParser() {
    }

    AdListParser(AdManager adManager) {
        manager = adManager;
    }

    /**
     * Walks the pull-parser events once. Each ad_item start tag creates a new AdItem and copies
     * the recognised attributes into it, and the matching end tag adds it to the result. Any
     * exception, including malformed XML, is printed and the items gathered so far are returned,
     * so an empty list means none were read.
     */
    public static List parseAdList(InputStream is) {
        XmlPullParser parser = Xml.newPullParser();
        List ads = new ArrayList();
        AdItem item = null;

        try {
            // The stream is read as UTF-8.
            parser.setInput(is, "utf-8");

            int type;
            for(type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // This is null for non-tag events, which is why the tag checks below call equals
                // on the literal.
                String name = parser.getName();
                switch(type) {
                    case XmlPullParser.START_TAG:
                        if ("ad_item".equals(name)) {
                            // Unknown attributes are ignored, and an attribute that is absent
                            // leaves its field null.
                            item = new AdItem();

                            int count = parser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                String attrName = parser.getAttributeName(i);
                                if(attrName.equals("id")) {
                                    item.setId(parser.getAttributeValue(i));
                                } else if(parser.getAttributeName(i).equals("name")) {
                                    item.setName(parser.getAttributeValue(i));
                                } else if(parser.getAttributeName(i).equals("apk")) {
                                    item.setApkUrl(parser.getAttributeValue(i));
                                } else if(parser.getAttributeName(i).equals("icon")) {
                                    item.setIconUrl(parser.getAttributeValue(i));
                                } else if(parser.getAttributeName(i).equals("img1")) {
                                    // An image URL is kept only when it is non-blank after
                                    // trimming, but the untrimmed value is what gets stored. img1
                                    // and img2 are added in attribute order.
                                    String img = parser.getAttributeValue(i);
                                    if (img != null && !"".equals(img.trim())) {
                                        item.getImages().add(img);
                                    }
                                } else if(parser.getAttributeName(i).equals("img2")) {
                                    String img = parser.getAttributeValue(i);
                                    if (img != null && !"".equals(img.trim())) {
                                        item.getImages().add(img);
                                    }
                                } else if(parser.getAttributeName(i).equals("title")) {
                                    item.setTitle(parser.getAttributeValue(i));
                                } else if(parser.getAttributeName(i).equals("info")) {
                                    item.setInfo(parser.getAttributeValue(i));
                                } else if(parser.getAttributeName(i).equals("points")) {
                                    parser.getAttributeValue(i);
                                } else if(parser.getAttributeName(i).equals("pointsUnit")) {
                                    parser.getAttributeValue(i);
                                } else if(parser.getAttributeName(i).equals("poster")) {
                                    item.setPoster(parser.getAttributeValue(i));
                                } else if(parser.getAttributeName(i).equals("packageName")) {
                                    item.setPackageName(parser.getAttributeValue(i));
                                } else if(parser.getAttributeName(i).equals("versions")) {
                                    item.setVersions(parser.getAttributeValue(i));
                                } else if(parser.getAttributeName(i).equals("space")) {
                                    item.setSpace(parser.getAttributeValue(i));
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("ad_item".equals(name)) {
                            // Items are added only when their element closes, so a document cut
                            // off inside an ad_item drops that last item.
                            ads.add(item);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ads;
    }

    @Override
    public final void onDownloadStart(DownloadRequest request) {
    }

    @Override
    public final void onDownloadOver(int result, DownloadRequest request, InputStream data) {
        // AdLoadTask reads this raw code to choose what to show: 0 parses the saved file, and 12
        // or 13 give placeholder text.
        manager.status = result;
    }

    @Override
    public final void onDownloadRefresh(DownloadRequest request, int rate) {
    }
}
