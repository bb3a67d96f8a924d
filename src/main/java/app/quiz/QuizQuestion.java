package app.quiz;

/**
 * One question of a quiz: its text, its four options, the right option from "ans" (1 to 4) and
 * the option the user picked (0 for none).
 */
public final class QuizQuestion {
    public String question;
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    /**
     * Options are numbered from 1, so option1 is answer 1; selected uses the same numbering.
     */
    public int answer;
    public int selected;

    public final void setSelected(int selected) {
        this.selected = selected;
    }
}
