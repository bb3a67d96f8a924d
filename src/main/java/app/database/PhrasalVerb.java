/*
 * Holds a phrasal verb with its meaning, an id and a bookmark flag. The nested parser turns one
 * category's JSON array into a list of these, deriving each id from the category and the entry's
 * position. PhrasalVerbDaoImpl reads these rows back from storage.
 */
package app.database;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PhrasalVerb
{
    public int id;

    public static final PhrasalVerbParser parser;

    public String verb;

    public String meaning;

    public int bookmarked;

    public final int getId()

    {
        return this.id;
    }

    static
    {
        parser = new PhrasalVerbParser(null);
    }

    public static final class PhrasalVerbParser
    {
        public final ArrayList<PhrasalVerb> parseAll(int categoryId,JSONArray jsonArray) {
            try {
                ArrayList<PhrasalVerb> list = new ArrayList<>();
                JSONObject jsonObj;
                PhrasalVerb phrasalVerb;
                int length = jsonArray.length();

                for(int index = 0; index < length; ++index) {
                    jsonObj = jsonArray.getJSONObject(index);
                    phrasalVerb = new PhrasalVerb();
                    // An id is the category times ten plus the one-based index, so category 3
                    // gives ids 31, 32 and 33 to its first three entries.
                    phrasalVerb.id = categoryId*10+(index+1);
                    phrasalVerb.verb = jsonObj.getString("verb");
                    // Both keys are required. A missing key, or an entry that is not an object,
                    // throws, and no partial list is returned.
                    phrasalVerb.meaning = jsonObj.getString("meaning");
                    phrasalVerb.bookmarked = 0;

                    list.add(phrasalVerb);
                }

                return list;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public PhrasalVerbParser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        // Throws checked exceptions such as JSONException without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
