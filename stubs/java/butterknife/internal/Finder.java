/* Stand-in for ButterKnife 8.0/8.1's internal Finder: finds a view in an activity or a view. */
package butterknife.internal;

import android.app.Activity;
import android.view.View;

public enum Finder {
    VIEW {
        @Override
        protected View findView(Object source, int id) {
            return ((View) source).findViewById(id);
        }
    },
    ACTIVITY {
        @Override
        protected View findView(Object source, int id) {
            return ((Activity) source).findViewById(id);
        }
    };

    protected abstract View findView(Object source, int id);

    @SuppressWarnings("unchecked")
    public <T> T findRequiredView(Object source, int id, String who) {
        View view = findView(source, id);
        if (view == null) {
            // The message gives the raw id, where ButterKnife's own names the id's resource entry
            // and suggests @Nullable.
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return (T) view;
    }

    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
        return (T) view;
    }
}
