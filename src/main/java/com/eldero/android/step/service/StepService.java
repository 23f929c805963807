/*
 * Runs in the background and keeps today's step count in stepCount. It fills the count from the
 * step database on creation and on each start, then raises it from a hardware step counter, a
 * hardware step detector or the software StepCountManager, whichever is chosen during sensor
 * setup. saveSteps writes the count back on a repeating SyncTimer and on screen, shutdown and
 * clock broadcasts, which also trigger a reload when the day changes. The static today string keys
 * both loading and saving, so loadTodaySteps must set it before any save. Bound clients read the
 * count through StepBinder.
 */
package com.eldero.android.step.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.step.bean.StepData;
import com.eldero.android.step.bean.StepDataRepository;

import lib.step.core.pedometer.ResultListener;
import app.context.AppContextWrapper;
import app.step.StepCountListener;
import lib.step.core.pedometer.sensor.StepCountManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 后台计步服务
 *
 */
public class StepService extends Service implements SensorEventListener{

    private String logTag = "StepService";
    /**
     * Used only with TYPE_STEP_COUNTER: the first reading becomes initialSensorValue, and
     * lastSensorValue holds the steps since then that were already added to stepCount.
     */
    private boolean initialized=false;
    private int initialSensorValue=0;

    private int lastSensorValue=0;

    private static int interval = 30000; //步数同步间隔（毫秒）

    /**
     * Set by loadTodaySteps as yyyy-MM-dd. saveSteps writes under this key, and checkDateChange
     * compares it with the clock.
     */
    private static String today = ""; //当前是哪天，便于数据跨越天数重新加载

    /**
     * Chosen in registerSensors. onSensorChanged branches on this rather than on the event's
     * sensor, and it stays -1 when the software counter is used.
     */
    private static int sensorType = -1;

    private SensorManager sensorManager;

    private BroadcastReceiver screenReceiver; //广播接收器，处理屏幕、关机及时间变化

    /**
     * Non-null only on the software path. loadTodaySteps pushes reloaded counts into it, and
     * onDestroy unregisters its detector.
     */
    private StepCountManager stepCounter;  //软件计步

    private ResultListener updateCallback;

    private SyncTimer syncTimer;

    private StepDataRepository stepDataRepository; //步数数据存取

    private AppContextWrapper stepDatabase;

    private StepBinder binder = new StepBinder();

    private int stepCount = 0; //当前步数

    private String currentUserId=""; //当前用户id

    /**
     * Returned from onBind so a bound client can reach this service and call getStepCount.
     */
    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    public PendingIntent getDefalutIntent(int flags) {
        return PendingIntent.getActivity(this, 1, new Intent(), flags);
    }

    public int getStepCount() {
        return stepCount;
    }

    @Override
    public IBinder onBind(Intent t) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The repository must exist before loadTodaySteps runs. The count is loaded before sensor
        // setup so that a software counter starts from the stored value rather than zero.
        stepDataRepository = new StepDataRepository();
        initStepDatabase();
        loadTodaySteps(); //加载当天数据
        registerScreenReceiver(); //注册广播监听
        // Sensor lookup and registration run on a separate thread, so sensorManager and
        // stepCounter may still be null for a short time after onCreate returns.
        new Thread(()->{ startSensorSetup(); }).start();
        startSyncTimer(); //开启数据定时同步
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        unregisterReceiver(screenReceiver);
        if (syncTimer != null) {
            syncTimer.cancel();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            if (stepCounter != null) {
                sensorManager.unregisterListener(stepCounter.getDetector());
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 每次启动重新加载数据
        loadTodaySteps();
        // Each start command replaces the in-memory count with the stored one. START_STICKY asks
        // the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void registerCallback(ResultListener callback) {
        updateCallback = callback;
    }

    /**
     * Counts down interval milliseconds with one-second ticks. onFinish saves and restarts the
     * same instance, so saves repeat until onDestroy cancels it.
     */
    class SyncTimer extends CountDownTimer {

        public SyncTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            syncTimer.cancel();
            saveSteps(); //同步每次记录到本地
            startSyncTimer();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int i=sensorType;
        if (i == Sensor.TYPE_STEP_COUNTER) {

            // The hardware counter reports a running total, so only the change is added. Example:
            // a first reading of 1000 sets the base; readings of 1005 and then 1012 give totals of
            // 5 and 12 and add 5, then 7.
            int  value=(int)event.values[0];
            if( !this.initialized){
                this.initialized=true;
                this.initialSensorValue=value;
            }
            else{
                // 计步器返回开机以来的累计步数，只累加与上次的差值
                int total=value-this.initialSensorValue;
                int diff=total-this.lastSensorValue;
                this.stepCount+=diff;
                this.lastSensorValue=total;
            }
        }else if (i == Sensor.TYPE_STEP_DETECTOR) {
            if (event.values[0] == 1) {
                stepCount += 1;
            }
        }
        notifyStepChanged();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 步数改变时调用
     */
    private void notifyStepChanged(){
    }

    /**
     * 优先使用安卓自带计步器
     */
    private void registerSensors(){

        // The preference order is the cumulative counter, then the per-step detector, then
        // software counting on the accelerometer. Only one source is registered.
        Sensor counter=sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detect=sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if(counter!=null){
            sensorType=Sensor.TYPE_STEP_COUNTER;
            sensorManager.registerListener(this,
                    counter,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }else if(detect!=null){
            sensorType=Sensor.TYPE_STEP_DETECTOR;
            sensorManager.registerListener(this,
                    detect,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }else{ //使用软件计步
            initStepCounter();
        }
    }

    /**
     * 使用软件计步（加速度感应器）
     */
    private void initStepCounter() {
        stepCounter = new StepCountManager();
        // Seeding with the current count lets the software counter continue from the loaded value.
        // Its listener later reports an absolute total that replaces stepCount.
        stepCounter.setStepCount(stepCount);
        // 获得传感器的类型，这里获得的类型是加速度传感器
        Sensor sensor =
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 注册listener，第一个参数是SensorEventListener对象，第二个参数是传感器类型，第三个参数是延迟类型
        sensorManager.registerListener(stepCounter.getDetector(),
                sensor, SensorManager.SENSOR_DELAY_UI);
        stepCounter.setStepCountListener(new StepCountListener() {
            @Override
            public void onStepCount(int count) {
                stepCount = count;
                notifyStepChanged();
            }
        });

    }

    /**
     * 加载Sensor传感器
     */
    private void startSensorSetup() {
        initSensorManager();
    }

    /**
     * 监听屏幕、关机、时间变化等广播，处理逻辑
     */
    private void registerScreenReceiver() {
        // 注册唤醒屏幕和锁屏事件
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        localIntentFilter.addAction(Intent.ACTION_SHUTDOWN);
        localIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        localIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        localIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // 年月日变化
        localIntentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        // 时间设置
        localIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // 每1分钟变化
        localIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Screen off stretches the save interval to 60 s and unlocking restores 30 s.
                // Closing system dialogs and shutting down each force a save.
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    // 亮屏不做处理
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    //改为60s,一分钟存储一次
                    StepService.interval = 60000;
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    interval = 30000;
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS
                        .equals(intent.getAction())) {
                    //保存一次
                    saveSteps();
                } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
                    //保存一次
                    saveSteps();
                } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                    //日期修改
                    //保存一次
                    saveSteps();
                    // The save comes before checkDateChange so the finished day's count is stored
                    // under the old today key before a reload moves today forward and resets the
                    // count.
                    checkDateChange();
                } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                    //时间修改
                    //保存一次
                    saveSteps();
                    checkDateChange();
                } else if (Intent.ACTION_TIME_TICK.equals(action)) {
                    //每分钟修改
                    //保存一次
                    saveSteps();
                    // TIME_TICK arrives each minute, so while the receiver is registered the count
                    // is saved and the date checked once a minute.
                    checkDateChange();
                }
            }
        };
        registerReceiver(screenReceiver, localIntentFilter);
    }

    private void initStepDatabase() {
            stepDatabase = new AppContextWrapper(this);
    }

    /**
     * 加载当日步数
     */
    private void loadTodaySteps() {
        List<StepData> stepDataList;
        today = getTodayDate();
        UserInfoBean myUser = stepDataRepository.getUserInfo();
        // A logged-in user is one with type "1" and a non-empty uuid. An empty user id stands for
        // steps counted while logged out.
        if (myUser != null && !StringUtils.isEmpty(myUser.getUuid())) {
            currentUserId = myUser.getUuid();
            stepDataList = stepDataRepository.queryStepData(today, currentUserId);
            // With no record of its own for today, the user adopts the logged-out record for
            // today, and saveSteps later rewrites that row with the user id. Example: 350 steps
            // stored under "" become this user's starting count.
            if(stepDataList == null || stepDataList.size() == 0) { //若没有，则查询用户未登录时所读取的步数，若有，替换
                List<StepData> tempSteps = stepDataRepository.queryStepData(today, "");
                if (tempSteps == null || tempSteps.size() == 0) {
                    stepCount = 0;
                } else {
                    stepCount = Integer.parseInt(tempSteps.get(0).getStep());
                }
            } else {
                // Steps are stored as decimal text, so Integer.parseInt throws
                // NumberFormatException if a stored value is not a number.
                stepCount = Integer.parseInt(stepDataList.get(0).getStep());
            }
        } else{ //未登录状态
            currentUserId = "";
            stepDataList = stepDataRepository.queryStepData(today, currentUserId);
            if(stepDataList == null || stepDataList.size() == 0) {
                // When logged out with no anonymous record, the service uses the first record of
                // any user for today.
                stepDataList = stepDataRepository.queryStepDataByToday(today); //查询所有用户当天的步数，若有则取第一个值
                if(stepDataList == null || stepDataList.size() == 0) {
                    stepCount = 0;
                } else {
                    stepCount = Integer.parseInt(stepDataList.get(0).getStep());
                }
            } else {
                stepCount = Integer.parseInt(stepDataList.get(0).getStep());
            }
        }

        // On the hardware paths stepCounter is null, and stepCount alone holds the value.
        if(stepCounter!=null){
            stepCounter.setStepCount(stepCount); //使用软件计步时同步软件计步数值
        }
        notifyStepChanged();
    }

    /**
     * 检测日期是否变化
     */
    private void checkDateChange(){
        // A reload happens at 00:00 by the clock, or whenever the formatted date no longer equals
        // today, which also catches manual clock changes.
        String date=new SimpleDateFormat("HH:mm").format(new Date());
        if("00:00".equals(date)){
            this.loadTodaySteps();
        }else if(!today.equals(getTodayDate())){
            this.loadTodaySteps();
        }
    }

    /**
     * 计步传感器注册
     */
    private void initSensorManager() {
        if (sensorManager!=null) {
            sensorManager = null;
        }
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        // The step counter and step detector sensor types arrived in API 19 (KITKAT), so older
        // devices go straight to software counting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerSensors();
        }else {
            initStepCounter();
        }
    }


    private void startSyncTimer(){
        // The timer is built only once, and later calls restart the same instance.
        if(null==syncTimer){
            syncTimer=new SyncTimer(interval, 1000);
        }
        syncTimer.start();
    }


    /**
     * 获取当前日期，格式yyyy-MM-dd
     * @return
     */
    private String getTodayDate(){
        Date date=new Date(System.currentTimeMillis());
        // Formats in the device's default time zone, so today follows the local calendar.
        SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     *  保存步数
     */
    private void saveSteps(){
        // Mirrors loadTodaySteps: it updates the matching row for today, otherwise adopts an
        // existing row, otherwise inserts a new one. insertOrReplace writes by primary key, so
        // changing the fields of a loaded row overwrites that row.
        UserInfoBean myUser = stepDataRepository.getUserInfo();
        if (myUser != null && !StringUtils.isEmpty(myUser.getUuid())) {
            currentUserId = myUser.getUuid();
            List<StepData> stepDataList = stepDataRepository.queryStepData(today, currentUserId);
            if(stepDataList == null || stepDataList.size() == 0) { //若没有，则查询用户未登录时所读取的步数，若有，则修改用户名
                List<StepData> tempSteps = stepDataRepository.queryStepData(today, "");
                if (tempSteps == null || tempSteps.size() == 0) {
                    StepData s = new StepData();
                    s.setToday(today);
                    s.setStep(stepCount + "");
                    s.setUserid(currentUserId);
                    stepDataRepository.saveStepData(s);
                } else {
                    StepData s = tempSteps.get(0);
                    // Setting the user id moves today's logged-out count onto the logged-in user
                    // instead of creating a second row.
                    s.setUserid(currentUserId);
                    s.setStep(stepCount + "");
                    stepDataRepository.saveStepData(s);
                }
            } else {
                StepData s = stepDataList.get(0);
                s.setStep(stepCount + "");
                stepDataRepository.saveStepData(s);
            }
        } else { //未登录状态
            currentUserId = "";
            List<StepData> stepDataList = stepDataRepository.queryStepData(today, currentUserId);
            if(stepDataList == null || stepDataList.size() == 0) { //获取未登录状态下的数据
                List<StepData> tempSteps = stepDataRepository.queryStepDataByToday(today); //获取所有用户的步数，若有值则取第一个
                if (tempSteps == null || tempSteps.size() == 0) {
                    StepData s = new StepData();
                    s.setToday(today);
                    s.setStep(stepCount + "");
                    s.setUserid(currentUserId);
                    stepDataRepository.saveStepData(s);
                } else {
                    StepData s = tempSteps.get(0);
                    // The row keeps its own user id, so a logged-out save overwrites the count of
                    // whichever user's row came first.
                    s.setStep(stepCount + "");
                    stepDataRepository.saveStepData(s);
                }
            } else {
                StepData s = stepDataList.get(0);
                s.setStep(stepCount + "");
                stepDataRepository.saveStepData(s);
            }
        }
    }


}
