/*
 * Shows the magnetometer's total field strength in μT, both as a number and as a chart position
 * with red and blue warning flags. onCreate finds the views, wires the two buttons, looks up the
 * default magnetic sensor and shows a calibration dialog. onResume registers this activity as
 * listener at UI rate and onPause unregisters it, so readings arrive only while it is in the
 * foreground. Each reading is turned into a vector length, which sets the chart flags, the text
 * colour, the shown number and the chart's y pixel.
 */
package kr.co.dortanix.neomagnetic.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import kr.co.dortanix.neomagnetic.R
import kr.co.dortanix.neomagnetic.adv.AdConfig
import kr.co.dortanix.neomagnetic.view.base.BaseSensorActivity
import java.util.Date
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * 자기장 세기입니다.
 */
class MainMagneticActivity : BaseSensorActivity(), SensorEventListener {
    private lateinit var infoButton: Button
    private lateinit var calibrationButton: Button
    private lateinit var bigValueText: TextView
    private lateinit var unitText: TextView
    private lateinit var lastTime: Date
    private lateinit var chartView: LineChartSurfaceView
    private lateinit var sensorManager: SensorManager
    /**
     * Nullable because getDefaultSensor returns null when the device has no such sensor.
     */
    private var magneticSensor: Sensor? = null
    private lateinit var appContext: Context

    /**
     * Last reading rounded to whole μT; the local of the same name in onSensorChanged holds the
     * unrounded value.
     */
    private var magnitude: Int = 0
    private val configVersion: Int = AdConfig.configVersion

    /**
     * 생성합니다.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.main_activity)

        this.infoButton = this.findViewById(R.id.btnInfo)
        this.calibrationButton = this.findViewById(R.id.btnCalibration)

        this.infoButton.setOnClickListener({ view ->
            this@MainMagneticActivity.startActivity(
                Intent(this@MainMagneticActivity, SettingMagneticActivity::class.java)
            )
        })

        this.calibrationButton.setOnClickListener({ view ->
            val dialog: AlertDialog.Builder? = this@MainMagneticActivity.createCalibrationDialog(
                this@MainMagneticActivity.appContext, this@MainMagneticActivity.resources.getString(
                    R.string.calib_title
                ), this@MainMagneticActivity.resources.getString(R.string.calib_content),
                R.drawable.ic_inclusive_blue
            )
            dialog?.show()
        })

        this.bigValueText = findViewById<TextView>(R.id.tvMagBig)
        this.unitText = findViewById<TextView>(R.id.tvMT)
        this.unitText.setText("μT")

        this.sensorManager = this.getSystemService(SENSOR_SERVICE) as SensorManager
        this.magneticSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        // lastTime starts at the epoch, 0 ms.
        this.lastTime = Date()
        this.lastTime.setTime(0)

        this.chartView = this.findViewById(R.id.lineChartSurfaceView)
        // Puts the chart surface above the window, and the transparent format lets the layout
        // beneath show where the chart draws nothing.
        this.chartView.setZOrderOnTop(true)
        this.chartView.getHolder().setFormat(PixelFormat.TRANSPARENT)
        // Set after the button listeners but before the startup dialog; the listeners read it only
        // on a click, after onCreate has run, so the lateinit field is set by then.
        this.appContext = this

        this.applyOptions(false, true)
        this.initBase()

        val dialog: AlertDialog.Builder? = this.createCalibrationDialog(
            this.appContext, this.resources.getString(
                R.string.calib_title
            ), this.resources.getString(R.string.calib_content),
            R.drawable.ic_inclusive_blue
        )
        // Shown every time the activity is created.
        dialog?.show()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * The themed Builder constructor needs API 11, which the SDK_INT check guards, so the lint
     * warning is suppressed.
     */
    @SuppressLint("NewApi")
    fun createCalibrationDialog(
        context: Context?,
        title: String?,
        message: String?,
        iconId: Int
    ): AlertDialog.Builder? {
        val dialog: AlertDialog.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialog = AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
        } else {
            dialog = AlertDialog.Builder(context)
        }
        // Cancelable, so back or an outside tap also closes it; the builder is always returned
        // non-null and is not yet shown, so callers must call show().
        dialog.setCancelable(true).setPositiveButton("OK", DialogInterface.OnClickListener { dialogInterface, which ->
            this@MainMagneticActivity.dismissDialog(dialogInterface, which)
        }).setIcon(iconId).setTitle(title).setMessage(message)
        return dialog
    }

    /**
     * 일시 중지합니다.
     */
    override fun onPause() {
        super.onPause()
        // Removes this listener from every sensor it was registered for.
        this.sensorManager.unregisterListener(this)
    }

    /**
     * 재개합니다.
     */
    override fun onResume() {
        super.onResume()
        this.sensorManager.registerListener(
            this,
            this.magneticSensor,
            SensorManager.SENSOR_DELAY_UI
        )
    }

    /**
     * 센서의 값을 반영합니다.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            val x: Float = event.values[0]
            val y: Float = event.values[1]
            val z: Float = event.values[2]

            // Length of the field vector, e.g. x=30, y=40, z=0 gives 50 μT.
            val magnitude: Float = sqrt(x.toDouble().pow(2.0) + y.toDouble().pow(2.0) + z.toDouble().pow(2.0)).toFloat()

            // 기준값 80 μT의 1.4배 초과, 0.4배 미만 여부를 차트에 알립니다.
            if (magnitude > 80 * 1.4) {
                // Only showRed is set here; showBlue keeps whatever value it had before.
                this.chartView.showRed = true
            } else if (magnitude < 80 * 0.4) {
                this.chartView.showRed = false
                this.chartView.showBlue = true
            } else {
                // Both flags are cleared once the value is back within 32 to 112 μT.
                this.chartView.showRed = false
                this.chartView.showBlue = false
            }

            // Rounds half up, so 49.5 becomes 50.
            this.magnitude = magnitude.roundToInt()

            // This threshold uses the rounded value and 110, not the chart's 112, so a reading of
            // 111 gives red text while showRed stays false.
            if (this.magnitude < 110) {
                this.bigValueText.setTextColor(Color.WHITE)
                this.unitText.setTextColor(Color.WHITE)
            } else {
                this.bigValueText.setTextColor(Color.RED)
                this.unitText.setTextColor(Color.RED)
            }

            this.bigValueText.setText(this.magnitude.toString())

            // 200 μT가 차트 높이 전체에 해당하도록 y 좌표로 바꿉니다.
            val delta: Float = this.chartView.viewHeight / 200f
            // Uses the unrounded value; with viewHeight 400, delta is 2 and 50 μT gives y = 400 -
            // 100 = 300, while anything above 200 μT gives a negative y.
            val yValue: Int = this.chartView.viewHeight - (magnitude * delta).toInt()

            this.chartView.currentY = yValue
        }
    }

    /**
     * 정확도가 변경되었습니다.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}
