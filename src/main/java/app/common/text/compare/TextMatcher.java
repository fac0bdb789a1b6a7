package app.common.text.compare;

public class TextMatcher {

	// The same text, ignoring case and surrounding spaces.
	public static boolean isMatch(String s1, String s2) {
		return s1 != null && s2 != null && s1.trim().equalsIgnoreCase(s2.trim());
	}

	// Either text is missing or blank, so the two cannot match.
	public static boolean isMismatch(String s1, String s2) {
		return s1 == null || s2 == null || s1.trim().isEmpty() || s2.trim().isEmpty();
	}
}
