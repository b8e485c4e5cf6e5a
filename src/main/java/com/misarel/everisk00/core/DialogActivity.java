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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misarel.andJni.JniLib1653468037;
import com.coralline.sea0100.n;

import org.json.JSONObject;

public class DialogActivity extends Activity implements DialogInterface.OnClickListener, DialogInterface.OnKeyListener {
    public AlertDialog dialog = null;
    public String title = null;
    public String message = null;
    public int mode = 0;

    public final AlertDialog showDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        TextView textView = new TextView(this);
        textView.setText(this.title);
        textView.setPadding(10, 50, 10, 50);
        textView.setGravity(17);
        textView.setTextSize(16.0f);
        int margin = 1;
        textView.setTypeface(Typeface.defaultFromStyle(1));
        textView.setTextColor(-16777216);
        builder.setCustomTitle(textView).setMessage(this.message).setView(view).setOnKeyListener(this).setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JniLib1653468037.cV(this, dialog, which, 22);
            }
        });
        AlertDialog create = builder.create();
        create.getWindow().setGravity(17);
        create.setCanceledOnTouchOutside(false);
        create.show();
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            gradientDrawable.setCornerRadius(30.0f);
            gradientDrawable.setColor(-1);
            create.getWindow().setBackgroundDrawable(gradientDrawable);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = create.getWindow().getAttributes();
            attributes.width = (int) (((double) defaultDisplay.getWidth()) * 0.75d);
            create.getWindow().setAttributes(attributes);
            if (defaultDisplay.getWidth() > 800) {
                attributes.width = (int) (((double) defaultDisplay.getWidth()) * 0.75d);
                create.getWindow().setAttributes(attributes);
            }
            ((ViewGroup) create.findViewById(create.getContext().getResources().getIdentifier("android:id/topPanel", null, null))).setBackgroundColor(-1);
            int identifier = create.getContext().getResources().getIdentifier("android:id/contentPanel", null, null);
            int identifier2 = create.getContext().getResources().getIdentifier("android:id/customPanel", null, null);
            int identifier3 = create.getContext().getResources().getIdentifier("android:id/message", null, null);
            ViewGroup viewGroup = (ViewGroup) create.findViewById(identifier);
            ViewGroup customPanel = (ViewGroup) create.findViewById(identifier2);
            viewGroup.setBackgroundColor(-1);
            customPanel.setVisibility(8);
            TextView textView2 = (TextView) create.findViewById(identifier3);
            textView2.setTextColor(-16777216);
            textView2.setGravity(17);
            textView2.setTextSize(15.0f);
            Button button = create.getButton(-1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParams.height = -2;
            layoutParams.width = -1;
            layoutParams.gravity = 17;
            // 按钮居中：左右边距取对话框宽度减去按钮宽度后的一半
            int buttonWidth = (int) TypedValue.applyDimension(2, 32.0f, getResources().getDisplayMetrics()) + 200;
            int sideMargin = (attributes.width - buttonWidth) / 2;
            if (sideMargin > 0) {
                margin = sideMargin;
            }
            if (margin > 100) {
                margin -= 50;
            }
            layoutParams.setMargins(margin, 10, margin, 20);
            button.setLayoutParams(layoutParams);
            button.setBackgroundColor(-1);
            button.setTextColor(Color.rgb(59, 137, 255));
            button.setTextSize(16.0f);
            button.setText("确定");
            ((ViewGroup) create.findViewById(create.getContext().getResources().getIdentifier("android:id/buttonPanel", null, null))).setBackgroundColor(-1);
        } catch (Exception e2) {
        }
        return create;
    }

    public final JSONObject fetchActionJson(String alertActionKey) {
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
        requestWindowFeature(1);
        super.onCreate(bundle);
        try {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setGravity(17);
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
        return JniLib1653468037.cZ(this, dialog, keyCode, event, 26);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return JniLib1653468037.cZ(this, keyCode, event, 27);
    }
}
