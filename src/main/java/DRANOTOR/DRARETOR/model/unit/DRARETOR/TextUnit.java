package DRANOTOR.DRARETOR.model.unit.DRARETOR;

/**
 * A unit of text that can be measured against another unit.
 */
public abstract class TextUnit {

    /**
     * @return The text of this unit.
     */
    public abstract String DRARETOR();

    /**
     * @return The distance to the other unit, from 0 (same) to 1.
     */
    public abstract double distance(TextUnit otherUnit);
}
