/*
 * Checks SememeSimilarity scores for plain words and for the key=value, parenthesised,
 * symbol-prefixed and bar-joined forms; unknown words score 0.
 */
package app.similarity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SememeSimilarityTest {

	private final SememeSimilarity sim;

	/**
	 * Building the scorer can throw, so construction happens in the test constructor.
	 */
	SememeSimilarityTest() throws Exception {
		sim = new SememeSimilarity();
	}

	@Test
	void scoresSharedLeadingIdSegments() {
		assertEquals(0.8, sim.similarity("dog", "cat"), 1e-9);
		assertEquals(2.0 / 9, sim.similarity("dog", "car"), 1e-9);
		assertEquals(0, sim.similarity("dog", "zorblat"));
		assertEquals(0.6, sim.wordSimilarity("fly", "eagle"), 1e-9);
	}

	@Test
	void appliesKeyParenthesesSymbolAndBarRules() {
		// A shared key "colour" gives 2/3 for different values, while different keys give 0.
		assertEquals(2.0 / 3, sim.similarity("colour=red", "colour=green"), 1e-9);
		assertEquals(0, sim.similarity("colour=red", "size=green"));
		// Parentheses and the same prefix symbol leave the dog/cat score of 0.8 unchanged, but
		// differing symbols score 0 even for the same word.
		assertEquals(0.8, sim.similarity("(dog)", "(cat)"), 1e-9);
		assertEquals(0.8, sim.similarity("#dog", "#cat"), 1e-9);
		assertEquals(0, sim.similarity("#dog", "%dog"));
		// The bar-joined pair also scores 0.8, the same as dog/cat.
		assertEquals(0.8, sim.similarity("animal|dog", "mammal|cat"), 1e-9);
	}
}
