package dyna.periscope.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import dyna.periscope.R;

/**
 * The terms shown on the first run of the tour. Agreeing stores "agree condition", so the tour does
 * not show them again.
 */
public class TermsandConditions extends Dialog {

    public TermsandConditions(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_terms);
        setCancelable(false);
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandleCookie.get().getSharePref().AddData("agree condition", "agree");
                dismiss();
            }
        });
    }
}
