/*
 * Holds one pair of commonly confused words, each with its answer text, plus an id and a bookmark
 * flag. The nested parser builds an instance from a JSON object, and ConfusedWordsDaoImpl stores
 * these rows and reads them back.
 */
package app.database;

import org.json.JSONObject;

public final class ConfusedWord
{
    public int id;

    /**
     * Single shared parser, created once when the class loads.
     */
    public static final ConfusedWordParser parser;

    public String fWord;

    public String fWordAns;

    public String sWord;

    public String sWordAns;

    public int bookmarked;

    public final int getId()

    {
        return this.id;
    }

    static
    {
        parser = new ConfusedWordParser(null);
    }

    public static final class ConfusedWordParser
    {
        /**
         * Reads four required string keys; a missing key makes getString throw, and rethrow passes
         * that exception on unchanged. The caller supplies the id, and freshly parsed rows are
         * never bookmarked.
         */
        public final ConfusedWord parse(int id,JSONObject jsonObj) {
            try {
                ConfusedWord model = new ConfusedWord();
                model.id = id;
                model.fWord = jsonObj.getString("fWord");
                model.fWordAns = jsonObj.getString("fWordAns");
                model.sWord = jsonObj.getString("sWord");
                model.sWordAns = jsonObj.getString("sWordAns");
                model.bookmarked = 0;
                return model;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public ConfusedWordParser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        // Throws checked exceptions such as JSONException without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
