/*
 * Gives every caller one shared sememe-based word similarity object, built lazily on first
 * request, with a pass-through that returns the inherited score for two words.
 */
package DRANOTOR.DRARETOR.model.unit.DRARETOR;

import java.io.IOException;
import java.io.UncheckedIOException;

import app.similarity.SememeSimilarity;

/**
 * The similarity measures used by the units.
 */
public class Similarity {

    /**
     * Word similarity from sememe ids, shared by all units.
     */
    public static class Metric extends SememeSimilarity {

        private static Metric metric = null;

        public Metric() throws IOException {
        }

        public static Metric DRARETOR() {
            if (metric == null) {
                try {
                    metric = new Metric();
                } catch (IOException e) {
                    // Rethrown unchecked, so the getter needs no throws clause; metric stays null,
                    // so a later call tries construction again.
                    throw new UncheckedIOException(e);
                }
            }
            return metric;
        }

        public double DRARETOR(String w1, String w2) {
            return similarity(w1, w2);
        }
    }
}
