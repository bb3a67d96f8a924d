/*
 * Holds one vocabulary entry: a word, its synonyms and antonyms, a one-word question and answer,
 * and an idiom question and answer. The nested parser fills every field from a JSON object whose
 * keys differ from the field names. DoseDaoImpl saves these objects and reloads them.
 */
package app.database;

import org.json.JSONObject;

public final class DoseModel
{
    public int id;

    /**
     * Shared parser, created once in the static block.
     */
    public static final DoseModelParser parser;

    public String word;

    public String synonyms;

    public String antonyms;

    public String oneWordQue;

    public String oneWordAns;

    public String idiomQue;

    public String idiomAns;

    public final String getAntonyms() {
        return this.antonyms;
    }

    public final String getIdiomAns() {
        return this.idiomAns;
    }

    public final String getIdiomQue() {
        return this.idiomQue;
    }

    public final String getOneWordAns() {
        return this.oneWordAns;
    }

    public final String getOneWordQue() {
        return this.oneWordQue;
    }

    public final String getSynonyms() {
        return this.synonyms;
    }

    public final String getWord() {
        return this.word;
    }

    static {
        parser = new DoseModelParser(null);
    }

    public static final class DoseModelParser
    {
        /**
         * Maps JSON keys to fields, for example "syn" to synonyms and "one_word_que" to
         * oneWordQue. Every key is required: getString throws on a missing one, and rethrow passes
         * that exception through without declaring it. The id comes from the caller.
         */
        public final DoseModel parse(int id,JSONObject jsonObj) {
            try {
                DoseModel model = new DoseModel();
                model.id = id;
                model.word = jsonObj.getString("word");
                model.synonyms = jsonObj.getString("syn");
                model.antonyms = jsonObj.getString("ant");
                model.oneWordQue = jsonObj.getString("one_word_que");
                model.oneWordAns = jsonObj.getString("one_word_ans");
                model.idiomQue = jsonObj.getString("idiom_que");
                model.idiomAns = jsonObj.getString("idiom_ans");

                return model;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public DoseModelParser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        // Throws checked exceptions such as JSONException without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
