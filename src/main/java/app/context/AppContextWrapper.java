package app.context;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A plain wrapper around the context it is given.
 */
public class AppContextWrapper extends ContextWrapper {

    public AppContextWrapper(Context context) {
        super(context);
    }
}
