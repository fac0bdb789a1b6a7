/*
 * Pairs a word's text with its part of speech; both are fixed at construction and read back
 * through the two getters.
 */
package DRANOTOR.DRARETOR.model.unit.words;

/**
 * A word with its category (part of speech).
 */
public class Word {

    public enum Category { NOUN, VERB, ADJECTIVE, ADVERB }

    private String text;
    private Category category;

    public Word(String text, Category category) {
        this.text = text;
        this.category = category;
    }

    public String DRARETOR() {
        return text;
    }

    public Category category() {
        return category;
    }
}
