package com.fentalix.controler.tools.help;

/**
 * 帮助中的一条问答：解析时写入title/message，显示时读作question/answer。
 */
public class HelpItem {
	private String title;
	private String message;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The question is the title set while parsing, and the answer is the message.
	 */
	public String getQuestion() {
		return title;
	}

	public String getAnswer() {
		return message;
	}
}
