package com.fentalix.controler.tools.datacollect;

import android.content.Context;

import java.io.File;

/**
 * 文件上传任务。
 */
final class FileUploadTask implements Runnable{

	private DataUploader uploader;
	private final File file;
    private final UploadCallback callback;
    private final Context context;
    
    /**
     * 构造函数。
     * @param _uploader DataUploader对象，提供上传地址。
     * @param f 文件句柄。
     * @param cb 上传结果回调。
     * @param _context App上下文。
     */
    FileUploadTask(DataUploader _uploader, File f, UploadCallback cb, Context _context) {
    	uploader = _uploader;
        file = f;
        callback = cb;
        context = _context;
    }
	
	@Override
	public final void run() {
        String content = LocalFileStore.readFile(file.toString());
        if(null != content){
        	// "%s" is the placeholder until the server has given a template id; once known, every
        	// "%s" in the cached file is replaced and the file rewritten before sending.
        	if(!TemplateConfig.templateId.equals("%s")){
                content = content.replaceAll("%s", TemplateConfig.templateId);
                LocalFileStore.writeFile(file.toString(), content, false);
            }else if(content.contains("%s")){
            	//有%s，但仍未相应到模板id，上传事件失败
            	// The placeholder is still in the content and no id is known yet, so this is
            	// reported as failure (1) and nothing is sent.
            	callback.onResult(1);
				return;
            }
        	HttpUploader.upload(context, file, uploader.uploadUrl, callback);
        }
	}
	
}
