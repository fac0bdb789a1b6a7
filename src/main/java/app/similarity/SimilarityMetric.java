/*
 * Loads a word-to-sememe-id dictionary from the classpath once and shares it with every metric
 * instance; subclasses supply the similarity score, reading the ids through sememeIds.
 */
package app.similarity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

public abstract class SimilarityMetric {

	// Markers that may lead a value: the marker and what it tells.
	protected static final String[][] MARKERS = {
			{ "#", "related to" },
			{ "%", "part of" },
			{ "$", "object of" },
			{ "*", "agent of" },
			{ "@", "place of" },
			{ "&", "pointer to" },
			{ "!", "attribute of" },
			{ "^", "not" } };

	// Each line: a word, then its sememe ids ("a-b-c"), separated by white space.
	private static final String DICTIONARY = "/sememe/dict.txt";

	private static ListMultimap<String, String> dictionary;

	protected ListMultimap<String, String> sememeIds;

	public SimilarityMetric() throws IOException {
		// Only the first successful construction reads the file; later instances reuse the loaded
		// map. If loading throws, dictionary stays null and the next construction tries again.
		if (dictionary == null)
			dictionary = load();
		sememeIds = dictionary;
	}

	private static ListMultimap<String, String> load() throws IOException {
		ListMultimap<String, String> words = ArrayListMultimap.create();
		InputStream in = SimilarityMetric.class.getResourceAsStream(DICTIONARY);
		if (in == null)
			throw new FileNotFoundException(DICTIONARY);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// For the line "word a-b c-d", parts is [word, a-b, c-d], so word maps to a-b then
				// c-d; a line holding only a word, or a blank line, adds nothing.
				String[] parts = line.trim().split("\\s+");
				for (int i = 1; i < parts.length; i++)
					words.put(parts[0], parts[i]);
			}
		}
		return words;
	}

	public abstract double similarity(String w1, String w2);
}
