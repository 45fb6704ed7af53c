/* Stand-in for ButterKnife 8.4+'s internal Utils, called by the X_ViewBinding classes. */
package butterknife.internal;

import android.view.View;

public final class Utils {
    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> type) {
        return castView(findRequiredView(source, id, who), id, who, type);
    }

    public static <T> T castView(View view, int id, String who, Class<T> type) {
        // A null view fails this and throws; the library's Class.cast lets null through.
        if (!type.isInstance(view)) {
            throw new IllegalStateException("View " + id + " for " + who + " is not a " + type.getName());
        }
        return type.cast(view);
    }
}
