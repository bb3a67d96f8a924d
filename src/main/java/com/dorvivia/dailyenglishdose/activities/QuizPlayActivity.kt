/*
 * Runs a timed multiple-choice quiz whose questions, title and time limit arrive as intent extras,
 * with the questions as a JSON array. onCreate parses them into QuizQuestion objects and hands
 * that list to a RatingPagerAdapter in a ViewPager. It also wires the buttons through
 * QuizClickListener by action code, then starts a QuizTimer and an interstitial ad load.
 * Submitting goes through SubmitDialog, and once resultShown is true, back returns user_stars and
 * quiz_list_position to the caller and closes. After the result, the solution button brings the
 * pager back and relabels the buttons so they lead to the result view again.
 */
package com.dorvivia.dailyenglishdose.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import app.activity.ViewIds
import app.activity.tasks.FullScreenAdListener
import app.activity.tasks.QuizTimer
import app.adapters.RatingPagerAdapter
import app.dialog.SubmitDialog
import app.quiz.QuizQuestion

import com.dorvivia.dailyenglishdose.R

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import org.json.JSONArray

class QuizPlayActivity : AppCompatActivity() {
    /**
     * Copied from the extras and returned unchanged in the result intent.
     */
    var quiz_list_position = 0
    @JvmField
    var quiz_id = 0
    @JvmField
    var user_stars = 0
    @JvmField
    val questions = ArrayList<QuizQuestion>()
    lateinit var starViews:Array<ImageView>
    @JvmField
    var skippedCount = 0
    @JvmField
    var correctCount = 0
    @JvmField
    var wrongCount = 0
    @JvmField
    var percent = 0.0
    var totalTimeMillis : Long = 0
    @JvmField
    var countDownTimer : CountDownTimer? = null
    /**
     * Decides whether back asks for submission or returns the result and finishes; this class only
     * reads it.
     */
    @JvmField
    var resultShown = false
    /**
     * Label for the next button on the last page. "SUBMIT" opens the submit dialog, and the
     * solution action changes it to "RESULT" so the same button then shows the result view.
     */
    var submitLabel = "SUBMIT"
    var submitDialog: SubmitDialog?= null
    lateinit var mInterstitialAd : InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.quiz_play_activity)
        supportActionBar?.hide()

        findViewById<TextView>(ViewIds.headerTitle).text = "RESULT"

        val bundle = intent.extras!!

        quiz_list_position = bundle.getInt("quiz_list_position")
        quiz_id = bundle.getInt("quiz_id")
        findViewById<TextView>(ViewIds.quizTitleText).text = bundle.getString("quiz_title_")
        findViewById<TextView>(ViewIds.titleText).text = bundle.getString("quiz_title_")
        // quiz_time is in minutes: 5 becomes 5*60*1000 = 300000 ms for the timer.
        totalTimeMillis = bundle.getInt("quiz_time")*60*1000L
        val quizJson = bundle.getString("quiz_")!!
        // A malformed or missing field stops parsing at that item. Questions added before it stay,
        // later ones are dropped, and only the error is logged.
        try{
            val quizArr = JSONArray(quizJson)
            for(k in 0 until quizArr.length()){
                val jsonObj = quizArr.getJSONObject(k)
                questions.add(QuizQuestion().apply {
                    // Display numbering starts at 1, so the first question reads "Q.-1)  "
                    // followed by its text.
                    question = "Q."+"-"+(k+1)+")  "+jsonObj.getString("que")
                    option1 = jsonObj.getString("option_1")
                    option2 = jsonObj.getString("option_2")
                    option3 = jsonObj.getString("option_3")
                    option4 = jsonObj.getString("option_4")
                    answer = jsonObj.getInt("ans")
                })
            }
        }catch (e:Exception){
            Log.e("LOG_01", "JSON_ERROR : "+e.message)
        }

        val viewPager = findViewById<ViewPager>(ViewIds.viewPager)
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The adapter receives the same list object that was filled above.
        viewPager.adapter = RatingPagerAdapter(this@QuizPlayActivity, inflater, questions)

        findViewById<TextView>(ViewIds.submitBtn).setOnClickListener(QuizClickListener(0,this))
        findViewById<TextView>(ViewIds.previousBtn).setOnClickListener(QuizClickListener(1,this))
        findViewById<TextView>(ViewIds.nextBtn).setOnClickListener(QuizClickListener(2,this))
        findViewById<ViewPager>(ViewIds.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            // Previous is disabled on the first page. On the last page the next button carries
            // submitLabel instead of "NEXT", and QuizClickListener reads that text to decide what
            // a press does.
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(ViewIds.previousBtn).isEnabled = position != 0
                findViewById<TextView>(ViewIds.nextBtn).text = if (position == questions.size - 1) submitLabel else "NEXT"
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })
        findViewById<ImageView>(ViewIds.backBtn).setOnClickListener(QuizClickListener(3,this))
        findViewById<TextView>(ViewIds.solutionBtn).setOnClickListener(QuizClickListener(4,this))
        starViews = arrayOf(findViewById(ViewIds.star1), findViewById(ViewIds.star2), findViewById(ViewIds.star3))

        // Ticks every 1000 ms over the whole quiz duration; it is kept in countDownTimer so
        // onDestroy can cancel it.
        countDownTimer = QuizTimer(this@QuizPlayActivity, totalTimeMillis, 1000)
        countDownTimer!!.start()

        mInterstitialAd = InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_screen_ad_unit_id));
        mInterstitialAd.setAdListener(FullScreenAdListener());
        val adRequest = AdRequest.Builder().build();
        // Loading starts now so the ad may be ready when back is pressed after the result; it is
        // shown only if already loaded.
        mInterstitialAd.loadAd(adRequest);

    }

    fun setTimerText(timeInSecond : Int){
        // Minutes and seconds, zero-padded: 125 seconds shows as "02:05".
        findViewById<TextView>(ViewIds.timer).text = String.format("%02d:%02d", timeInSecond/60, timeInSecond%60)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown and closes any open submit dialog so neither outlives the activity.
        countDownTimer?.cancel()
        submitDialog?.dialog?.dismiss()
    }

    override fun onBackPressed() {
        // Before the result is shown, back does not leave; it asks for submission instead.
        if(resultShown){
            if(mInterstitialAd.isLoaded) {
                mInterstitialAd.show();
            }
            // RESULT_OK carries user_stars and quiz_list_position back to the activity that called
            // startQuiz.
            setResult(Activity.RESULT_OK, Intent().putExtra("user_stars", user_stars).putExtra("quiz_list_position", quiz_list_position))
            finish()
            overridePendingTransition(R.anim.nothing,R.anim.slide_out_to_right)
        }
        else
            showSubmitDialog(false)
    }

    /**
     * One listener class serves every button, chosen by action: 0 submit, 1 previous, 2 next, 3
     * back, and any other value the solution button. Buttons are compared by their current text,
     * so the labels double as state.
     */
    class QuizClickListener(val action : Int, val activity: QuizPlayActivity):View.OnClickListener{
        override fun onClick(view: View?) {
            when(action){
                0 -> if(activity.findViewById<TextView>(ViewIds.submitBtn).text == "SUBMIT") activity.showSubmitDialog(false) else activity.showResultView()
                1 -> {
                    Log.e("LOG_01", "Current Position : "+activity.findViewById<ViewPager>(ViewIds.viewPager).currentItem)
                    if(activity.findViewById<ViewPager>(ViewIds.viewPager).currentItem > 0)
                        activity.findViewById<ViewPager>(ViewIds.viewPager).currentItem = activity.findViewById<ViewPager>(ViewIds.viewPager).currentItem-1

                }
                // Next advances while labelled "NEXT". On the last page it opens the submit dialog
                // while labelled "SUBMIT" and shows the result view once relabelled "RESULT".
                2 -> if(activity.findViewById<TextView>(ViewIds.nextBtn).text.toString() == "NEXT") activity.findViewById<ViewPager>(ViewIds.viewPager).currentItem = activity.findViewById<ViewPager>(ViewIds.viewPager).currentItem+1
                else if(activity.findViewById<TextView>(ViewIds.nextBtn).text.toString() == "SUBMIT") activity.showSubmitDialog(false) else activity.showResultView()
                3 -> activity.onBackPressed()
                else -> {
                    // result to solution
                    val adapter = activity.findViewById<ViewPager>(ViewIds.viewPager).adapter as RatingPagerAdapter
                    // Returns to the first question in solution mode and relabels submit as
                    // "RESULT", so the next submit press goes straight to the result view without
                    // a dialog.
                    adapter.dirty = true
                    adapter.refresh()
                    activity.findViewById<ViewPager>(ViewIds.viewPager).setCurrentItem(0,true)
                    activity.submitLabel = "RESULT"
                    activity.findViewById<TextView>(ViewIds.submitBtn).text = activity.submitLabel
                    activity.findViewById<RelativeLayout>(ViewIds.mainView).visibility = View.VISIBLE
                    activity.findViewById<RelativeLayout>(ViewIds.resultView).visibility = View.INVISIBLE

                }
            }
        }
    }

    fun showResultView(){
        // GONE hides the questions and frees their space while the result layout appears.
        findViewById<RelativeLayout>(ViewIds.mainView).visibility = View.GONE
        findViewById<RelativeLayout>(ViewIds.resultView).visibility = View.VISIBLE
    }


    fun showSubmitDialog(showReview : Boolean) {
        // Dismissing the previous dialog first keeps at most one open.
        submitDialog?.dialog?.dismiss()
        submitDialog = SubmitDialog(this@QuizPlayActivity, object : SubmitDialogCallback(this@QuizPlayActivity){

        })
        // Every call in this class passes false, which gives the confirmation prompt; true would
        // select the "Please submit" message.
        submitDialog!!.show(!showReview, if(!showReview) "Are you sure want to submit?" else "Please submit quiz and get result.")
    }

    // The callback SubmitDialog's confirm button reads the activity from.
    open class SubmitDialogCallback(@JvmField val activity: QuizPlayActivity) : SubmitDialog.Callback()

    companion object{
        fun startQuiz(context: Context, extraData: Bundle?){
            (context as Activity).startActivityForResult(Intent(context, QuizPlayActivity::class.java).also {
                if(extraData != null)
                    it.putExtras(extraData)
            }, 100, extraData)
            context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing)
        }
    }
}
