// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the view lookup behind the
// synthetic properties, returning the view with a platform type as the plugin's properties do.
package kotlinx.android.synthetic;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class SyntheticViews {

    private SyntheticViews() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        return find(fragment.getView(), id);
    }
}
