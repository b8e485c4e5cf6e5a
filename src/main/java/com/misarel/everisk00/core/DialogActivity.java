/*
 * An activity that shows one dialog the user cannot cancel, over a translucent full-screen theme.
 * onCreate applies the theme, calls fetchActionJson and builds the dialog with showDialog from the
 * title and message fields. showDialog restyles the stock AlertDialog by looking up framework
 * panel ids by name. The button clicks, key events, onDestroy and fetchActionJson pass their
 * arguments and a fixed index to JniLib1653468037. initSdk hands the context to n.a.
 */
package com.misarel.everisk00.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misarel.andJni.JniLib1653468037;
import com.coralline.sea0100.n;

import org.json.JSONObject;

public class DialogActivity extends Activity implements DialogInterface.OnClickListener, DialogInterface.OnKeyListener {
    /**
     * dialog holds the AlertDialog that onCreate builds. The shown code only reads title and
     * message, and both start as null.
     */
    public AlertDialog dialog = null;
    public String title = null;
    public String message = null;
    public int mode = 0;

    public final AlertDialog showDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        TextView textView = new TextView(this);
        textView.setText(this.title);
        textView.setPadding(10, 50, 10, 50);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16.0f);
        // margin starts at 1 and is replaced only when the computed side margin is positive.
        int margin = 1;
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(Color.BLACK);
        // With cancel turned off and this activity as key listener, the back key does not dismiss
        // the dialog; onKey decides what happens instead.
        builder.setCustomTitle(textView).setMessage(this.message).setView(view).setOnKeyListener(this).setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Inside this anonymous class, this refers to the listener object, not the
                // activity.
                JniLib1653468037.cV(this, dialog, which, 22);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before it is styled because AlertDialog creates its panel views and
        // buttons only on show, so getButton and findViewById would return null earlier.
        alertDialog.show();
        // If any framework id lookup finds nothing, the following cast or call throws. The catch
        // then skips the rest of the styling, but the dialog stays visible.
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(30.0f);
            gradientDrawable.setColor(Color.WHITE);
            alertDialog.getWindow().setBackgroundDrawable(gradientDrawable);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
            // The dialog is 75% of the display width; for example, a 1080 px display gives 810 px.
            // Displays wider than 800 px get the same value applied again.
            attributes.width = (int) (defaultDisplay.getWidth() * 0.75d);
            alertDialog.getWindow().setAttributes(attributes);
            if (defaultDisplay.getWidth() > 800) {
                attributes.width = (int) (defaultDisplay.getWidth() * 0.75d);
                alertDialog.getWindow().setAttributes(attributes);
            }
            ((ViewGroup) alertDialog.findViewById(alertDialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null))).setBackgroundColor(Color.WHITE);
            int contentPanelId = alertDialog.getContext().getResources().getIdentifier("android:id/contentPanel", null, null);
            int customPanelId = alertDialog.getContext().getResources().getIdentifier("android:id/customPanel", null, null);
            int messageId = alertDialog.getContext().getResources().getIdentifier("android:id/message", null, null);
            ViewGroup contentPanel = (ViewGroup) alertDialog.findViewById(contentPanelId);
            ViewGroup customPanel = (ViewGroup) alertDialog.findViewById(customPanelId);
            contentPanel.setBackgroundColor(Color.WHITE);
            // Hiding customPanel also hides the view passed to setView, so the RelativeLayout from
            // onCreate is never seen.
            customPanel.setVisibility(View.GONE);
            TextView messageView = (TextView) alertDialog.findViewById(messageId);
            messageView.setTextColor(Color.BLACK);
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextSize(15.0f);
            Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            // 按钮居中：左右边距取对话框宽度减去按钮宽度后的一半
            int buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32.0f, getResources().getDisplayMetrics()) + 200;
            int sideMargin = (attributes.width - buttonWidth) / 2;
            if (sideMargin > 0) {
                margin = sideMargin;
            }
            if (margin > 100) {
                margin -= 50;
            }
            layoutParams.setMargins(margin, 10, margin, 20);
            button.setLayoutParams(layoutParams);
            button.setBackgroundColor(Color.WHITE);
            button.setTextColor(Color.rgb(59, 137, 255));
            button.setTextSize(16.0f);
            // This overrides the android.R.string.ok label given to the builder.
            button.setText("确定");
            ((ViewGroup) alertDialog.findViewById(alertDialog.getContext().getResources().getIdentifier("android:id/buttonPanel", null, null))).setBackgroundColor(Color.WHITE);
        } catch (Exception e) {
        }
        return alertDialog;
    }

    public final JSONObject fetchActionJson(String alertActionKey) {
        // The index-based result is cast to JSONObject. onCreate calls this but discards the
        // result.
        return (JSONObject) JniLib1653468037.cL(this, alertActionKey, 23);
    }

    public void initSdk(Context context) {
        n.a(context);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JniLib1653468037.cV(this, dialog, which, 24);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The window feature must be requested before super.onCreate and before any content is
        // set, or the request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        try {
            // The translucent fullscreen style leaves only the dialog visible over whatever screen
            // was below.
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setGravity(Gravity.CENTER);
            // Any exception while building the dialog is swallowed, leaving dialog null.
            fetchActionJson("alertActionKey");
            dialog = showDialog(relativeLayout);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        JniLib1653468037.cV(this, 25);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The boolean returned through JniLib1653468037 decides whether this dialog key event
        // counts as consumed.
        return JniLib1653468037.cZ(this, dialog, keyCode, event, 26);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Activity-level key presses take the same route as dialog keys but with their own index.
        return JniLib1653468037.cZ(this, keyCode, event, 27);
    }
}
