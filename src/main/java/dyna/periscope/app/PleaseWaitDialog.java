package dyna.periscope.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner with a message. The spinner stands above the message for orientation "vertical",
 * beside it otherwise. dismiss() is safe on a dialog that was never opened or is already closed.
 */
public class PleaseWaitDialog {
    private final Context context;
    private final String orientation;
    private Dialog dialog;

    public PleaseWaitDialog(Context context, String orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    public void open(String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation("vertical".equals(orientation) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
