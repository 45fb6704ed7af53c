/*
 * Stand-in for the ButterKnife runtime (com.jakewharton:butterknife). The tree carries binders of
 * two generations: X$$ViewBinder (8.0/8.1 style, run through a Finder) and X_ViewBinding (8.4+
 * style, a constructor taking the target and its root view). No served version runs both, so this
 * runtime looks up either one, walking up the target's superclasses. The annotations come from
 * the real butterknife-annotations.
 */
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Constructor;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ButterKnife {
    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView(), Finder.ACTIVITY, target);
    }

    public static Unbinder bind(Dialog target) {
        View root = target.getWindow().getDecorView();
        return bind(target, root, Finder.VIEW, root);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW, source);
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(Object target, View root, Finder finder, Object source) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            String name = type.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            try {
                Constructor<?> constructor = Class.forName(name + "_ViewBinding").getConstructor(type, View.class);
                return (Unbinder) constructor.newInstance(target, root);
            } catch (ClassNotFoundException | NoSuchMethodException ignored) {
                // no binding of the newer style for this class
            } catch (Exception e) {
                throw new RuntimeException("Unable to bind views for " + name, e);
            }
            try {
                ViewBinder<Object> binder = (ViewBinder<Object>) Class.forName(name + "$$ViewBinder").newInstance();
                return binder.bind(finder, target, source);
            } catch (ClassNotFoundException ignored) {
                // no binder of the older style for this class
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Unable to bind views for " + name, e);
            }
        }
        return Unbinder.EMPTY;
    }
}
