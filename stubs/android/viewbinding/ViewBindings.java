// Stand-in for the view-binding runtime, which no registry serves under this package name.
package android.viewbinding;

import android.view.View;

public class ViewBindings {

    /** The view with that id below rootView, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        View view = rootView.findViewById(id);
        return view == rootView ? null : (T) view;
    }
}
