/*
 * "%s" means no server template id has arrived yet.
 */
package com.fentalix.controler.tools.datacollect;

/**
 * 模板设置类。
 * 模板id保存在静态变量中，由服务器返回的结果更新。
 */
final class TemplateConfig {

    protected static String templateId = "%s";

}
