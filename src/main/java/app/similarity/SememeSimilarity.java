/*
 * Scores how alike two terms are, from 0 to 1, by comparing the sememe ids that the inherited
 * sememeIds table lists for each word. similarity first settles clear cases through TextMatcher
 * and then strips wrappers that must agree on both sides. It passes the remaining words to
 * wordSimilarity, which keeps the best idSimilarity over all id pairs.
 */
package app.similarity;

import java.io.IOException;
import java.util.Collection;

import app.common.text.compare.TextMatcher;

public class SememeSimilarity extends SimilarityMetric {

	
	public SememeSimilarity() throws IOException {
	}
	
	// Share of the leading "-"-separated id segments that both ids have in common.
	double idSimilarity(String id1, String id2) {
		String[] array1 = id1.split("-");
		String[] array2 = id2.split("-");

		int pos = 0;
		while (pos < array1.length && pos < array2.length
				&& array1[pos].equals(array2[pos]))
			pos++;

		// For example, "a-b-c" and "a-b-d" share 2 leading segments, giving 2.0 * 2 / (3 + 3),
		// about 0.67; identical ids give 1.
		return 2.0 * pos / (array1.length + array2.length);
	}

	public double wordSimilarity(String w1, String w2) {
		double max = 0;

		if (w1.equals(w2))
			return 1;

		Collection<String> id1s = sememeIds.get(w1);
		Collection<String> id2s = sememeIds.get(w2);

		if (id1s.size() == 0 || id1s.size() == 0)
			return 0;

		// Keeps the highest score over every id pair, so a single close pair of senses is enough
		// for a high word score.
		for (String id1 : id1s) {
			for (String id2 : id2s) {
				double sim = idSimilarity(id1, id2);
				if(sim > max)
					max = sim;
			}
		}

		return max;
	}

	@Override
	public double similarity(String w1, String w2) {
		if (TextMatcher.isMatch(w1, w2))
			return 1;
		
		if (TextMatcher.isMismatch(w1, w2))
			return 0;

		if (w1.equals(w2))
			return 1;

		w1 = w1.trim();
		w2 = w2.trim();

		int pos;

		// Only w1 decides whether brackets are checked: when w1 is parenthesized, w2 must be too,
		// and both lose their outer brackets.
		if (w1.charAt(0) == '(' && w1.charAt(w1.length() - 1) == ')') {
			if (w2.charAt(0) != '(' || w2.charAt(w2.length() - 1) != ')')
				return 0;

			w1 = w1.substring(1, w1.length() - 1);
			w2 = w2.substring(1, w2.length() - 1);
		}

		pos = w1.indexOf('=');
		// Text before '=' acts as a key and must sit at the same position and be identical in both
		// words, so "x=a" against "y=a" scores 0; after that, only the values are compared.
		if (pos > 0) {
			int pos2 = w2.indexOf('=');
			if (pos != pos2
					|| !w1.substring(0, pos).equals(w2.substring(0, pos2)))
				return 0;
			w1 = w1.substring(pos + 1);
			w2 = w2.substring(pos2 + 1);
		}

		// An empty value left by the stripping above cannot match the other.
		if (TextMatcher.isMismatch(w1, w2))
			return 0;

		String s1 = w1.substring(0, 1);
		String s2 = w2.substring(0, 1);

		// A leading known symbol must be the same on both sides and is then dropped.
		for (int i = 0; i < MARKERS.length; i++) {
			if (s1.equals(MARKERS[i][0])) {
				if (!s1.equals(s2))
					return 0;

				w1 = w1.substring(1);
				w2 = w2.substring(1);
				break;
			}
		}

		// Only the text after the first '|' is kept, so "p|q" becomes "q".
		if ((pos = w1.indexOf("|")) >= 0)
			w1 = w1.substring(pos + 1);

		if ((pos = w2.indexOf("|")) >= 0)
			w2 = w2.substring(pos + 1);

		if (w1.equals(w2))
			return 1;

		return wordSimilarity(w1, w2);
	}
}
