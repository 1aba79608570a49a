/*
 * Stand-in for com.android.databinding:viewbinding, which is not served. The data-binding library
 * 9.5.0 (android.databinding.ViewDataBinding) implements this interface; it is its only member.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
