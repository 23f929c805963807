/*
 * Scans a code with the HMS scan kit's camera view, or from a picture returned to
 * onActivityResult, and hands back the first decoded value. The camera view is built only after
 * the camera permission is granted, so until then remoteView stays null and the lifecycle forwards
 * below do nothing. Every way out goes through finishWithResult: a scan, the back button or the
 * back key. finishWithResult both broadcasts the value locally and sets it as the activity result.
 */
package com.eldero.android.widget.qrcode.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.support.v4.content.LocalBroadcastManager
import com.eldero.android.complat.base.BaseQRActivity
import com.eldero.android.complat.base.BasePresenter
import com.eldero.android.complat.utils.PermissionUtils
import com.eldero.android.complat.utils.ToastUtils
import com.eldero.android.jssdklib.R
import com.eldero.android.jssdklib.databinding.ActivityQrcodeBinding
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import java.io.IOException

/**
 * 二维码扫描界面
 */
class CaptureActivity : BaseQRActivity<BasePresenter<*, *>, ActivityQrcodeBinding>(){
    private var remoteView: RemoteView? = null

    private val frameSize = 240
    /**
     * Index 0 is the lit icon and index 1 the unlit one; the light button picks between them.
     */
    private val lightIcons = intArrayOf(R.drawable.flashlight_on, R.drawable.flashlight_off)



    override fun toastMessage(message: String?) {
    }

    override fun setPresenter() {
    }

    override fun showEmptyView() {
    }


    override fun initListener() {
        setupBackButton()
        setupLightButton()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The callback gets whether the permission was granted; on refusal nothing is built and
        // remoteView stays null.
        PermissionUtils.requestPermission(
            this, "为了确保您能使用此功能，需要开启相机权限，以便进行拍摄或识别图像。"
        ) {  // 回调逻辑
            if (it) {
                initRemoteView(savedInstanceState)
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityQrcodeBinding {
        return ActivityQrcodeBinding.inflate(inflater)
    }

    private fun initRemoteView(savedInstanceState: Bundle?) {
        binding.scanContentRl.visibility = View.VISIBLE
        val density = resources.displayMetrics.density
        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels
        // The scan frame is a 240 dp square centred on the screen. At density 3 on a 1080×1920
        // screen it is 720 px, giving left 180, right 900, top 600 and bottom 1320.
        val scanFrameSize = (frameSize * density).toInt()

        val rect = Rect().apply {
            left = width / 2 - scanFrameSize / 2
            right = width / 2 + scanFrameSize / 2
            top = height / 2 - scanFrameSize / 2
            bottom = height / 2 + scanFrameSize / 2
        }

        // 8191: 所有码制
        remoteView = RemoteView.Builder().setContext(this)
            .setBoundingBox(rect)
            .setFormat(8191).build()?.apply {
                // The view gets the saved state here because it is created after the activity's
                // own onCreate has run.
                onCreate(savedInstanceState)
            }

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.rim.addView(remoteView, params)

        // The light button only appears once the scan view reports the light as usable; nothing
        // here hides it again.
        remoteView?.setOnLightVisibleCallback { visible ->
            if (visible) binding.flushBtn.visibility = View.VISIBLE
        }

        // Only the first result counts, and only when its original value is non-empty; otherwise
        // the callback does nothing.
        remoteView?.setOnResultCallback { result ->
            if (!result.isNullOrEmpty() && result[0] != null && !TextUtils.isEmpty(
                    result[0].getOriginalValue()
                )
            ) {
                vibrate(100)
                finishWithResult(Activity.RESULT_OK, result[0].getOriginalValue())
            }
        }
    }

    /**
     * Sends the value two ways, so that both a local receiver and the starting screen get it. The
     * broadcast action.broadcast.scan carries the result code under result, and the activity
     * result carries the value under SCAN_RESULT. A cancel sends an empty value.
     */
    private fun finishWithResult(resultCode: Int, scanResult: String) {
        // 发送广播回传扫码结果
        Intent("action.broadcast.scan").apply {
            putExtra("result", resultCode)
            putExtra("SCAN_RESULT", scanResult)
            LocalBroadcastManager.getInstance(this@CaptureActivity).sendBroadcast(this)
        }
        setResult(resultCode, Intent().putExtra("SCAN_RESULT", scanResult))
        finish()
    }

    private fun setupBackButton() {
        binding.backImg.setOnClickListener { finishWithResult(Activity.RESULT_CANCELED, "") }
    }

    private fun setupLightButton() {
        binding.flushBtn.setOnClickListener {
            // When the light is on it is switched off and the unlit icon shown; otherwise it is
            // switched on and the lit icon shown.
            if (remoteView?.lightStatus == true) {
                remoteView?.switchLight()
                binding.flushBtn.setImageResource(lightIcons[1])
            } else {
                remoteView?.switchLight()
                binding.flushBtn.setImageResource(lightIcons[0])
            }
        }
    }

    private fun vibrate(duration: Long) {
        // From Android 12 the vibrator comes from VibratorManager, before that from the older
        // vibrator service.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            getSystemService(VIBRATOR_SERVICE) as Vibrator
        }
        if (vibrator.hasVibrator()) {
            // VibrationEffect exists from Android 8; older devices take the plain duration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val effect = VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE)
                vibrator.vibrate(effect)
            } else {
                vibrator.vibrate(duration)
            }
        }
    }

    private fun cancelVibration() {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            getSystemService(VIBRATOR_SERVICE) as Vibrator
        }).cancel()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 4371: 从相册选取图片的请求码
        if (resultCode == Activity.RESULT_OK && requestCode == 4371) {
            try {
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, data?.data)
                val result = ScanUtil.decodeWithBitmap(
                    this, bitmap, HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create()
                )
                if (!result.isNullOrEmpty() && result[0] != null && !TextUtils.isEmpty(
                        result[0].getOriginalValue()
                    )
                ) {
                    finishWithResult(Activity.RESULT_OK, result[0].getOriginalValue())
                } else {
                    ToastUtils.show("未识别二维码")
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The back key returns a cancel with an empty value instead of the default finish.
     */
    override fun onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
        // Stops a scan buzz that may still be running, since finishWithResult finishes right after
        // the 100 ms vibration starts.
        cancelVibration()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    companion object

}
