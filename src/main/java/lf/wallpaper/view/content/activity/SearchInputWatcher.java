/*
 * Text watcher that rejects disallowed input. beforeTextChanged stores the edit start on the
 * activity, and afterTextChanged uses it to cut the rejected text and show a toast.
 */
package lf.wallpaper.view.content.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.fentalix.tool.ResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 监听输入内容的变化，以作出相应的响应
final class SearchInputWatcher implements TextWatcher {
	private SearchResourceActivity activity;
	
	SearchInputWatcher(SearchResourceActivity act) {
		activity = act;
	}

	@Override
	public final void afterTextChanged(Editable e) {
		// 验证搜索内容，判定搜索内容是否为中文、数字、英文（大小写）、空格、斜杠;如果满足，则继续；否则删除本次输入位置之后的内容
		Pattern pat = Pattern.compile("^[\u4e00-\u9fa5 /ta-zA-Z0-9]+$");
		Matcher mat = pat.matcher(e);
		// The anchored pattern must match the whole text. On failure, everything from the stored
		// start onward is deleted: typing # after abc gives start 3, and delete(3, 4) leaves abc.
		// Empty text is never rejected.
		if (!mat.find() && e.length() != 0) {
			e.delete(activity.editStart, e.length());
			activity.toastManager.show(activity, activity.getString(ResourceUtil.getStringId(activity, "toast_input_unillegal")), Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence res, int start, int before, int count) {
		activity.editStart = start;
	}

	@Override
	public final void onTextChanged(CharSequence res, int start, int before, int count) {
	}
	
}
