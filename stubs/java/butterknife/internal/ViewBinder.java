/* Stand-in for ButterKnife 8.0/8.1's internal ViewBinder, implemented by the X$$ViewBinder classes. */
package butterknife.internal;

import butterknife.Unbinder;

public interface ViewBinder<T> {
    Unbinder bind(Finder finder, T target, Object source);
}
