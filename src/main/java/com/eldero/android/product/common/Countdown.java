/*
 * Builds a countdown stream that emits once per second, from the given count down to zero, and
 * delivers each value on the Android main thread.
 */
package com.eldero.android.product.common;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 计时器
 */
public class Countdown
{
    public static Observable<Integer> countdown(int time)
    {
        // Negative input is clamped here, so a count of -5 acts like 0 and emits a single 0.
        if(time<0)
        {
            time = 0;
        }
        final int countTime = time;
        return Observable.interval(0, 1, TimeUnit.SECONDS)//每1秒发送一个递增的数
                .subscribeOn(AndroidSchedulers.mainThread())
                .take(time+1)//设置总共发送的次数
                .map(aLong -> countTime - aLong.intValue())//转换一下，i=0时，返回倒计时总数；i=countTime时，返回0。
                .observeOn(AndroidSchedulers.mainThread());//在主线程中回调
    }
}
