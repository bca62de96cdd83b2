/*
 * Screen that counts down five seconds, showing the whole seconds left, and then closes the app's
 * task with finishAffinity. The exit button closes the task at once.
 */
package com.fenlatro.torribex.ui.common

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.fenlatro.torribex.R

class UsbDebuggingBlockActivity : AppCompatActivity() {

    private var countdownTimer: CountDownTimer? = null
    private var remainingSeconds = 5

    override fun onCreate(savedInstanceState: Bundle?) {
          super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usb_debugging_block)
        enableEdgeToEdge()
        val countdownTextView: TextView = findViewById(R.id.countdownTextView)
        val exitButton: RelativeLayout = findViewById(R.id.exitButton)

        // Ticks every 1000 ms over 5000 ms. onTick truncates the time left, so 3400 ms left shows
        // 3.
        countdownTimer=object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingSeconds = (millisUntilFinished / 1000).toInt()
                val txt=getString(R.string.exiting_in, remainingSeconds)
                countdownTextView.text =txt
            }
            override fun onFinish() {
                finishAffinity()
            }
        }.also { it.start() }


        exitButton.setOnClickListener { v: View? ->
            this.onExitClicked(
                v
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onFinish from calling finishAffinity after the activity is already
        // destroyed.
        if (countdownTimer != null)
            countdownTimer!!.cancel()
    }

    private fun onExitClicked(view: View?) {
        if (countdownTimer != null)
            // The timer is cancelled first so that its onFinish cannot call finishAffinity a
            // second time.
            countdownTimer!!.cancel()
         finishAffinity()
    }
}
