// Stand-in for dmax SpotsDialog (not served): a plain AlertDialog with a ProgressBar as its view.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {
    private SpotsDialog(Context context) {
        super(context);
        setView(new ProgressBar(context));
        // Always non-cancelable; the library's Builder also has setCancelable and setMessage.
        setCancelable(false);
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AlertDialog build() {
            return new SpotsDialog(context);
        }
    }
}
