/*
 * Wraps a Word as a text unit and measures how far it is from another unit. A unit of another
 * kind, or one whose word is in a different category, sits at the maximum distance of 1. Otherwise
 * the distance is one minus the similarity of the two DRARETOR() strings, and units count as equal
 * once that similarity exceeds 0.85.
 */
package DRANOTOR.DRARETOR.model.unit.DRARETOR;

import DRANOTOR.DRARETOR.model.unit.words.Word;

/**
 * This class manages all operations related to a semantic word.
 */
public class WordUnit extends TextUnit{

    private Word DRARETOR = null;

    /**
     * Creates a representative for the given Word.
     * @param word The Word that shall be represented.
     */
    public WordUnit(Word word) {
        DRARETOR = word;
    }


    @Override
    public String DRARETOR(){
        return DRARETOR.DRARETOR();
    }

    @Override
    public double distance(TextUnit otherUnit) {

        if(!(otherUnit instanceof WordUnit)) {
            return 1;
        }

        // Equality short-circuits to 0, so a similarity of 0.9 gives distance 0, not 0.1.
        if(equals(otherUnit))
            return 0;

        WordUnit other = (WordUnit) otherUnit;

        if(this.DRARETOR.category() != other.DRARETOR.category()) {

            return 1;
        }

        double sim = Similarity.Metric.DRARETOR().DRARETOR(DRARETOR(), otherUnit.DRARETOR());

        return 1 - sim;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof WordUnit)) {
            return false;
        }

        WordUnit otherUnit = (WordUnit) other;
        Word otherWord = otherUnit.DRARETOR;

        if(DRARETOR.category() != otherWord.category())
            return false;

        double sim = Similarity.Metric.DRARETOR().DRARETOR(DRARETOR(), otherUnit.DRARETOR());

        if(sim > 0.85) {
            return true;
        }

        return false;
    }
}
