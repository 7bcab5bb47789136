// Stand-in for the view-binding runtime, which no registry serves under this package name.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
