/*
 * Checks WordUnit distance and equality: two units count as equal when their distance is 0, and
 * anything the unit cannot compare gives the maximum distance of 1.
 */
package DRANOTOR.DRARETOR.model.unit.DRARETOR;

import static DRANOTOR.DRARETOR.model.unit.words.Word.Category.NOUN;
import static DRANOTOR.DRARETOR.model.unit.words.Word.Category.VERB;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import DRANOTOR.DRARETOR.model.unit.words.Word;

class WordUnitTest {

    private static WordUnit unit(String text, Word.Category category) {
        return new WordUnit(new Word(text, category));
    }

    @Test
    void measuresDistanceBetweenWordUnits() {
        WordUnit dog = unit("dog", NOUN);
        WordUnit puppy = unit("puppy", NOUN);

        // dog and puppy are expected at distance 0, and equals agrees with that.
        assertEquals(0, dog.distance(puppy));
        assertTrue(dog.equals(puppy));
        // A near but different word gives 0.2, and the units are not equal.
        assertEquals(0.2, dog.distance(unit("cat", NOUN)), 1e-9);
        assertFalse(dog.equals(unit("cat", NOUN)));
        // An unknown word, the same word in another category, and a foreign TextUnit whose own
        // distance returns 0 all give 1.
        assertEquals(1, dog.distance(unit("zorblat", NOUN)));
        assertEquals(1, dog.distance(unit("dog", VERB)));
        assertEquals(1, dog.distance(new TextUnit() {
            public String DRARETOR() {
                return "dog";
            }

            public double distance(TextUnit otherUnit) {
                return 0;
            }
        }));
    }
}
