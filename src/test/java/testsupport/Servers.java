/*
 * Loads .ci/servers.env, relative to the working directory, once when the class is first used, and
 * hands out its values; a missing file fails class loading.
 */
package testsupport;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/** The local servers that .ci/servers.sh starts, as .ci/servers.env describes them. */
public final class Servers {

	private static final Properties ENV = new Properties();

	static {
		try (Reader reader = Files.newBufferedReader(Paths.get(".ci/servers.env"))) {
			ENV.load(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Servers() {
	}

	public static String get(String key) {
		return ENV.getProperty(key);
	}

	public static int port(String key) {
		// A missing key gives null from get, which parseInt rejects with NumberFormatException.
		return Integer.parseInt(get(key));
	}
}
