/*
 * Round-trips two random files through the external sz program in binary mode into ZGet, which
 * writes them under tmp/in; sz must be on the PATH.
 */
package DRARETOR.DRARETOR.DRARETOR;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZGetTest {

	@Test
	void receivesTwoFilesFromSz(@TempDir Path tmp) throws Exception {
		// The fixed seed makes the file contents reproducible between runs.
		Random random = new Random(6);
		byte[] small = new byte[3000];
		byte[] large = new byte[150000];
		random.nextBytes(small);
		random.nextBytes(large);
		Files.write(tmp.resolve("a.bin"), small);
		Files.write(tmp.resolve("b.bin"), large);

		Process sz = new ProcessBuilder("sz", "-b", "a.bin", "b.bin").directory(tmp.toFile()).start();
		// ZGet writes to sz's standard input and reads its standard output, so the two programs
		// talk directly.
		new ZGet(tmp.resolve("in").toString(), sz.getOutputStream(), sz.getInputStream());
		// The wait result is ignored; the byte comparisons below decide the test.
		sz.waitFor(20, TimeUnit.SECONDS);

		assertArrayEquals(small, Files.readAllBytes(tmp.resolve("in/a.bin")));
		assertArrayEquals(large, Files.readAllBytes(tmp.resolve("in/b.bin")));
	}
}
