/*
 * Counts down on a TextView, disabling it and showing the remaining seconds on each tick, then
 * enabling it again with a string resource when the time ends. Optional colors switch between a
 * timing and a normal text color.
 */
package com.syterex.medicalapparatus.customview;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;

public class MyCountTimer extends CountDownTimer {
    public static final int TIME_COUNT = 60000;
    private TextView btn;
    private int endStrRid;
    private int normalColor, timingColor;


    /**
     * Only this constructor takes a custom duration and interval; both colors stay 0 here, so the
     * text color is never changed.
     */
    public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn, int endStrRid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    /**
     * Uses a 60000 ms duration with 1000 ms ticks.
     */
    public MyCountTimer(TextView btn, int endStrRid) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    public MyCountTimer(TextView btn) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = R.string.txt_getMsgCode_validate;
    }

    public MyCountTimer(TextView btn, int normalColor, int timingColor) {
        this(btn);
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }


    @Override
    public void onFinish() {//计时完毕时触发
        // A color is applied only when it is non-zero. Zero means no color was given and
        // leaves the current color.
        if (normalColor != 0)
            btn.setTextColor(normalColor);
        btn.setText(endStrRid);
        btn.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        if (timingColor != 0)
            btn.setTextColor(timingColor);
        btn.setEnabled(false);
        // The remaining time is cut down to whole seconds; e.g. 59400 ms shows as 59.
        btn.setText(millisUntilFinished / 1000 + "秒后重新发送");
    }

}
