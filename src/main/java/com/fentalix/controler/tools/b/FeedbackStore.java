/*
 * Keeps a set of record strings, loaded line by line from a file in the app's private files
 * directory when the instance is first built. addRecord appends each record to that file with a
 * CRLF ending and to the set, so hasRecord answers from memory. parseFeedbacks separately reads
 * radio questions and their options from the XML resource named "feedbacks".
 */
package com.fentalix.controler.tools.b;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.fentalix.controler.tools.io.FileDownloader;
import com.fentalix.tool.ResourceUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 问卷记录存储类
 */
public class FeedbackStore {

    /**
     * singleton
     */
    private static FeedbackStore       instance;
    /**
     * set to store the record of filled questions
     */
    private Set            records;
    /**
     * private data directory where to put record
     */
    private String         directory;
    /**
     * the record file's relative path
     */
    private String         fileName;
    /**
     * helper method to manipulate data directory file
     */
    private FileDownloader fileHelper;
    /**
     * answer is seperated by this divider
     */
    private String         lineSeparator;

    /**
     * Leaves every field null; loading and storing work only on the instance built by getInstance.
     */
    public FeedbackStore() {
    }

    private FeedbackStore(Context context) {

        super();

        this.records = new HashSet();
        this.directory = context.getFilesDir().toString();
        this.fileName = "search.record";
        this.fileHelper = new FileDownloader();
        this.lineSeparator = "\r\n";
        // The file is read once here; every later lookup uses the in-memory set.
        loadRecords();
    }

    public static FeedbackStore getInstance(Context context) {

        if (instance == null) {
            // The Context from the first call fixes the directory; contexts passed later are
            // ignored.
            instance = new FeedbackStore(context);
        }

        return instance;
    }

    /**
     * load records from file
     */
    private void loadRecords() {

        try {
            BufferedInputStream bis = this.fileHelper.openInput(this.directory, this.fileName);
            BufferedReader r = new BufferedReader(new InputStreamReader(bis));

            String s;
            // Each line is one record, and repeated lines collapse into one set entry.
            while ((s = r.readLine()) != null) {
                this.records.add(s);
            }
            r.close();
            bis.close();
        } catch (FileNotFoundException e) {
            // no record file yet
        } catch (Exception e) {
            // Any other failure is logged, keeping whatever lines were read before it.
            e.printStackTrace();
        }
    }

    /**
     * parse the radio questions of the "feedbacks" xml resource into questions
     */
    public static void parseFeedbacks(Context context, ArrayList questions) {

        XmlResourceParser xml = context.getResources().getXml(
                ResourceUtil.getResourceId(context, "feedbacks"));
        RadioQuestion q = null;
        String name;
        try {
            // A radio start tag begins a question, each option tag adds its text, and the radio
            // end tag appends the question to the list.
            while (xml.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlResourceParser.START_TAG) {
                    name = xml.getName();
                    if ("radio".equals(name)) {
                        q = new RadioQuestion();
                        q.setQuestion(xml.getAttributeValue(null, "question"));
                        q.setId(xml.getAttributeValue(null, "id"));
                    } else if ("option".equals(name)) {
                        // nextText reads the option's text; an option outside any radio finds q
                        // null, and the swallowed exception ends parsing, keeping the questions
                        // already added.
                        q.addOption(xml.nextText());
                    }
                } else if (xml.getEventType() == XmlResourceParser.END_TAG) {
                    if ("radio".equals(xml.getName())) {
                        questions.add(q);
                    }

                }

                xml.next();
            }
        } catch (Exception e) {

        }
    }

    public void addRecord(String content) {

        try {
            // The CRLF ending matches readLine's splitting, so a stored "abc" loads back as "abc".
            InputStream is = new ByteArrayInputStream((content + lineSeparator).getBytes());
            this.fileHelper.write(this.directory, this.fileName, is, true);

            // The set is updated only after the write succeeds, so a failed write leaves no record
            // in memory.
            this.records.add(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean hasRecord(String id) {

        // Matches the whole stored line exactly.
        return this.records.contains(id);

    }
}
