/*
 * Shows a modal alert with a title, a message and two text buttons, all from one inflated layout.
 * The constructor inflates the layout and keeps its four text views; setAlertInfo then fills them,
 * wires both buttons and shows the dialog in one call. Each button click first notifies the
 * callback set through setAlertOnClick and then dismisses the dialog.
 */
package net.dravator.main.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.dravator.d0117.R;

public class CustomAlertView extends Dialog {

    private TextView tvTitle, tvContent;
    private TextView tvLeftButton, tvRightButton;

    private AlertOnClick alertOnClick;
    /**
     * Callback for the two buttons; each method is called before the dialog is dismissed.
     */
    public interface AlertOnClick{

        void onLeftClick();

        void onRightClick();

    }
    public CustomAlertView(Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint("InflateParams")
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_alert_view, null);
        tvTitle = (TextView) view.findViewById(R.id.title);
        tvContent = (TextView) view.findViewById(R.id.content);
        tvLeftButton = (TextView) view.findViewById(R.id.leftButton);
        tvRightButton = (TextView) view.findViewById(R.id.rightButton);
        // Requesting no title has to happen before addContentView, because window features cannot
        // be changed once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        addContentView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     *
     * @param title 标题
     * @param content 内容
     * @param leftButton 左边按钮的内容
     * @param rightButton 右边按钮的内容
     */
    public void setAlertInfo(String title, String content, String leftButton, String rightButton,boolean isCancelable) {
        tvTitle.setText(title);
        tvContent.setText(content);
        tvLeftButton.setText(leftButton);
        tvRightButton.setText(rightButton);
        // The listener reads alertOnClick at click time, not when it is attached, so
        // setAlertOnClick may be called before or after this method but must be called before any
        // button is clicked.
        tvLeftButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                alertOnClick.onLeftClick();
                dismiss();
            }

        });
        tvRightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertOnClick.onRightClick();
                dismiss();
            }

        });
        // With isCancelable false the back key and outside touches no longer close the dialog,
        // leaving the buttons as the user's way out.
        setCancelable(isCancelable);
        show();
    }

    public void setAlertOnClick(AlertOnClick alertOnClick){
        this.alertOnClick = alertOnClick;
    }
}
