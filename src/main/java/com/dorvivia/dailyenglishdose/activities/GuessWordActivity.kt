/*
 * Runs a hangman-style word guessing round. startRound takes the next entry from a JSON asset,
 * stores its word in answer, masks it in progress with one placeholder per letter, and rebuilds a
 * four-row on-screen keyboard. Each key tap goes through KeyClickListener, which either reveals
 * every matching position or spends one of the chances; a full reveal or zero chances hides the
 * keyboard and calls showAnswerView. A rewarded video ad, loaded in onCreate and reloaded after it
 * closes, reveals the first hidden letter when it pays out. A per-level position kept in user
 * preferences moves each round on to the next word and wraps to zero.
 */
package com.dorvivia.dailyenglishdose.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import app.dialog.DialogHolder
import app.activity.tasks.GuessWordAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem

import com.dorvivia.dailyenglishdose.R
import com.dorvivia.dailyenglishdose.helper.MyApplication
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar

import androidx.appcompat.app.AppCompatActivity


import org.json.JSONObject

class GuessWordActivity : AppCompatActivity() {

    /**
     * These properties are getters, so each access calls findViewById again; they only resolve
     * after setContentView in onCreate.
     */
    private val headerTitle: TextView get() = findViewById(R.id.headerTitle)
    private val hintBtn: View get() = findViewById(R.id.hintBtn)
    private val newGameBtn: View get() = findViewById(R.id.newGameBtn)
    private val nextBtn1: View get() = findViewById(R.id.nextBtn1)
    private val nextBtn2: View get() = findViewById(R.id.nextBtn2)
    private val resultBtn: View get() = findViewById(R.id.resultBtn)
    private val backBtn: View get() = findViewById(R.id.backBtn)
    private val keyboardView: LinearLayout get() = findViewById(R.id.keyboardView)
    private val wrong_answer_view: View get() = findViewById(R.id.wrong_answer_view)
    private val right_answer_view: View get() = findViewById(R.id.right_answer_view)
    private val chances_view: View get() = findViewById(R.id.chances_view)
    private val answer_view: View get() = findViewById(R.id.answer_view)
    private val hintText: TextView get() = findViewById(R.id.hintText)
    private val textForm: TextView get() = findViewById(R.id.textForm)
    private val correctAnswer: TextView get() = findViewById(R.id.correctAnswer)
    private val chancesCount: TextView get() = findViewById(R.id.chancesCount)
    private val mAdView: AdView get() = findViewById(R.id.mAdView)
    /**
     * This extension looks up btnAlphabet inside the given key view rather than in the activity
     * layout.
     */
    private val View.btnAlphabet: TextView get() = findViewById(R.id.btnAlphabet)

    /**
     * Picks the preference key in startRound: 0 is easy, 1 is medium, and any other value is hard.
     */
    var level = 0
    lateinit var hintWord: String
    lateinit var answer: String

    /**
     * There are 28 entries so the keyboard gets four rows of seven; the trailing A and B only pad
     * row four.
     */
    val alphabet = arrayOf("A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","A","B")

    /**
     * Always as long as answer, and each char is either placeholder or the letter at that index; a
     * round is won when it equals answer.
     */
    var progress = ""
    /**
     * Reset to 5 by startRound and lowered by one for each wrong key tap.
     */
    var chances = 5
    // Shown for every letter that has not been guessed yet
    var placeholder = '\u2012'

    /**
     * Assigned in onCreate after startRound has run, so only click handlers and ad callbacks read
     * it.
     */
    lateinit var rewardVideoAd : com.google.android.gms.ads.reward.RewardedVideoAd

    override fun onCreate(bundle : Bundle?) : Unit {
        super.onCreate(bundle)
        setContentView(R.layout.guess_word_activity)

        supportActionBar?.hide()
        headerTitle.text = "Word Guess Game"

        // Runs before the ad objects exist, which works because startRound only touches views, the
        // asset and preferences.
        startRound()

        hintBtn.setOnClickListener {
            DialogHolder(this, object : DialogHolder.Callback(){
                override fun onCancelled() : Unit {
                    // Without a network a snackbar is shown instead of the ad.
                    if (MyApplication.instance.isNetworkAvailable()) {
                        // The reward ad is shown only when isLoaded() returns true; otherwise the tap
                        // does nothing.
                        if (rewardVideoAd.isLoaded()) {
                            rewardVideoAd.show()
                        }
                    } else {
                        Snackbar.make(hintBtn, getString(R.string.internet_error), Snackbar.LENGTH_SHORT).show()
                    }
                }
            }).show(true)
        }
        newGameBtn.setOnClickListener {
            restartGame()
        }
        nextBtn1.setOnClickListener {
            restartGame()
        }
        nextBtn2.setOnClickListener {
            restartGame()
        }
        // Giving up reveals the answer under the wrong-answer view, the same end state as running
        // out of chances.
        resultBtn.setOnClickListener {
            keyboardView.visibility = View.GONE
            wrong_answer_view.visibility = View.VISIBLE
            showAnswerView()
        }

        backBtn.setOnClickListener { onBackPressed() }

        // Initiate Banner Ad
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        mAdView.setAdListener(GuessWordAdListener(this))

        // Initiate Reward Ad
        rewardVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        // The listener is set before loadRewardAd so that no load or reward callback is missed.
        rewardVideoAd.setRewardedVideoAdListener(object : com.google.android.gms.ads.reward.RewardedVideoAdListener {
            // Reveals the first letter that is still hidden
            override fun onRewarded(rewardItem : RewardItem?) : Unit {
                Log.e("LOG_AD" , "RewardItem : "+rewardItem.toString())
                Log.e("LOG_AD" , "RewardItemAmount : "+ rewardItem?.getAmount())

                // If no placeholder is left, pos stays 0 and index 0 is rewritten with its own
                // letter. Example: answer "CAT" and progress "C‒‒" give pos 1 and then "CA‒".
                var pos = 0
                for (i in 0 until answer.length) {
                    if (progress[i] == placeholder) {
                        pos = i
                        break
                    }
                }
                // Builds a new string because Kotlin strings are immutable, copying progress
                // except at pos.
                var newText = ""
                for (i in 0 until answer.length) {
                    val newChar = if (pos == i) answer[i] else progress[i]
                    newText += newChar
                }
                progress = newText
                textForm.text = progress

                if (progress == answer) {
                    keyboardView.visibility = View.GONE
                    right_answer_view.visibility = View.VISIBLE
                    showAnswerView()
                }
            }
            override fun onRewardedVideoAdLeftApplication() : Unit {}
            override fun onRewardedVideoAdLoaded() : Unit {}
            override fun onRewardedVideoAdOpened() : Unit {}

            override fun onRewardedVideoStarted() : Unit {}

            override fun onRewardedVideoCompleted() : Unit {}
            override fun onRewardedVideoAdClosed() : Unit {
                // A new ad is requested after each close so that a later hint tap can find one
                // loaded.
                reloadRewardAd()
            }

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) : Unit {
                Log.e("LOG_AD" , "Ad loading failed : "+errorCode)
            }
        })

        // Load Reward Ad
        loadRewardAd()

    }

    fun startRound() : Unit {

        hintBtn.isEnabled = true
        resultBtn.isEnabled = true
        wrong_answer_view.visibility = View.GONE
        right_answer_view.visibility = View.GONE
        keyboardView.visibility = View.VISIBLE
        chances_view.visibility = View.VISIBLE
        answer_view.visibility = View.GONE

        val key = if (level == 0) "easy_level" else { if (level == 1) "medium_level" else "hard_level" }
        // Questions are read from the easy_level array, while the saved position is stored under
        // key.
        val allQuestions = JSONObject(MyApplication.instance.readAssetFile("game_words.json")).getJSONArray("easy_level")
        var pos = MyApplication.instance.getUserPreferences().preferences.getInt(key,0)
        // Wraps around: a stored position of 10 with a 10-entry array restarts at entry 0.
        if (pos >= allQuestions.length()) {
            pos = 0
        }
        val question = allQuestions.getJSONObject(pos)
        // Saves pos+1 before the round is played, so a new game or the next launch moves on to the
        // next word; commit writes synchronously.
        MyApplication.instance.getUserPreferences().editor.putInt(key,pos+1).commit()

        answer = question.getString("word")
        val meaning = question.getString("meaning")
        hintWord = "Hint : "+meaning

        progress = ""
        for (i in 0 until answer.length) {
            progress += placeholder
        }
        chances = 5

        hintText.text = hintWord
        textForm.text = progress
        correctAnswer.text = answer
        chancesCount.text = chances.toString()

        // Clearing the old keys brings back keys that were disabled and recoloured in the previous
        // round.
        keyboardView.removeAllViews()
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val row1 = LinearLayout(this)
        row1.orientation = LinearLayout.HORIZONTAL
        // The four loops cover 0..6, 7..13, 14..20 and 21..27, seven keys each; weight 1.0 shares
        // the row width equally among them.
        for (i in 0 .. 6) {
            val view = inflater.inflate(R.layout.btn_layout, null)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
            )
            view.layoutParams = layoutParams
            view.btnAlphabet.text = alphabet[i]
            // The tag carries the letter that KeyClickListener reads when the key is tapped.
            view.tag = alphabet[i]
            view.setOnClickListener(KeyClickListener())
            row1.addView(view)
        }

        val row2 = LinearLayout(this)
        row2.orientation = LinearLayout.HORIZONTAL
        for (i in 7..13) {
            val view = inflater.inflate(R.layout.btn_layout, null)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
            )
            view.layoutParams = layoutParams
            view.btnAlphabet.text = alphabet[i]
            view.tag = alphabet[i]
            view.setOnClickListener(KeyClickListener())
            row2.addView(view)
        }

        val row3 = LinearLayout(this)
        row3.orientation = LinearLayout.HORIZONTAL
        for (i in 14..20) {
            val view = inflater.inflate(R.layout.btn_layout, null)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
            )
            view.layoutParams = layoutParams
            view.btnAlphabet.text = alphabet[i]
            view.tag = alphabet[i]
            view.setOnClickListener(KeyClickListener())
            row3.addView(view)
        }

        val row4 = LinearLayout(this)
        row4.orientation = LinearLayout.HORIZONTAL
        for (i in 21 .. 27) {
            val view = inflater.inflate(R.layout.btn_layout, null)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
            )
            view.layoutParams = layoutParams
            view.btnAlphabet.text = alphabet[i]
            // The last two keys only fill the row and stay hidden
            if (i == 26 || i == 27) {
                view.visibility = View.INVISIBLE
            } else {
                view.tag = alphabet[i]
                view.setOnClickListener(KeyClickListener())
            }
            row4.addView(view)
        }
        keyboardView.addView(row1)
        keyboardView.addView(row2)
        keyboardView.addView(row3)
        keyboardView.addView(row4)
    }

    /**
     * The slide-out animation is set right after finish so that it plays for this exit.
     */
    override fun onBackPressed() : Unit {
        finish()
        overridePendingTransition(R.anim.nothing,R.anim.slide_out_to_right)
    }

    /**
     * Handles every visible key. indexOf only tests whether the letter occurs, and the loop then
     * reveals all of its occurrences. Example: answer "APPLE" and a tap on P turn "‒‒‒‒‒" into
     * "‒PP‒‒". A correct key is disabled so it cannot be counted twice, while wrong keys stay
     * enabled and each further tap costs another chance.
     */
    inner class KeyClickListener : View.OnClickListener {
        override fun onClick(view : View) : Unit {

            val letter = view.tag as String
            Log.e("LOG_TEXT" , "BUTTON : "+letter)
            val index = answer.indexOf(letter)
            if (index >= 0) {
                // Correct Key Action
                (view as CardView).setCardBackgroundColor(ContextCompat.getColor(this@GuessWordActivity,R.color.key_board_selected_state))
                view.isEnabled = false
                var newText = ""
                val newChar = letter.first()
                val len = answer.length
                for (i in 0 until len) {
                    // Compares by Char, so the tag string's first character is matched against
                    // each position of answer.
                    val shownChar = if (newChar == answer[i]) answer[i] else progress[i]
                    newText += shownChar
                }
                progress = newText
                textForm.text = progress
                if (progress == answer) {
                    keyboardView.visibility = View.GONE
                    right_answer_view.visibility = View.VISIBLE
                    showAnswerView()
                }
            } else {
                // Wrong Key Action
                chancesCount.text = (--chances).toString()
                // The pre-decrement shows the new count; once it hits 0 the keyboard is hidden, so
                // no more taps arrive.
                if (chances == 0) {
                    keyboardView.visibility = View.GONE
                    wrong_answer_view.visibility = View.VISIBLE
                    showAnswerView()
                }
            }
        }
    }

    /**
     * Starts the same path as a fresh round; the position saved in preferences means it shows the
     * next word, not the same one.
     */
    fun restartGame() : Unit {
        startRound()
    }

    /**
     * Locks the hint and result buttons so no more reveals or ads can be triggered until
     * startRound enables them again.
     */
    fun showAnswerView() : Unit {
        hintBtn.isEnabled = false
        resultBtn.isEnabled = false
        chances_view.visibility = View.GONE
        answer_view.visibility = View.VISIBLE
    }

    /**
     * The ad unit id comes from string resources; the result arrives through the listener set in
     * onCreate.
     */
    fun loadRewardAd() : Unit {
        val adRequest = AdRequest.Builder().build()
        rewardVideoAd.loadAd(getString(R.string.reward_ad_unit_id),adRequest)
    }

    fun reloadRewardAd() : Unit {
        loadRewardAd()
    }

    companion object Launcher {
        /**
         * The context must be an Activity, because it is cast after startActivity to set the
         * slide-in transition; args, when present, are copied into the intent extras.
         */
        fun start(context : Context,args : Bundle? = null) : Unit {
            val intent = Intent(context,GuessWordActivity::class.java)
            if (args != null) {
                intent.putExtras(args)
            }
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.slide_in_from_right,R.anim.nothing)
        }
    }
}
