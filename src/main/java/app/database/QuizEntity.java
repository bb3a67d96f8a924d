/*
 * Holds one stored quiz: its type, an id within that type, a title, the questions as JSON text, a
 * time value and a completed flag. The nested parser builds an unsaved instance from a JSON
 * object. QuizDaoImpl saves that instance and fills in its id.
 */
package app.database;

import org.json.JSONObject;

public final class QuizEntity
{
    /**
     * Row id; it stays 0 until save writes back the value the database assigned.
     */
    public int id;

    public int quizType;

    public int quizId;

    public String quizTitle;

    public final String getTitle() {
        return this.quizTitle;
    }

    /**
     * The questions array, serialized as a JSON string.
     */
    public String quiz;

    public int quizTime;

    public int completed;

    public static final QuizParser parser;

    public final int getCompleted() {
        return this.completed;
    }

    public final int getId() {
        return this.id;
    }

    public final int getTime() {
        return this.quizTime;
    }

    static {
        parser = new QuizParser(null);
    }

    public static final class QuizParser
    {
        public final QuizEntity parse(int type,int quizId, JSONObject jsonObj) {
            try {
                QuizEntity quiz = new QuizEntity();
                quiz.quizType = type;
                quiz.quizId = quizId;
                // test_name, time and questions are all required. A missing key or a wrong type
                // throws and is passed on by rethrow; the id stays 0.
                quiz.quizTitle = jsonObj.getString("test_name");
                quiz.quizTime = jsonObj.getInt("time");
                quiz.quiz = jsonObj.getJSONArray("questions").toString();
                quiz.completed = 0;
                return quiz;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public QuizParser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        // Throws checked exceptions such as JSONException without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
