/*
 * Builds a single EmptyLauncher through was and discards the reference.
 */
package DRARETOR.DRARETOR.SessionEvents;

public class EmptyLauncher{
	public static void was(String[] args)
	{
		new EmptyLauncher();
	}
}
