/*
 * Shows short toasts through the application context, so a helper built from an activity holds no
 * reference to that activity. Each getInstance call builds a new helper.
 */
package music.playeronline.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages.
 */
public class ToastHelper {
    private final Context context;

    private ToastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ToastHelper getInstance(Context context) {
        return new ToastHelper(context);
    }

    public void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
