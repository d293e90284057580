package testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Views {

    /** The first text view (buttons included) under view, depth first, that shows text; null if none. */
    public static TextView withText(View view, String text) {
        // Only the whole text matches exactly; a partial match does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The loop condition makes views that are not groups skip the child search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
