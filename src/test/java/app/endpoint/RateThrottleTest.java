/*
 * Checks that RateThrottle holds 40 KiB/s with both the nanosecond and the millisecond clock, and
 * that it sleeps only for the time the caller has not already spent. Every test accepts a rate
 * from 80% to 105% of the target.
 */
package app.endpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RateThrottleTest {

	static final int RATE = 40 * 1024;

	@Test
	void holdsTheRate() {
		for (boolean nanos : new boolean[] { true, false }) {
			RateThrottle throttle = new RateThrottle(RATE);
			long begin = System.nanoTime();
			// 40 chunks of 1024 bytes make 40960 bytes, about one second at the target rate.
			for (int sent = 0; sent < RATE; sent += 1024) {
				if (nanos)
					throttle.throttleNanos(System.nanoTime(), 1024);
				else
					throttle.throttle(System.currentTimeMillis(), 1024);
			}
			double rate = RATE / ((System.nanoTime() - begin) / 1e9);
			assertTrue(rate > 0.8 * RATE && rate < 1.05 * RATE, nanos + " " + rate);
		}
	}

	@Test
	void sleepsOnlyTheMissingTime() throws InterruptedException {
		RateThrottle throttle = new RateThrottle(RATE);
		long begin = System.nanoTime();
		// 10 KiB at 40 KiB/s needs 250 ms, and the loop already sleeps 200 ms. Adding only the
		// missing 50 ms gives about 40960 B/s. Sleeping a full 25 ms per chunk on top would take
		// 450 ms, about 22755 B/s, below the 32768 floor, and sleeping nothing would give 51200
		// B/s, above the 43008 ceiling.
		for (int sent = 0; sent < 10 * 1024; sent += 1024) {
			Thread.sleep(20);
			throttle.throttleNanos(System.nanoTime(), 1024);
		}
		double rate = 10 * 1024 / ((System.nanoTime() - begin) / 1e9);
		assertTrue(rate > 0.8 * RATE && rate < 1.05 * RATE, "" + rate);
	}

	@Test
	void holderKeepsItsPipeAndType() {
		RelayPipe pipe = new RelayPipe();
		PipeHolder holder = new PipeHolder(pipe, 2);
		// The holder must hand back the very same pipe instance, not an equal one.
		assertSame(pipe, holder.getPipe());
		assertEquals(2, holder.getType());
	}
}
