package app.activity;

import com.dorvivia.dailyenglishdose.R;

/**
 * The view ids that the screens, dialogs, adapters and tasks look up, one name for each R.id value.
 */
public final class ViewIds {
    public static final int antonymQuizBtn = R.id.antonymQuizBtn;
    public static final int appVersion = R.id.appVersion;
    public static final int backBtn = R.id.backBtn;
    public static final int bottomView = R.id.bottomView;
    public static final int categoryText1 = R.id.categoryText1;
    public static final int categoryText2 = R.id.categoryText2;
    public static final int categoryText3 = R.id.categoryText3;
    public static final int childView = R.id.childView;
    public static final int confusedWordBtn = R.id.confusedWordBtn;
    public static final int correctQue = R.id.correctQue;
    public static final int dailyEnglishDoseBtn = R.id.dailyEnglishDoseBtn;
    public static final int dialogCancelBtn = R.id.dialogCancelBtn;
    public static final int dialogConfirmBtn = R.id.dialogConfirmBtn;
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int fWordAnsView = R.id.fWordAnsView;
    public static final int fWordView = R.id.fWordView;
    public static final int guessWordBtn = R.id.guessWordBtn;
    public static final int headerTitle = R.id.headerTitle;
    public static final int idiomBtn = R.id.idiomBtn;
    public static final int idiomQuizBtn = R.id.idiomQuizBtn;
    public static final int idiom_ans = R.id.idiom_ans;
    public static final int idiom_que = R.id.idiom_que;
    public static final int itemFeedback = R.id.itemFeedback;
    public static final int itemShareApp = R.id.itemShareApp;
    public static final int itemUpdate = R.id.itemUpdate;
    public static final int list_view = R.id.list_view;
    public static final int mAdView = R.id.mAdView;
    public static final int mainView = R.id.mainView;
    public static final int new_update_view = R.id.new_update_view;
    public static final int nextBtn = R.id.nextBtn;
    public static final int oneWordBtn = R.id.oneWordBtn;
    public static final int oneWordQuizBtn = R.id.oneWordQuizBtn;
    public static final int one_word_ans = R.id.one_word_ans;
    public static final int one_word_que = R.id.one_word_que;
    public static final int parentView = R.id.parentView;
    public static final int phrasalVerbBtn = R.id.phrasalVerbBtn;
    public static final int previousBtn = R.id.previousBtn;
    public static final int progress_view = R.id.progress_view;
    public static final int quizTitle = R.id.quizTitle;
    public static final int quizTitleText = R.id.quizTitleText;
    public static final int quotesIcon = R.id.quotesIcon;
    public static final int resultText = R.id.resultText;
    public static final int resultView = R.id.resultView;
    public static final int sWordAnsView = R.id.sWordAnsView;
    public static final int sWordView = R.id.sWordView;
    public static final int skippedQue = R.id.skippedQue;
    public static final int solutionBtn = R.id.solutionBtn;
    public static final int star1 = R.id.star1;
    public static final int star2 = R.id.star2;
    public static final int star3 = R.id.star3;
    public static final int submitBtn = R.id.submitBtn;
    public static final int synonymBtn = R.id.synonymBtn;
    public static final int synonymQuizBtn = R.id.synonymQuizBtn;
    public static final int timer = R.id.timer;
    public static final int titleText = R.id.titleText;
    public static final int update_progress_bar = R.id.update_progress_bar;
    public static final int v_content = R.id.v_content;
    public static final int viewPager = R.id.viewPager;
    public static final int word_ant = R.id.word_ant;
    public static final int word_meaning = R.id.word_meaning;
    public static final int word_syn = R.id.word_syn;
    public static final int word_text = R.id.word_text;
    public static final int wrongQue = R.id.wrongQue;
}
